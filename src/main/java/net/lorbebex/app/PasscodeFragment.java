/*
 * Shows the listener's prompt and hands each text change to PasscodeTextWatcher and each long
 * press on the logo to PasscodeLongClickListener, both built with this fragment. The listener must
 * be set before onActivityCreated for the prompt to appear; MainActivity sets it in
 * onAttachFragment.
 */
package net.lorbebex.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

/**
 * Passcode entry: the listener's prompt, the input it checks on every edit, and the logo whose long
 * presses count towards a reset.
 */
public class PasscodeFragment extends RoboFragment {
    @InjectView(R.id.passcode_input) EditText passcodeInput;
    @InjectView(R.id.passcode_prompt) TextView promptText;
    @InjectView(R.id.passcode_logo) ImageView logo;

    PasscodeListener listener;
    int attemptCount;
    /**
     * Set through setKeyboardSuppressed; when true, onResume skips the focus request.
     */
    private boolean keyboardSuppressed;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.passcode_fragment, container, false);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no listener yet, the prompt keeps the layout's text.
        if (listener != null) {
            promptText.setText(listener.getPrompt());
        }
        passcodeInput.addTextChangedListener(new PasscodeTextWatcher(this));
        logo.setOnLongClickListener(new PasscodeLongClickListener(this));
    }

    @Override public void onResume() {
        super.onResume();
        // Without suppression the input takes focus, which brings up the keyboard.
        if (!keyboardSuppressed) {
            // Posting runs FocusRunnable on the UI thread after pending work, once the view is
            // attached.
            passcodeInput.post(new FocusRunnable(this));
        }
    }

    public void setListener(PasscodeListener listener) {
        this.listener = listener;
    }

    public void setKeyboardSuppressed(boolean keyboardSuppressed) {
        this.keyboardSuppressed = keyboardSuppressed;
    }
}
