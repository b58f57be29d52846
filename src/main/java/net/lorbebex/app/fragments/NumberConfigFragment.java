/*
 * Phone contact page: the button gets a PickPhoneContactListener, and a result with request code 0
 * passes its URI to a lazily created ContactInfoLoader. The loader's callback posts a
 * ContactInfoUpdater to the UI thread, and a ContactInfo already stored in the model is shown the
 * same way on load. The swipe requirement depends only on whether the model holds contact info:
 * without it a swipe listener stays on the pager, otherwise reset clears it. A fallback callback
 * shows a warning dialog.
 */
package net.lorbebex.app.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import net.lorbebex.app.PageSelectedListener;
import net.lorbebex.app.PagerController;
import net.lorbebex.app.R;
import net.lorbebex.app.ThresholdCounter;
import net.lorbebex.app.model.ContactInfo;
import net.lorbebex.app.model.ContactInfoCallback;
import net.lorbebex.app.model.ContactInfoLoader;

import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

// Choose number
public class NumberConfigFragment extends ConfigFragment implements PageSelectedListener, ContactInfoCallback {

    @InjectView(R.id.number_config_button) Button chooseButton;
    @InjectView(R.id.number_config_note_textview) TextView noteView;
    @InjectResource(R.string.number_config_note_template) String noteTemplate;

    ThresholdCounter swipeCounter;
    /**
     * The field is a boxed Boolean initialised from a primitive, which is the autoboxing this
     * suppresses.
     */
    @SuppressWarnings("boxing")
    Boolean contactPicked = false;
    private ContactInfoLoader contactPicker;

    static final String TAG = NumberConfigFragment.class.getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.number_config_fragment, container, false);
    }

    /**
     * Contact picker callback
     * Loads the picked contact.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with RESULT_OK is treated as a picked contact. Anything else goes to
        // the superclass.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Uri contactUri = data.getData();
            onContactUriSelected(contactUri);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onContactUriSelected(Uri uri) {
        // Remember that a contact was picked
        this.contactPicked = true;

        // Calls onContactInfoLoaded when loaded
        getContactPicker().loadContact(uri);
    }

    private ContactInfoLoader getContactPicker()
    {
        // Created on first use and then reused for later picks, all reporting back to this
        // fragment.
        if (contactPicker == null) {
            contactPicker = new ContactInfoLoader(getActivity(), this);
        }
        return contactPicker;
    }

    @Override
    public void onContactInfoLoaded(ContactInfo contactInfo) {
        // Posting to the UI thread lets this callback run from the loader as well as directly from
        // onActivityCreated.
        getActivity().runOnUiThread(new ContactInfoUpdater(this, contactInfo));
    }

    @Override
    public void onFallbackRequested() {
        // If Cyanogen's privacy guard comes by, give the user a small hint
        new AlertDialog.Builder(getActivity())
            .setTitle(R.string.cyanogen_privacy_guard_warning_title)
            .setMessage(R.string.cyanogen_privacy_guard_warning_message)
            .setPositiveButton(R.string.cyanogen_privacy_guard_warning_positive_button, null)
            .show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Attach listeners to buttons
        chooseButton.setOnClickListener(new PickPhoneContactListener(this));

        // Update state of button if we have stored value
        ContactInfo contactInfo = dataModel.getContactInfo();
        // Without a stored contact, the button and note keep their layout defaults.
        if (contactInfo != null) {
            onContactInfoLoaded(contactInfo);
        }
        swipeCounter = new ThresholdCounter(new NumberIncompleteListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refresh the swipe requirement if this page can be reached
        if (((PagerController) getActivity()).canNavigateTo(1)) {
            ensureContactSelected();
        }
    }

    final void ensureContactSelected() {
        // A null model means onActivityCreated has not run yet, and the method changes nothing.
        if (dataModel != null) {
            PagerController activity = (PagerController) getActivity();
            // The requirement reads the model, not contactPicked, so picking a contact does not by
            // itself satisfy it.
            if (dataModel.getContactInfo() == null)  {
                activity.setSwipeListener(new NumberViewListener(this));
            } else {
                // Swipe listener can be cleared if the requirement has been met
                activity.reset();
            }
        }
    }

    @Override
    public void onSelected() {
        // Set up the swipe listener
        ensureContactSelected();
    }
}
