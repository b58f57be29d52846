/*
 * Fills the text field and seven day toggles from either a blank Contact, which starts with every
 * day set, or the stored message loaded by id. The mode also picks the save listener,
 * SaveIfNotEmptyClickListener for a new message and SaveClickListener for an existing one. Every
 * toggle shares one click listener, and getDaysChecked reads the toggles back in button order.
 */
package net.lorbebex.app;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ToggleButton;

import net.lorbebex.app.model.Contact;
import net.lorbebex.app.model.MessageRepository;
import net.lorbebex.app.model.SqliteMessageRepository;

import roboguice.inject.InjectView;

/**
 * Adds a message ("newmessage" true) or edits the one whose "messageid" is given: its text and the
 * weekdays it may be sent on.
 */
public class MessageEditActivity extends LorbeBexFragmentActivity {
    /**
     * Button i is labelled with entry i of the days_of_week array and bound to index i of the
     * message's days, so all three must share one order.
     */
    static final int[] dayButtonIds = new int[] { R.id.monday, R.id.tuesday, R.id.wednesday, R.id.thursday,
            R.id.friday, R.id.saturday, R.id.sunday };

    @InjectView(R.id.message_edit_text) EditText messageText;
    @InjectView(R.id.message_edit_save_button) Button saveButton;

    Contact message;
    MessageRepository messageStore;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_edit);
        messageStore = new SqliteMessageRepository(this);
        // An intent without the extra defaults to true and so creates a new message.
        if (getIntent().getBooleanExtra("newmessage", true)) {
            message = new Contact();
            saveButton.setOnClickListener(new SaveIfNotEmptyClickListener(this));
        } else {
            message = messageStore.getMessageById(getIntent().getLongExtra("messageid", -1));
            messageText.setText(message.getMessage());
            saveButton.setOnClickListener(new SaveClickListener(this));
        }
        String[] dayNames = getResources().getStringArray(R.array.days_of_week);
        for (int i = 0; i < dayButtonIds.length; i++) {
            ToggleButton button = (ToggleButton) findViewById(dayButtonIds[i]);
            button.setTextOn(dayNames[i]);
            button.setTextOff(dayNames[i]);
            button.setChecked(message.getDays()[i]);
            button.setOnClickListener(new ActionClickListener(this));
        }
        findViewById(R.id.message_edit_root).setOnClickListener(new HideKeyboardClickListener(this));
    }

    boolean[] getDaysChecked() {
        boolean[] days = new boolean[dayButtonIds.length];
        for (int i = 0; i < dayButtonIds.length; i++) {
            days[i] = ((ToggleButton) findViewById(dayButtonIds[i])).isChecked();
        }
        return days;
    }

    /**
     * A message needs at least one day, so saving waits until one is chosen.
     */
    void onDaysChanged() {
        boolean anyDay = false;
        for (boolean day : getDaysChecked()) {
            // For example, all seven unchecked leaves anyDay false and disables saving.
            anyDay |= day;
        }
        saveButton.setEnabled(anyDay);
    }
}
