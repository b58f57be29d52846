/*
 * Applies a loaded contact to NumberConfigFragment, as a Runnable that can be posted to run later.
 * Every run relabels the choose button and rewrites the note; only a fresh pick is also saved to
 * the model and tracked.
 */
package net.lorbebex.app.fragments;

import android.telephony.PhoneNumberUtils;

import net.lorbebex.app.model.ContactInfo;

class ContactInfoUpdater implements Runnable {
	final NumberConfigFragment fragment;
	private final ContactInfo contactInfo;

	ContactInfoUpdater(NumberConfigFragment numberConfigFragment, ContactInfo contactInfo) {
		fragment = numberConfigFragment;
		this.contactInfo = contactInfo;
	}

	@Override
	public void run() {
		// contactPicked is cleared inside this branch, so saving and tracking happen once per pick
		// while later runs only redraw.
		if (fragment.contactPicked) {
			fragment.dataModel.setContactInfo(this.contactInfo);
			fragment.contactPicked = false;
			fragment.ensureContactSelected();
			fragment.tracker.girlfriendSelected(contactInfo.getDisplayName(), contactInfo.getPhoneNumber());
		}
		String phoneNumber = PhoneNumberUtils.formatNumber(contactInfo.getPhoneNumber());
		fragment.chooseButton.setText(contactInfo.getDisplayName() + "\n"
				+ phoneNumber);
		String noteText = String.format(fragment.noteTemplate, phoneNumber);
		fragment.noteView.setText(noteText);
	}
}
