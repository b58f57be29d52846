package net.lorbebex.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class FeedbackActivity$FeedbackListFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.feedback_list_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, FeedbackActivity.feedbackMessages);
        // The list is looked up through the activity. This happens in onActivityCreated, after the
        // activity's views exist.
        ListView feedbackList = (ListView) getActivity().findViewById(android.R.id.list);
        feedbackList.setAdapter(adapter);
        // A clicked position is an index into feedbackMessages.
        feedbackList.setOnItemClickListener(new FeedbackItemClickListener(this));
    }
}
