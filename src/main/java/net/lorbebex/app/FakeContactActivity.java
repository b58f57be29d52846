/*
 * Shows a fixed list of seven made-up contacts, each with a name, a number string and a picture,
 * under a fixed title with no action bar icon; taps are handled by ContactItemClickListener.
 */
package net.lorbebex.app;

import android.os.Bundle;
import android.widget.ListView;

import roboguice.activity.RoboActivity;

public class FakeContactActivity extends RoboActivity {
    /**
     * The array is created along with the activity instance, so each ContactItem receives this
     * activity as its first argument while the activity is still being constructed.
     */
    private final ContactItem[] contacts = {new ContactItem(this, "Kabosu", "6Jogrfow5bzpW2V\n"
            + "8piu4arc3TFcEe4u\n" + "CScjkxp4VfFJwmn\n" + "LXYhJ", R.drawable.fake_kabosu),
            new ContactItem(this, "Germaine Greer", "+1 555-555-0101", R.drawable.fake_gg),
            new ContactItem(this, "Satoshi Nakamoto", "+1 555-555-0102", R.drawable.ic_contact_picture),
            new ContactItem(this, "Jordan Belfort", "+1 555-555-0103", R.drawable.fake_jb),
            new ContactItem(this, "Arnold Schwarzenegger", "+1 555-555-0104", R.drawable.fake_arnold),
            new ContactItem(this, "Lisa", "+1 555-555-0105", R.drawable.fake_lisa),
            new ContactItem(this, "Hermione Granger", "+1 555-555-0106", R.drawable.fake_watson)};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_contact);
        ListView listView = (ListView) findViewById(android.R.id.list);
        // Rows use R.layout.fake_contact_item, with android.R.id.title passed to the adapter as
        // the text view id.
        listView.setAdapter(new ContactItemAdapter(this, this, R.layout.fake_contact_item,
                android.R.id.title, this.contacts));
        setTitle("Select Contact");
        getActionBar().setIcon(null);
        listView.setOnItemClickListener(new ContactItemClickListener(this));
    }
}
