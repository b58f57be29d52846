package net.lorbebex.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class FeedbackActivity$PositiveFeedbackFragment extends RoboFragment {
    @InjectView(value = R.id.testimonial_button)
    Button testimonialButton;
    @InjectView(value = R.id.rate_button)
    Button rateButton;
    private String feedbackText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.positive_feedback_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injected views are available by this point, so the listeners are bound here rather than
        // in onCreateView.
        testimonialButton.setOnClickListener(new PositiveFeedbackClickListener(this));
        rateButton.setOnClickListener(new SecondaryFeedbackClickListener(this));
    }

    /**
     * Call this before the fragment is shown. The text lives only in this field, so a fragment the
     * system recreates has null here.
     */
    public void setFeedbackText(String feedbackText) {
        this.feedbackText = feedbackText;
    }

    public String getFeedbackText() {
        return this.feedbackText;
    }
}
