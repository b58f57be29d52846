/*
 * Contact email page: the field is filled from the model, the root view gets a touch listener and
 * the field an editor-action listener. saveEmail hides the keyboard, checks the text against the
 * platform email pattern, and stores and tracks it only when it differs from the stored value.
 * Invalid non-empty text raises a dialog whose positive button gets an EmailFieldFocusListener.
 * Empty text is silently ignored.
 */
package net.lorbebex.app.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import net.lorbebex.app.PageSelectedListener;
import net.lorbebex.app.R;
import net.lorbebex.app.model.DataModel;
import net.lorbebex.app.model.DataModelProvider;

import roboguice.inject.InjectView;

// Choose email
public class EmailConfigFragment extends ConfigFragment implements PageSelectedListener {

    @InjectView(R.id.email_config_text) EditText emailField;
    private DataModel contactModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout
        View v = inflater.inflate(R.layout.email_config_fragment, container, false);

        v.setOnTouchListener(new EmailTouchListener(this));

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        contactModel = ((DataModelProvider) getActivity()).getDataModel();
        emailField.setOnEditorActionListener(new EmailEditorActionListener(this));
        emailField.setText(contactModel.getContactEmail());
    }

    @Override
    public void onSelected() {
        // Nothing to do
    }

    final void saveEmail() {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
            Context.INPUT_METHOD_SERVICE);

        // The keyboard is hidden and focus cleared whatever the outcome, including empty input.
        inputManager.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
        emailField.clearFocus();

        String email = emailField.getText().toString();
        if (isValidEmail(email)) {
            String origEmail = contactModel.getContactEmail();
            // A null stored email counts as changed. An identical one skips both the write and the
            // tracker event.
            if (origEmail == null || !origEmail.equals(email)) {
                contactModel.setContactEmail(email);
                tracker.emailSet(email);
            }
        } else if (!email.isEmpty()) {
            new AlertDialog.Builder(getActivity())
                .setTitle(R.string.email_config_invalid_email_title)
                .setMessage(R.string.email_config_invalid_email_message)
                .setPositiveButton(R.string.email_config_invalid_email_positive, new EmailFieldFocusListener(this, inputManager))
                .setNegativeButton(R.string.email_config_invalid_email_negative, null)
                .show();
        }
    }

    private boolean isValidEmail(String target) {
        // Empty input is never valid here, so saveEmail falls through to its isEmpty check and
        // shows no dialog.
        if (target == null || target.isEmpty()) return false;
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
