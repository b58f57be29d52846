/*
 * Counts increment calls and notifies its listener on each call once the count reaches 2.
 */
package net.lorbebex.app;

public class ThresholdCounter {

    private int count = 0;
    private final ThresholdListener listener;

    public ThresholdCounter(ThresholdListener listener) {
        this.listener = listener;
    }

    public void increment() {
        count++;
        // The count is never reset, so the listener fires on every call from the second onward:
        // the first call does nothing, the second passes 2, the third passes 3. A null listener
        // throws at the second call.
        if (count >= 2) {
            listener.onCountReached(count);
        }
    }
}
