/*
 * Weekday picker page: seven toggle buttons are seeded from the model's active days, and each
 * button gets its label, its index as a tag and a DayClickListener. updateSummary reads the
 * buttons back, builds a note from them and writes the states to the model. When the page is
 * selected, proceedWithSetup clears the pager's swipe hook if at least one day is active and
 * otherwise installs a swipe listener.
 */
package net.lorbebex.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import net.lorbebex.app.PageSelectedListener;
import net.lorbebex.app.PagerController;
import net.lorbebex.app.R;
import net.lorbebex.app.ThresholdCounter;

import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

// Choose dow
public class DayConfigFragment extends ConfigFragment implements PageSelectedListener {

    /**
     * Index i here is the same index into both name arrays, the model's active-day array and each
     * button's tag.
     */
    static final int[] dayButtonIds = new int[] {
        R.id.monday, R.id.tuesday, R.id.wednesday, R.id.thursday, R.id.friday,
        R.id.saturday, R.id.sunday};

    @InjectResource(R.array.days_of_week) String[] shortDayNames;
    @InjectResource(R.array.days_of_week_full) String[] fullDayNames;
    @InjectView(R.id.day_config_note) TextView noteView;
    ThresholdCounter swipeCounter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout
        return inflater.inflate(R.layout.day_config_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        boolean[] activeDays = dataModel.getActiveDays();
        // Assumes getActiveDays returns at least seven entries in dayButtonIds order.
        for (int i = 0; i < 7; ++i) {
            ((ToggleButton) getActivity().findViewById(dayButtonIds[i])).setChecked(activeDays[i]);
        }

        setupDayButtons();
        // Runs once on load so the note matches the seeded states, and this also writes those
        // states back to the model.
        updateSummary();
        swipeCounter = new ThresholdCounter(new DayIncompleteListener(this));
    }

    final void proceedWithSetup() {
        if (dataModel != null) {
            PagerController activity = (PagerController) getActivity();
            // With zero active days the page keeps a swipe listener on the pager. Any checked day
            // completes the page, and reset clears the listener.
            if (dataModel.getActiveDaysCount() > 0)  {
                activity.reset();
            } else {
                // XXX: Always reset the swipe listener?
                activity.setSwipeListener(new DayResetClickListener(this));
            }
        }
    }

    final void updateSummary() {
        boolean[] dayStates = new boolean[dayButtonIds.length];
        int dayCount = 0;

        for (int i = 0; i < dayButtonIds.length; ++i) {
            ToggleButton button = (ToggleButton) getActivity().findViewById(dayButtonIds[i]);
            dayStates[i] = button.isChecked();
            if (button.isChecked()) {
                dayCount += 1;
            }
        }

        // With no day checked, the note stays empty.
        String note = "";
        // Matches exactly the first five buttons: those five flags together with a count of 5 rule
        // out the last two. This is checked before the all-days case, which needs a count of 7, so
        // the two cases cannot both match.
        if (dayStates[0] && dayStates[1] && dayStates[2] && dayStates[3] && dayStates[4] && dayCount == 5) {
            note = getResources().getString(R.string.day_config_every_weekday);
        } else if (dayCount == 7) {
            note = getResources().getString(R.string.day_config_every_day);
        } else if (dayCount > 0) {
            // Example: buttons 0 and 5 checked give fullDayNames[0] + ", " + fullDayNames[5],
            // inserted into the specific-days template.
            StringBuilder days = new StringBuilder();
            for (int i = 0; i < dayStates.length; ++i) {
                if (dayStates[i]) {
                    if (days.toString().length() > 0) {
                        days.append(", ");
                    }
                    days.append(fullDayNames[i]);
                }
            }
            note = getResources().getString(R.string.day_config_specific_days, days.toString());
        }
        noteView.setText(note);

        // The model is overwritten on every summary refresh, so after load the buttons decide the
        // active days.
        dataModel.setActiveDays(dayStates);
    }

    private void setupDayButtons() {
        for (int i = 0; i < dayButtonIds.length; ++i) {
            int id = dayButtonIds[i];
            String shortDayName = shortDayNames[i];
            ToggleButton button = (ToggleButton) getActivity().findViewById(id);
            button.setText(shortDayName);
            button.setTextOn(shortDayName);
            button.setTextOff(shortDayName);
            // The tag carries the day index, so one listener class can serve all seven buttons.
            button.setTag(i);
            button.setOnClickListener(new DayClickListener(this));
        }
    }

    @Override
    public void onSelected() {
        // Setup swipelistener
        proceedWithSetup();
    }
}
