/*
 * Callbacks for a passcode entry fragment: its prompt, each entered value, and reset requests.
 */
package net.lorbebex.app;

public interface PasscodeListener {

    String getPrompt();

    boolean onPasscodeEntered(PasscodeFragment passcodeFragment, String passcode);

    void onResetRequested(PasscodeFragment passcodeFragment);
}
