/*
 * Dialog button handler that moves focus to EmailConfigFragment's email field and asks the input
 * method manager to show the soft keyboard for it, so typing can start at once.
 */
package net.lorbebex.app.fragments;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class EmailFieldFocusListener implements DialogInterface.OnClickListener {
	final EmailConfigFragment fragment;
	private final InputMethodManager inputMethodManager;

	EmailFieldFocusListener(EmailConfigFragment fragment, InputMethodManager inputMethodManager) {
		this.fragment = fragment;
		this.inputMethodManager = inputMethodManager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.emailField.requestFocus();
		inputMethodManager.showSoftInput(fragment.emailField, InputMethodManager.SHOW_IMPLICIT);
	}
}
