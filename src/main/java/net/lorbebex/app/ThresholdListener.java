/*
 * Receives the current count from ThresholdCounter once its threshold is reached.
 */
package net.lorbebex.app;

public interface ThresholdListener {

    public void onCountReached(int count);
}
