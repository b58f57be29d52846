/*
 * Click listener that launches the system picker over phone-number rows; the chosen row returns to
 * the fragment through the activity result.
 */
package net.lorbebex.app.fragments;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

class PickPhoneContactListener implements View.OnClickListener {
	final NumberConfigFragment fragment;

	PickPhoneContactListener(NumberConfigFragment numberConfigFragment) {
		fragment = numberConfigFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
		// Request code 0 is what the fragment receives with that result.
		fragment.startActivityForResult(intent, 0);
	}
}
