/*
 * Collects user feedback by listing six canned phrases, then acting on the picked one by its kind.
 * Bug and negative picks open an email chooser with a prepared subject and close the screen;
 * positive picks swap the list for a second fragment whose two buttons lead either to a
 * testimonial email or to the app's store page. Each step is reported to the tracker set up by the
 * base activity. The arrays feedbackMessages and feedbackKinds are read by list position, so both
 * must keep the same length and order.
 */
package net.lorbebex.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class FeedbackActivity extends LorbeBexFragmentActivity implements FeedbackCallback {
	/**
	 * FeedbackListFragment shows these as its rows, so a row's position is also the index into
	 * feedbackKinds.
	 */
	static final String[] feedbackMessages = new String[] {
            "got me some loving!", "got me a girlfriend!", "got me engaged!",
            "improved my relationship!", "a bug I would like to report.", "caused me nothing but trouble."
    };

    /**
     * One kind per message at the same index: positions 0 to 3 are positive, 4 is a bug report and
     * 5 is negative.
     */
    private static final FeedbackType[] feedbackKinds = new FeedbackType[] {
            FeedbackType.POSITIVE, FeedbackType.POSITIVE, FeedbackType.POSITIVE,
            FeedbackType.POSITIVE, FeedbackType.BUG, FeedbackType.NEGATIVE
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
        this.tracker.feedbackOpened();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so the content container holds only this list.
        transaction.replace(R.id.feedback_content, new FeedbackListFragment()).commit();
	}

    @Override
    public void onTypeSelected(int selected) {
        // For selected = 4 the message is the bug phrase and the kind is BUG, which opens the bug
        // email and finishes; selected = 2 is POSITIVE and swaps in the positive fragment instead.
        // An index outside 0 to 5 throws ArrayIndexOutOfBoundsException.
        String message = feedbackMessages[selected];
        FeedbackType feedbackKind = feedbackKinds[selected];
        // The chosen message is recorded before any branch runs, whatever its kind.
        this.tracker.feedbackSelected(message);
        switch (feedbackKind) {
            case NEGATIVE:
                sendNegativeFeedback(message);
                break;
            case POSITIVE:
                showPositiveFeedback(message);
                break;
            case BUG:
                sendBugFeedback(message);
                break;
            default:
                break;
        }
    }

    private void sendBugFeedback(String message) {
        // The bug email uses a fixed subject resource, and the activity finishes right after
        // starting the chooser.
        sendEmail(getString(R.string.send_bug_feedback_subject));
        finish();
    }

    private void showPositiveFeedback(String message) {
        PositiveFeedbackFragment feedbackFragment = new PositiveFeedbackFragment();
        // The text is set on the instance before it is committed; the fragment returns it through
        // getFeedbackText.
        feedbackFragment.setFeedbackText(message);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.feedback_content, feedbackFragment).commit();
    }

    private void sendNegativeFeedback(String message) {
        // The negative subject is a format string filled with the chosen phrase.
        String subject = getString(R.string.negative_feedback_subject, message);
        sendEmail(subject);
        finish();
    }

    private void sendEmail(String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        String emailAddress = Uri.encode("feedback@mail.example");
        // Address and subject are percent-encoded separately, so spaces or a '?' in the subject
        // cannot break the mailto query.
        String uriText = "mailto:" + emailAddress + "?subject=" + Uri.encode(subject);
        Uri uri = Uri.parse(uriText);
        intent.setData(uri);
        // A chooser titled with the subject lets the user pick the mail app each time.
        startActivity(Intent.createChooser(intent, subject));
    }

    @Override
    public void onMessageSubmitted(String text) {
        // We've got a winner!
        sendEmail(getString(R.string.positive_feedback_subject, text));
        this.tracker.feedbackTestimonial(text);
    }

    @Override
    public void onDetailsEntered(String text) {
        // Tries the store app's market scheme first; if no activity handles it, the web store page
        // for the same package id is opened.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
        // The rating is recorded whichever of the two intents started.
        this.tracker.feedbackRated(text);
    }

    public static class FeedbackListFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.feedback_list_fragment, container, false);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Rows come straight from feedbackMessages in array order.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_list_item_1, FeedbackActivity.feedbackMessages);
            ListView feedbackList = (ListView) getActivity().findViewById(android.R.id.list);
            feedbackList.setAdapter(adapter);
            feedbackList.setOnItemClickListener(new FeedbackItemClickListener(this));
        }
    }

    public static class PositiveFeedbackFragment extends RoboFragment {
        /**
         * Both buttons are injected before onActivityCreated runs, which is where their listeners
         * are bound.
         */
        @InjectView(value = R.id.testimonial_button)
        Button testimonialButton;
        @InjectView(value = R.id.rate_button)
        Button rateButton;
        /**
         * Set by FeedbackActivity before the fragment is committed; null until then.
         */
        private String feedbackText;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.positive_feedback_fragment, container, false);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            testimonialButton.setOnClickListener(new PositiveFeedbackClickListener(this));
            rateButton.setOnClickListener(new SecondaryFeedbackClickListener(this));
        }

        public void setFeedbackText(String feedbackText) {
            this.feedbackText = feedbackText;
        }

        public String getFeedbackText() {
            return this.feedbackText;
        }
    }
}
