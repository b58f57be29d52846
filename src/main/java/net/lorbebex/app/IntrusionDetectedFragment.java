/*
 * Shows the result of detected intrusions: a summary of how many events the log holds and how long
 * ago the latest happened, plus, when a pending event names a known gift, that gift and a button
 * to buy it for the saved contact. The log and data model are opened once the activity exists,
 * while the text and gift views are rebuilt on every resume so they match the log at that moment.
 * Gift lookup goes through GirlfriendSafetyFragment.giftsByName, and the log is closed when the
 * fragment is destroyed.
 */
package net.lorbebex.app;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.lorbebex.app.model.ContactInfo;
import net.lorbebex.app.model.DataModel;
import net.lorbebex.app.model.DataModelStore;
import net.lorbebex.app.model.IntrusionEvent;
import net.lorbebex.app.model.IntrusionLog;
import net.lorbebex.app.tracking.AnalyticsTracker;
import net.lorbebex.app.tracking.TrackerHolder;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class IntrusionDetectedFragment extends RoboFragment {
    @InjectView(R.id.intrusion_detected_summary)
    TextView summaryText;
    @InjectView(R.id.intrusion_detected_dismiss_button)
    Button dismissButton;
    @InjectView(R.id.intrusion_detected_gift_summary)
    FrameLayout giftContainer;
    @InjectView(R.id.intrusion_detected_buy_button)
    Button buyButton;
    @InjectView(R.id.intrusion_detected_gift_pre)
    TextView giftPreview;
    IntrusionLog intrusionLog;
    AnalyticsTracker tracker;
    private DataModel dataModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.intrusion_detected_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        intrusionLog = new IntrusionLog(getActivity());
        dataModel = DataModelStore.loadDataModel(getActivity());
        this.tracker = TrackerHolder.get(getActivity());
        // Dismissal is handled by BackButtonListener.
        dismissButton.setOnClickListener(new BackButtonListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        List<IntrusionEvent> events = intrusionLog.getEvents();
        int numEvents = events.size();
        // The count both picks the plural form and fills in the number; with 3 events the English
        // "other" form is formatted with 3.
        String intrusionEvents = getResources().getQuantityString(R.plurals.intrusion_detected_summary,
                numEvents, numEvents);
        // The timestamp of the last event in the list is shown relative to now, with one-second
        // resolution.
        String lastEventTimestamp = getString(R.string.intrusion_detected_summary_time,
                DateUtils.getRelativeTimeSpanString(events.get(events.size() - 1).getTimestamp(),
                        System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS).toString());
        this.summaryText.setText(intrusionEvents + lastEventTimestamp);
        // Both gift controls are hidden first, so a resume with no matching gift leaves none
        // visible from an earlier resume.
        this.buyButton.setVisibility(View.GONE);
        this.giftPreview.setVisibility(View.GONE);
        updateGiftView();
    }

    private void updateGiftView() {
        // Only pending events drive the gift view, unlike the summary, which counts all events.
        List<IntrusionEvent> intrusions = intrusionLog.getPendingEvents();
        if (intrusions.size() == 0) {
            // Nothing to see here.
            this.tracker.intrusionShown(null);
            return;
        }
        // Only the first pending event is used; if its gift name is not in giftsByName, nothing is
        // shown and nothing is tracked.
        IntrusionEvent intrusion = intrusions.get(0);
        if (GirlfriendSafetyFragment.giftsByName.containsKey(intrusion.getGiftName())) {
            Gift theGift = GirlfriendSafetyFragment.giftsByName.get(intrusion.getGiftName());
            // Old views are removed before inflating, so repeated resumes do not stack gift rows
            // in the container.
            this.giftContainer.removeAllViews();
            // Reuses the gift row layout from the safety list, so the icon, title and text1 ids
            // filled below exist in it.
            getLayoutInflater(null).inflate(R.layout.girlfriend_gift_item, giftContainer, true);
            ImageView icon = (ImageView) this.giftContainer.findViewById(android.R.id.icon);
            icon.setImageResource(theGift.getIconResId());
            TextView title = (TextView) this.giftContainer.findViewById(android.R.id.title);
            title.setText(theGift.getName());
            TextView message = (TextView) this.giftContainer.findViewById(android.R.id.text1);
            message.setText(theGift.getDescription());
            this.tracker.intrusionShown(theGift.getName());
            this.giftPreview.setVisibility(View.VISIBLE);
            // Bind listeners:
            GiftBuyListener buyListener = new GiftBuyListener(this, theGift);
            this.giftContainer.setOnClickListener(buyListener);
            ContactInfo contact = this.dataModel.getContactInfo();
            this.buyButton.setVisibility(View.VISIBLE);
            this.buyButton.setOnClickListener(buyListener);
            // The button label is formatted with the contact's given name and the gift name.
            this.buyButton.setText(getString(R.string.intrusion_detected_buy_gift_button,
                    contact.getGivenName(), theGift.getName()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The log exists only after onActivityCreated, so the null check covers a fragment
        // destroyed before that point.
        if (intrusionLog != null) {
            intrusionLog.close();
        }
    }
}
