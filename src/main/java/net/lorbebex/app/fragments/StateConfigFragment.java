/*
 * A pager page where the user picks one message trigger and the time it should fire. Each radio
 * button gets a click listener bound to its trigger. showTriggerDialog either warns that the
 * trigger's Wi-Fi location is not set up by SSID or shows a time picker; its buttons hand either
 * the new choice or the previously stored values to helper listeners. saveTrigger is the write
 * path: it stores into the shared dataModel, redraws every button from the model, then tells the
 * PagerController to reset once a trigger exists or to install a swipe listener while it is still
 * UNKNOWN. The model listener is registered only between onResume and onPause.
 */
package net.lorbebex.app.fragments;

import static net.lorbebex.app.model.MessageTrigger.ARRIVE_HOME;
import static net.lorbebex.app.model.MessageTrigger.ARRIVE_WORK;
import static net.lorbebex.app.model.MessageTrigger.LEAVE_HOME;
import static net.lorbebex.app.model.MessageTrigger.LEAVE_WORK;
import static net.lorbebex.app.model.WifiLocation.WIFI_LOCATION_HOME;
import static net.lorbebex.app.model.WifiLocation.WIFI_LOCATION_NA;
import static net.lorbebex.app.model.WifiLocation.WIFI_LOCATION_WORK;
import static net.lorbebex.app.model.WifiLocationSetting.WIFI_LOCATION_SETTING_SSID;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.lorbebex.app.PageSelectedListener;
import net.lorbebex.app.PagerController;
import net.lorbebex.app.R;
import net.lorbebex.app.ThresholdCounter;
import net.lorbebex.app.model.DataModelListener;
import net.lorbebex.app.model.LabelFormatter;
import net.lorbebex.app.model.MessageTrigger;
import net.lorbebex.app.model.WifiLocation;

import org.apache.commons.lang3.StringUtils;

import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

public class StateConfigFragment extends ConfigFragment implements PageSelectedListener {

  /**
   * RoboGuice fills one radio button per trigger that getButtonFor maps; SPECIFIC_TIME is shown on
   * duringWorkButton.
   */
  @InjectView(R.id.state_config_leave_home_button)
  RadioButton leaveHomeButton;

  @InjectView(R.id.state_config_arrive_work_button)
  RadioButton arriveWorkButton;

  @InjectView(R.id.state_config_during_work_button)
  RadioButton duringWorkButton;

  @InjectView(R.id.state_config_leave_work_button)
  RadioButton leaveWorkButton;

  @InjectView(R.id.state_config_arrive_home_button)
  RadioButton arriveHomeButton;

  /**
   * Dialog titles, chosen per trigger by getDialogTitle for the time picker.
   */
  @InjectResource(R.string.state_config_leave_home_dialog_title)
  String leaveHomeDialogTitle;

  @InjectResource(R.string.state_config_arrive_work_dialog_title)
  String arriveWorkDialogTitle;

  @InjectResource(R.string.state_config_during_work_dialog_title)
  String duringWorkDialogTitle;

  @InjectResource(R.string.state_config_leave_work_dialog_title)
  String leaveWorkDialogTitle;

  @InjectResource(R.string.state_config_arrive_home_dialog_title)
  String arriveHomeDialogTitle;

  /**
   * Plain button labels; refreshButtons appends the stored time to the selected one.
   */
  @InjectResource(R.string.state_config_leave_home_button_title)
  String leaveHomeButtonTitle;

  @InjectResource(R.string.state_config_arrive_work_button_title)
  String arriveWorkButtonTitle;

  @InjectResource(R.string.state_config_during_work_button_title)
  String duringWorkButtonTitle;

  @InjectResource(R.string.state_config_leave_work_button_title)
  String leaveWorkButtonTitle;

  @InjectResource(R.string.state_config_arrive_home_button_title)
  String arriveHomeButtonTitle;

  ThresholdCounter swipeCounter;

  /**
   * The same instance is added in onResume and removed in onPause, so it must stay one reference
   * for the removal to match.
   */
  private DataModelListener stateListener = new StateModelUpdateListener(this);

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.state_config_fragment, container, /* attachToRoot= */ false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // getButtonFor returns null for triggers without a button, such as UNKNOWN, so those get no
    // listener.
    for (MessageTrigger trigger : MessageTrigger.values()) {
      RadioButton button = getButtonFor(trigger);
      if (button != null) {
        button.setOnClickListener(new StateTriggerClickListener(this, trigger));
      }
    }
    // An already stored trigger is saved again with its own hour and minute, which redraws the
    // buttons and updates the pager state before the button is checked.
    MessageTrigger trigger = dataModel.getMessageTrigger();
    if (trigger != MessageTrigger.UNKNOWN) {
      saveTrigger(trigger, dataModel.getMessageTriggerHour(), dataModel.getMessageTriggerMinute());
      RadioButton button = getButtonFor(trigger);
      button.setChecked(true);
    }

    swipeCounter = new ThresholdCounter(new StateIncompleteListener(this));
  }

  /**
   * Shows a Time picker dialog for the user to choose time stored with the specified trigger. If
   * the underlying network for trigger is not actively listened for, shows an appropriate dialog to
   * the user.
   *
   * @param trigger whose time needs to be set by the user.
   */
  final void showTriggerDialog(final MessageTrigger trigger) {
    // A location counts as listened only when it is not WIFI_LOCATION_NA and its setting is SSID;
    // triggers with no location skip the check and go straight to the picker.
    WifiLocation location = trigger.getLocation();
    boolean isLocationListened = location != WIFI_LOCATION_NA
        && dataModel.getSettingForWifiLocation(location) == WIFI_LOCATION_SETTING_SSID;
    MessageTrigger currentTrigger = dataModel.getMessageTrigger();
    int currentTriggerHour = dataModel.getMessageTriggerHour();
    int currentTriggerMinute = dataModel.getMessageTriggerMinute();
    if (!isLocationListened && location != WIFI_LOCATION_NA) {
      String locationLabel = LabelFormatter.getLocationLabel(location, getActivity());
      String triggerLabel = LabelFormatter.getTriggerLabel(trigger, getActivity());
      // Saving the unchanged stored trigger makes refreshButtons redraw from the model rather than
      // from the tap that opened this path.
      saveTrigger(currentTrigger, currentTriggerHour, currentTriggerMinute);
      new AlertDialog.Builder(getActivity())
          .setTitle(getString(R.string.state_config_wifi_not_enabled_title,
              StringUtils.capitalize(locationLabel)))
          .setMessage(getString(R.string.state_config_wifi_not_enabled_message, locationLabel,
              triggerLabel))
          .setPositiveButton(R.string.state_config_wifi_not_enabled_positive,
              new StateNavigateListener(this))
          .setNegativeButton(R.string.state_config_wifi_not_enabled_negative,
              null /* Cancel */)
          .show();
    } else {
      TimePicker picker = new TimePicker(getActivity());
      picker.setIs24HourView(false);
      // Re-editing the stored trigger preloads its time; any other trigger starts on the hour,
      // e.g. ARRIVE_WORK opens at 9:00 AM.
      if (trigger == currentTrigger) {
        picker.setCurrentHour(currentTriggerHour);
        picker.setCurrentMinute(currentTriggerMinute);
      } else {
        picker.setCurrentHour(getDefaultHour(trigger));
        picker.setCurrentMinute(0);
      }
      // The Cancel button and the cancel listener both receive the trigger and time captured
      // before the dialog opened, while Set receives the new trigger and the live picker.
      new AlertDialog.Builder(getActivity())
          .setTitle(getDialogTitle(trigger)).setView(picker)
          .setPositiveButton("Set", new StateTimeSetListener(this, trigger, picker))
          .setNegativeButton("Cancel", new StateTriggerSetListener(this, currentTrigger,
              currentTriggerHour, currentTriggerMinute))
          .setOnCancelListener(new StateTriggerCancelListener(this, currentTrigger,
              currentTriggerHour, currentTriggerMinute))
          .show();
    }
  }

  /**
   * The model is written first because refreshButtons and finishOrNext both read the trigger back
   * from dataModel.
   */
  final void saveTrigger(MessageTrigger trigger, int hour, int minute) {
    dataModel.setMessageTrigger(trigger, hour, minute);
    refreshButtons();
    finishOrNext();
  }

  final void refreshButtons() {
    MessageTrigger trigger = dataModel.getMessageTrigger();
    int hour = dataModel.getMessageTriggerHour();
    int minute = dataModel.getMessageTriggerMinute();
    Log.w("StateConfigFragment", trigger + " " + hour + " " + minute);
    // Every label is reset to its plain title first, so only the selected button ends up carrying
    // a time suffix.
    updateButtonTexts();
    if (trigger != MessageTrigger.UNKNOWN) {
      // Only hour and minute matter for the "hh:mm a" pattern; hour 17 and minute 5 format as
      // "05:05 PM", giving the label title, the "around" string and "05:05 PM".
      Date date = new Date(0 /* year */, 0 /* month */, 0 /* day */, hour, minute);
      SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
      String timeString = format.format(date);
      RadioButton button = getButtonFor(trigger);
      button.setChecked(true);
      button.setText(getButtonTitle(trigger) + " " + getString(R.string.around)
          + " " + timeString);
    } else {
      uncheckAll();
    }
  }

  private void uncheckAll() {
    // Each value in validValues must map to a button in getButtonFor, or this loop and
    // updateButtonTexts throw NullPointerException.
    for (MessageTrigger trigger : MessageTrigger.validValues) {
      getButtonFor(trigger).setChecked(false);
    }
  }

  private void updateButtonTexts() {
    for (MessageTrigger trigger : MessageTrigger.validValues) {
      getButtonFor(trigger).setText(getButtonTitle(trigger));
    }
  }

  final RadioButton getButtonFor(MessageTrigger trigger) {
    switch (trigger) {
      case LEAVE_HOME:
        return leaveHomeButton;
      case ARRIVE_WORK:
        return arriveWorkButton;
      case SPECIFIC_TIME:
        return duringWorkButton;
      case LEAVE_WORK:
        return leaveWorkButton;
      case ARRIVE_HOME:
        return arriveHomeButton;
      default:
        return null;
    }
  }

  private String getDialogTitle(MessageTrigger trigger) {
    switch (trigger) {
      case LEAVE_HOME:
        return leaveHomeDialogTitle;
      case ARRIVE_WORK:
        return arriveWorkDialogTitle;
      case SPECIFIC_TIME:
        return duringWorkDialogTitle;
      case LEAVE_WORK:
        return leaveWorkDialogTitle;
      case ARRIVE_HOME:
        return arriveHomeDialogTitle;
      default:
        return null;
    }
  }

  private String getButtonTitle(MessageTrigger trigger) {
    switch (trigger) {
      case LEAVE_HOME:
        return leaveHomeButtonTitle;
      case ARRIVE_WORK:
        return arriveWorkButtonTitle;
      case SPECIFIC_TIME:
        return duringWorkButtonTitle;
      case LEAVE_WORK:
        return leaveWorkButtonTitle;
      case ARRIVE_HOME:
        return arriveHomeButtonTitle;
      default:
        return null;
    }
  }

  /**
   * Hours are 24-hour values, which the 12-hour picker shows as, for example, 17 becoming 5 PM;
   * unmapped triggers fall back to 0.
   */
  private int getDefaultHour(MessageTrigger trigger) {
    switch (trigger) {
      case LEAVE_HOME:
        return 8;
      case ARRIVE_WORK:
        return 9;
      case SPECIFIC_TIME:
        return 12;
      case LEAVE_WORK:
        return 17;
      case ARRIVE_HOME:
        return 18;
      default:
        return 0;
    }
  }

  /**
   * Resets the pager controller once a trigger is set; otherwise hands it a swipe listener.
   */
  private void finishOrNext() {
    // The hosting activity must implement PagerController or this cast throws ClassCastException.
    PagerController activity = (PagerController) getActivity();
    if (dataModel.getMessageTrigger() == MessageTrigger.UNKNOWN) {
      activity.setSwipeListener(new StateAllAnimationListener(this));
    } else {
      activity.reset();
    }
  }

  final void updateWifiIcons() {
    boolean homeEnabled = dataModel.getSettingForWifiLocation(WIFI_LOCATION_HOME)
        == WIFI_LOCATION_SETTING_SSID;
    int homeDrawable = homeEnabled ? R.drawable.ic_wifi_available :
      R.drawable.ic_wifi_not_available;
    // The arguments are left, top, right and bottom drawables, where 0 means none, so the Wi-Fi
    // icon appears only on the right; one home setting drives both home buttons.
    this.getButtonFor(LEAVE_HOME).setCompoundDrawablesWithIntrinsicBounds(0, 0,
        homeDrawable, 0);
    this.getButtonFor(ARRIVE_HOME).setCompoundDrawablesWithIntrinsicBounds(0, 0,
        homeDrawable, 0);

    boolean workEnabled = dataModel.getSettingForWifiLocation(WIFI_LOCATION_WORK)
        == WIFI_LOCATION_SETTING_SSID;
    int workDrawable = workEnabled ? R.drawable.ic_wifi_available :
      R.drawable.ic_wifi_not_available;
    this.getButtonFor(LEAVE_WORK).setCompoundDrawablesWithIntrinsicBounds(0, 0,
        workDrawable, 0);
    this.getButtonFor(ARRIVE_WORK).setCompoundDrawablesWithIntrinsicBounds(0, 0,
        workDrawable, 0);
  }

  @Override
  public void onResume() {
    // The listener is registered before the views are redrawn, so model changes during the resumed
    // period reach this fragment.
    dataModel.addDataModelUpdatedListener(stateListener);
    updateWifiIcons();
    refreshButtons();
    super.onResume();
    // finishOrNext runs on resume only when the pager allows navigation to index 5; otherwise the
    // pager's state is left as it was.
    if (((PagerController) getActivity()).canNavigateTo(5)) {
      finishOrNext();
    }
  }

  @Override
  public void onPause() {
    dataModel.removeDataModelUpdatedListener(stateListener);
    super.onPause();
  }

  @Override
  public void onSelected() {
    // Without an attached activity, finishOrNext would call a method on a null PagerController.
    if (getActivity() != null) {
      finishOrNext();
    }
  }
}
