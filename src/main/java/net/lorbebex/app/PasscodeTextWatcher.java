/*
 * Passes the passcode field's full text to the fragment's listener after every change, and clears
 * the field when the listener reports the value as handled.
 */
package net.lorbebex.app;

import android.text.Editable;
import android.text.TextWatcher;

class PasscodeTextWatcher implements TextWatcher {
    final PasscodeFragment fragment;

    PasscodeTextWatcher(PasscodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (fragment.listener != null) {
            // With SetPasscodeActivity as the listener, "123" returns false and stays in the
            // field, while "1234" returns true.
            boolean handled = fragment.listener.onPasscodeEntered(fragment, s.toString());
            if (handled) {
                // Clearing the field fires onTextChanged again with "", and the listener sees that
                // empty value too.
                fragment.passcodeInput.setText("");
            }
        }
    }

    @Override public void afterTextChanged(Editable s) {
    }
}
