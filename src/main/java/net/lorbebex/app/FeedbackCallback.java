/*
 * Callbacks a feedback activity implements to receive each feedback step.
 */
package net.lorbebex.app;

public interface FeedbackCallback {

    void onTypeSelected(int feedBackTypeIndex);

    void onMessageSubmitted(String text);

    void onDetailsEntered(String detailText);
}
