/*
 * Handles a tap on the contact list by returning a contact data URI to the activity that started
 * FakeContactActivity, then closing it.
 */
package net.lorbebex.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final FakeContactActivity activity;

    ContactItemClickListener(FakeContactActivity activity) {
        this.activity = activity;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent resultIntent = new Intent();
        // The same fixed URI is returned for every position, so the caller's onActivityResult
        // receives identical data whichever row is tapped.
        resultIntent.setData(Uri.parse("content://com.android.contacts/data/5648"));
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }
}
