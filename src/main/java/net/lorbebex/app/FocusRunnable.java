/*
 * A Runnable that, when run, requests touch-mode focus on the passcode fragment's input field.
 */
package net.lorbebex.app;

class FocusRunnable implements Runnable {
    final PasscodeFragment fragment;

    FocusRunnable(PasscodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void run() {
        fragment.passcodeInput.requestFocusFromTouch();
    }
}
