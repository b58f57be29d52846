/*
 * Shows gift suggestions: a summary naming the saved contact and a list of five fixed gifts, each
 * with a name, description, icon and shop link. The gifts sit in a static array built once when
 * the class loads, with a name index, giftsByName, that other screens use to turn a gift name back
 * into its Gift. On creation the fragment loads the stored data model, opens the intrusion log,
 * reports activation to the tracker and binds the list adapter and click listener.
 */
package net.lorbebex.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

import net.lorbebex.app.model.ContactInfo;
import net.lorbebex.app.model.DataModel;
import net.lorbebex.app.model.DataModelStore;
import net.lorbebex.app.model.IntrusionLog;
import net.lorbebex.app.tracking.AnalyticsTracker;
import net.lorbebex.app.tracking.TrackerHolder;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class GirlfriendSafetyFragment extends RoboFragment {
    private static final Gift[] gifts;
    /**
     * Keyed by Gift.getName; IntrusionDetectedFragment looks gifts up here by the name stored in
     * an intrusion event. A repeated name would keep only the last gift with it; the five names
     * here are distinct.
     */
    public static final HashMap<String, Gift> giftsByName;
    @InjectView(R.id.girlfriend_safety_summary)
    TextView summaryText;
    @InjectView(value = android.R.id.list)
    ListView giftList;
    IntrusionLog intrusionLog;
    AnalyticsTracker tracker;
    private DataModel dataModel;

    static {
        // This order is the order handed to the list adapter.
        gifts = new Gift[] {
                new Gift("Roses",
                        "We suggest the classic: 12 Red Stemmed Roses.",
                        R.drawable.gift_roses,
                        "http://shop.example/gifts/roses.html"),
                new Gift("Fifty Shades of Grey",
                        "Get your girlfriend's juices flowing.",
                        R.drawable.gift_50grey,
                        "http://shop.example/gifts/fiftyshadesofgrey.html"),
                new Gift("The Notebook",
                        "If you suffer through this with your girlfriend you will be rewarded.",
                        R.drawable.gift_notebook,
                        "http://shop.example/gifts/thenotebook.html"),
                new Gift("Massage Voucher",
                        "Treat your girlfriend to a relaxing massage.",
                        R.drawable.gift_massage,
                        "http://shop.example/gifts/massagevoucher.html"),
                new Gift("Picnic Hamper",
                        "Take your girlfriend on a weekend picnic.",
                        R.drawable.gift_picnic,
                        "http://shop.example/gifts/picnichamper.html")
        };
        giftsByName = new HashMap<String, Gift>();
        // Runs once during class initialization, so the map is filled before any caller can read
        // it.
        for (int i = 0; i < gifts.length; i++) {
            giftsByName.put(gifts[i].getName(), gifts[i]);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.girlfriend_safety_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The model is loaded each time the activity is created, and onResume reads its contact.
        this.dataModel = DataModelStore.loadDataModel(getActivity());
        // Load the intrusion log model.
        this.intrusionLog = new IntrusionLog(getActivity());
        this.tracker = TrackerHolder.get(getActivity());
        this.tracker.safetyActivated();
        // Set up the gift list.
        SafetyItemAdapter adapter = new SafetyItemAdapter(this, getActivity(), R.layout.girlfriend_gift_item, gifts);
        this.giftList.setAdapter(adapter);
        // The click listener also receives the adapter it serves.
        this.giftList.setOnItemClickListener(new SafetyItemClickListener(this, adapter));
    }

    @Override
    public void onResume() {
        ContactInfo contact = this.dataModel.getContactInfo();
        // Without a saved contact the summary keeps whatever text the layout gave it.
        if (contact != null) {
            // The summary format takes the contact's given name as its argument.
            this.summaryText.setText(getString(R.string.girlfriend_safety_summary, contact.getGivenName()));
        }
        super.onResume();
    }
}
