/*
 * Message list page: messages come from a SQLite repository through a cursor adapter, and this
 * fragment is the adapter's item listener. On a first run with no messages it seeds disabled
 * default messages. Checking an item, or an OK result from the message editor, re-queries the
 * cursor, refreshes the "n/5" label and re-evaluates the swipe requirement. Fewer than five active
 * messages keeps a swipe listener on the pager, and five or more clears it.
 */
package net.lorbebex.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import net.lorbebex.app.MessageEditActivity;
import net.lorbebex.app.PageSelectedListener;
import net.lorbebex.app.PagerController;
import net.lorbebex.app.R;
import net.lorbebex.app.ThresholdCounter;
import net.lorbebex.app.model.Contact;
import net.lorbebex.app.model.MessageRepository;
import net.lorbebex.app.model.MessageTimeOption;
import net.lorbebex.app.model.SqliteMessageRepository;

import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

// Choose name and message
public class NameAndMessageConfigFragment extends ConfigFragment implements PageSelectedListener, MessageItemListener  {

    @InjectView(R.id.message_list_view) ListView messageList;
    @InjectView(R.id.name_and_message_config_count) TextView countView;
    @InjectView(R.id.name_and_message_config_add_message_button) Button addMessageButton;
    @InjectResource(R.array.default_messages) String[] defaultMessages;

    private MessageItemAdapter messageAdapter;
    private MessageRepository messageModel;
    ThresholdCounter swipeCounter;

    static final String TAG = NameAndMessageConfigFragment.class.getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout
        return inflater.inflate(R.layout.name_and_message_config_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        messageModel = new SqliteMessageRepository(getActivity());
        Cursor messages = messageModel.getMessagesWithText();
        // An empty repository triggers seeding. The defaults are stored disabled, so the active
        // count stays 0 until the user checks some.
        if (messages.getCount() == 0) {
            // Set up the initial default messages
            for (String text: defaultMessages) {
                Contact message = new Contact();
                message.setEnabled(false);
                message.setMessage(text);
                message.setRestriction(MessageTimeOption.ANY_TIME);
                messageModel.insertMessage(message);
            }
            // The first cursor was taken before the inserts, so it is closed and queried again to
            // include the seeded rows.
            messages.close();
            messages = messageModel.getMessagesWithText();
        }

        // Later refreshes swap the cursor with changeCursor rather than building a new adapter.
        messageAdapter = new MessageItemAdapter(getActivity(), messages, 0);
        messageAdapter.setListener(this);
        messageList.setAdapter(messageAdapter);

        addMessageButton.setOnClickListener(new NameAndMessageClickListener(this));

        updateCountLabel();
        swipeCounter = new ThresholdCounter(new NameAndMessageIncompleteListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refresh the swipe requirement if this page can be reached
        if (((PagerController) getActivity()).canNavigateTo(2)) {
            refreshRequirement();
        }
    }

    @Override
    public void onItemChecked(long id, String messageText, boolean isChecked) {
        // The repository is written first, so the re-query, the count label and the requirement
        // below all see the new state.
        messageModel.setEnabled(id, isChecked);
        messageAdapter.changeCursor(messageModel.getMessagesWithText());
        updateCountLabel();
        refreshRequirement();
        if (isChecked) {
            tracker.messageEnabled(messageText);
        } else {
            tracker.messageDisabled(messageText);
        }
    }

    @Override
    public void onItemClicked(long id) {
        Intent intent = new Intent(getActivity(), MessageEditActivity.class);
        intent.putExtra("messageid", id);
        intent.putExtra("newmessage", false);
        // Request code 0 is shared with openNewMessage, and onActivityResult handles both the same
        // way.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A different request code or a non-OK result, such as a cancelled edit, goes to the
        // superclass unchanged.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // Message was edited or added
            messageAdapter.changeCursor(messageModel.getMessagesWithText());
            updateCountLabel();
            refreshRequirement();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    final void openNewMessage() {
        Intent intent = new Intent(getActivity(), MessageEditActivity.class);
        intent.putExtra("newmessage", true);
        startActivityForResult(intent, 0);
    }

    final long getMessageCount() {
        // Returns 0 before onActivityCreated has built the repository, so any requirement check
        // made earlier counts as incomplete.
        return messageModel != null ? messageModel.countActiveMessages() : 0;
    }

    private void updateCountLabel() {
        Resources r = getResources();
        long messageCount = getMessageCount();

        String status;
        // Thresholds: 0 to 1 gives weak, 2 to 4 getting there, exactly 5 strong, and above 5 the
        // top status. For example, 3 active messages shows "3/5" with the getting-there string.
        if (messageCount > 5) {
            status = r.getString(R.string.name_and_message_config_bropowered);
        } else if (messageCount == 5) {
            status = r.getString(R.string.name_and_message_config_strong);
        } else if (messageCount >= 2) {
            status = r.getString(R.string.name_and_message_config_getting_there);
        } else {
            status = r.getString(R.string.name_and_message_config_weak);
        }

        // The denominator is fixed at 5, so a count of 7 prints as "7/5".
        countView.setText(String.format("%d/5 %s", messageCount, status));
    }

    private void refreshRequirement() {
        PagerController activity = (PagerController) getActivity();
        // Five is the same target the count label shows.
        if (getMessageCount() < 5) {
            activity.setSwipeListener(new NameAndMessageViewListener(this));
        } else {
            // Swipe listener can be cleared if the requirement has been met
            activity.reset();
        }
    }

    @Override
    public void onSelected() {
        // Set up the swipe listener while attached to an activity
        if (getActivity() != null) {
            refreshRequirement();
        }
    }
}
