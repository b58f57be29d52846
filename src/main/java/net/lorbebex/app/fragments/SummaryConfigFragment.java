/*
 * Fills a read-only summary page from the DataModel: the chosen contact, the Wi-Fi condition
 * behind the trigger, the trigger time with its active days, the network for the GF location and a
 * weekend notice. onActivityCreated registers a model listener built around this fragment, binds
 * the current model once through bindModel, and gives the all-good button its click listener.
 */
package net.lorbebex.app.fragments;

import static net.lorbebex.app.model.WifiLocation.WIFI_LOCATION_GF;
import static net.lorbebex.app.model.WifiLocation.WIFI_LOCATION_NA;
import static net.lorbebex.app.model.WifiLocationSetting.WIFI_LOCATION_SETTING_SSID;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.lorbebex.app.PageSelectedListener;
import net.lorbebex.app.R;
import net.lorbebex.app.model.ContactInfo;
import net.lorbebex.app.model.DataModel;
import net.lorbebex.app.model.LabelFormatter;
import net.lorbebex.app.model.MessageTrigger;

import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

public class SummaryConfigFragment extends ConfigFragment implements PageSelectedListener {

  @InjectView(R.id.summary_config_contact)
  TextView contactText;

  @InjectView(R.id.summary_config_wifi)
  TextView wifiText;

  @InjectView(R.id.summary_config_timing)
  TextView timingText;

  @InjectView(R.id.summary_config_gf_wifi)
  TextView gfWifiText;

  @InjectView(R.id.summary_config_weekend)
  TextView weekendText;

  @InjectView(R.id.all_good_button)
  Button allGoodButton;

  @InjectResource(R.array.days_of_week_full)
  String[] daysOfWeek;

  /**
   * "h" is not zero-padded, so 9:05 renders as "9:05 AM", unlike the "hh" pattern on the state
   * page.
   */
  private final SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.summary_config_fragment, container, /* attachToRoot= */ false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    dataModel.addDataModelUpdatedListener(new SummaryModelListener(this));
    bindModel(dataModel);
    allGoodButton.setOnClickListener(new SummaryClickListener(this));
  }

  @Override
  public void onSelected() {}

  private String describeActiveDays(DataModel model) {
    boolean[] activeDays = model.getActiveDays();
    int activeDaysCount = model.getActiveDaysCount();
    // All seven days, or exactly indices 0 to 4 with a count of five, get a fixed phrase; a sixth
    // active day makes the weekday test fail and falls through to the list.
    if (activeDaysCount == 7) {
      return getString(R.string.summary_config_every_day_of_week);
    }
    if (activeDays[0] && activeDays[1] && activeDays[2] && activeDays[3] && activeDays[4]
        && activeDaysCount == 5) {
      return getString(R.string.summary_config_every_weekday);
    }
    StringBuilder buffer = new StringBuilder();
    int indexOfCurrentBuffer = 0;
    // Walking from index 6 down and inserting at the front keeps days in ascending order; for days
    // 0, 2 and 5 the text grows from "D5" to "D2, and D5" to "D0, D2, and D5", then becomes "on
    // D0, D2, and D5". With no active days it yields just "on ".
    for (int i = 6; i >= 0; i--) {
      if (activeDays[i]) {
        if (indexOfCurrentBuffer == 1) {
          buffer.insert(0, ", and ");
        } else if (indexOfCurrentBuffer > 1) {
          buffer.insert(0, ", ");
        }
        buffer.insert(0, daysOfWeek[i]);
        indexOfCurrentBuffer++;
      }
    }
    buffer.insert(0, "on ");
    return buffer.toString();
  }

  final void bindModel(DataModel model) {
    ContactInfo contactInfo = model.getContactInfo();
    // A null contact, and likewise a null trigger below, leaves the previous text in place rather
    // than clearing it.
    if (contactInfo != null) {
      contactText.setText(getString(R.string.summary_config_contact, contactInfo.getGivenName(),
          contactInfo.getPhoneNumber()));
    }

    MessageTrigger trigger = model.getMessageTrigger();
    if (trigger != null) {
      // Triggers with no Wi-Fi location hide the Wi-Fi line entirely.
      if (trigger.getLocation() == WIFI_LOCATION_NA) {
        wifiText.setVisibility(View.GONE);
      } else {
        wifiText.setVisibility(View.VISIBLE);
        String networkState =
            LabelFormatter.getNetworkStateLabel(trigger.getNetworkState(), getActivity());
        String ssid = model.getSSIDForWifiLocation(trigger.getLocation());
        String wifiLocation = LabelFormatter.getLocationLabel(trigger.getLocation(), getActivity());
        String triggerName = LabelFormatter.getTriggerLabel(trigger, getActivity());
        wifiText.setText(getString(R.string.summary_config_wifi, triggerName, networkState,
            wifiLocation, ssid));
      }
    }

    // Only hour and minute reach the formatter; hour 13 and minute 0 print as "1:00 PM".
    Date date = new Date(
        /* year= */ 0, /* month= */ 0, /* day= */ 0,
        model.getMessageTriggerHour(), model.getMessageTriggerMinute());
    String timeString = timeFormat.format(date);
    String activeDaysString = describeActiveDays(model);
    timingText.setText(getString(R.string.summary_config_timing, timeString, activeDaysString));

    boolean gfWifiEnabled = model.getSettingForWifiLocation(WIFI_LOCATION_GF)
        == WIFI_LOCATION_SETTING_SSID;
    gfWifiText.setVisibility(gfWifiEnabled ? View.VISIBLE : View.GONE);
    if (gfWifiEnabled) {
      String gfSsid = model.getSSIDForWifiLocation(WIFI_LOCATION_GF);
      gfWifiText.setText(getString(R.string.summary_config_gf_wifi, gfSsid));
    }

    boolean[] activeDays = model.getActiveDays();
    // Indices 5 and 6 are treated as the weekend; this only toggles visibility, and the text comes
    // from the layout.
    boolean weekendActive = activeDays[5] || activeDays[6];
    weekendText.setVisibility(weekendActive ? View.VISIBLE : View.GONE);
  }
}
