/*
 * Shows the detail screen for one monitoring station, which it reads as a parcelable from the host
 * activity's intent under "selected_station". onCreateView fills the city name, the device's
 * current time, two lists of the station's parameters (current values, then forecast values) and a
 * UV index section. The UV section is shown only when the station reports a usable UV value. Three
 * tappable texts open ShareActivity, passing a "key=value" string under "share_message" that the
 * share screen turns into readable text.
 */
package com.cloud.mobile.android.airqualityindex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.mobile.android.airqualityindex.R;
import com.cloud.mobile.android.airqualityindex.activity.ShareActivity;
import com.cloud.mobile.android.airqualityindex.model.Station;
import com.cloud.mobile.android.airqualityindex.utils.ExpandedListView;
import com.cloud.mobile.android.airqualityindex.utils.ParameterListAdapter;

import ir.ellarix.JustifiedTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MainDetailsFragment extends Fragment implements View.OnClickListener {

    /**
     * Set once in onCreateView and read again by onClick, so clicks rely on the view having been
     * created first.
     */
    Station station;
    TextView city, currentAqiValue, date, tmrwAqiValue, currentUVIValue, currentUviStatus, shareOne,
            shareTwo, shareThree;
    View aqiCurrentIcon, aqiTmrwIcon, uviIcon;
    ExpandedListView currentList, forecastList;
    JustifiedTextView currentUVIHealthAdvisory,
            currentAqiHealthAdvisory,
            tmrwAqiHealthAdvisory;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View baseView = inflater.inflate(R.layout.fragment_main_details, null);

        // The activity must have been started with a Station extra under this key, because every
        // later step dereferences it.
        station = getActivity().getIntent().getParcelableExtra("selected_station");

        city = baseView.findViewById(R.id.city_name);
        city.setText(station.getStn_name());

        date = baseView.findViewById(R.id.date);
        Calendar c = Calendar.getInstance();
        // Uses the default locale and a 12-hour clock with an AM/PM marker; the time shown is when
        // the view was built and is not refreshed afterwards.
        SimpleDateFormat format = new SimpleDateFormat("EEEE, dd MMMM yyyy, hh:mm:ss a");
        date.setText(format.format(c.getTime()));

        currentUVIValue = baseView.findViewById(R.id.current_uv_index_txt);
        currentUviStatus = baseView.findViewById(R.id.current_uv_index_status);
        currentUVIHealthAdvisory = baseView.findViewById(R.id.current_uv_index_advisory_details_text);

        currentList = baseView.findViewById(R.id.current_list);
        currentList.setDividerHeight(0);
        // Both lists are fed the same parameter list, and the boolean flag makes the adapter show
        // current values here and forecast values below.
        currentList.setAdapter(new ParameterListAdapter(station.getParameters(), getActivity(), false));

        forecastList = baseView.findViewById(R.id.forecast_list);
        forecastList.setDividerHeight(0);
        forecastList.setAdapter(new ParameterListAdapter(station.getParameters(), getActivity(), true));

        shareOne = baseView.findViewById(R.id.current_air_quality_details_text);
        shareTwo = baseView.findViewById(R.id.tmrw_air_quality_details_text);
        shareThree = baseView.findViewById(R.id.current_uv_index_text);

        shareOne.setOnClickListener(this);
        shareTwo.setOnClickListener(this);
        shareThree.setOnClickListener(this);

        String uvi_val = station.getUv_current();

        // "NA", empty and "-1" all mean no UV reading, so the label, the share link and the
        // advisory are hidden. Any other value must parse as a double.
        if (uvi_val.equals("NA") || TextUtils.isEmpty(uvi_val) || uvi_val.equals("-1")) {
            baseView.findViewById(R.id.uvi).setVisibility(View.GONE);
            shareThree.setVisibility(View.GONE);
            currentUVIHealthAdvisory.setVisibility(View.GONE);
        } else {
            double uvi = Double.parseDouble(uvi_val);
            currentUVIHealthAdvisory.setText(getUVIHealthAdvisoryMessage(uvi));
            String status = getUVIStatusString(uvi);

            currentUVIValue.setText(station.getParameter_uv());
            // The raw reading and its upper-cased risk label follow the label text, e.g. "6.2"
            // gives " : 6.2 " plus the medium_risk string in capitals.
            currentUviStatus.setText(" : " + uvi_val + " " + status.toUpperCase());

            int icon_id = getUVIStatusImage(uvi);

            View current_uv_index_value_icon = baseView.findViewById(R.id.current_uv_index_value_icon);
            current_uv_index_value_icon.setBackgroundResource(icon_id);
        }

        return baseView;

    }


    /**
     * Maps a UV value to a risk label with cut points 4.1, 5.1, 7.1 and 10, where 10 itself counts
     * as severe.
     */
    private String getUVIQuality(float uv) {
        return (uv < 4.1 ? getString(R.string.no_risk) : (uv < 5.1 ? getString(R.string.low_risk) : (uv < 7.1 ? getString(R.string.medium_risk) : (uv < 10 ? getString(R.string.high_risk) : getString(R.string.severe)))));
    }

    private String getUVIHealthAdvisoryMessage(double uv) {
        return (uv < 4.1 ? getString(R.string.health_advisory_no_health_risk_to_general_public) : (uv < 5.1 ? getString(R.string.health_advisory_little_risk_of_harm_from_unprotected_sun_exposure_it_is_advisable_to_use_uv_protective_accessories_for_sensitive_people_general_public_less_likely_to_be_affected) : (uv < 7.1 ? getString(R.string.medium_risk_message) : (uv < 10 ? getString(R.string.high_risk_message) : getString(R.string.severe_message)))));
    }

    /**
     * Uses the same UV bands as getUVIQuality, but returns a coloured circle shape; a value of 10
     * gets the severe circle.
     */
    private int getUVIIconDrawableId(float uv) {
        return (uv < 4.1 ? R.drawable.shape_circle_good : (uv < 5.1 ? R.drawable.shape_circle_moderate : (uv < 7.1 ? R.drawable.shape_circle_poor : (uv < 10 ? R.drawable.shape_circle_very_poor : R.drawable.shape_circle_severe))));
    }

    /**
     * AQI bands are 0–100, 101–200, 201–300 and 301–400, and anything above gets the severe
     * circle, so 250 gives shape_circle_poor.
     */
    public int getAQIIconDrawableId(int aqi) {
        return (aqi < 101 ? R.drawable.shape_circle_good : (aqi < 201 ? R.drawable.shape_circle_moderate : (aqi < 301 ? R.drawable.shape_circle_poor : (aqi < 401 ? R.drawable.shape_circle_very_poor : R.drawable.shape_circle_severe))));
    }

    /**
     * The payload format ("aqi=" or "uvi=" followed by the value) is what ShareFragment splits on
     * '=' to build its message. Both AQI shares read the first parameter in the station's list, so
     * that list must not be empty.
     */
    @Override
    public void onClick(View v) {

        String data = "";
        Intent newIntent = new Intent(getActivity(), ShareActivity.class);
        if (v.getId() == R.id.current_air_quality_details_text) {
            data = "aqi=" + station.getParameters().get(0).getAqiCurrent();
        } else if (v.getId() == R.id.tmrw_air_quality_details_text) {
            data = "aqi=" + station.getParameters().get(0).getForecast();
        } else if (v.getId() == R.id.current_uv_index_text) {
            data = "uvi=" + station.getUv_current();
        }

        newIntent.putExtra("share_message", data);
        getActivity().startActivity(newIntent);
    }

    /**
     * Unlike getUVIIconDrawableId, 10 is still "very poor" here (<= 10); 4.5 falls in the moderate
     * band and 10.2 in severe.
     */
    private int getUVIStatusImage(double val) {
        return (val < 4.1 ? R.drawable.shape_circle_good : (val < 5.1 ? R.drawable.shape_circle_moderate : (val < 7.1 ? R.drawable.shape_circle_poor : (val <= 10 ? R.drawable.shape_circle_very_poor : R.drawable.shape_circle_severe))));
    }

    /**
     * Uses the same <= 10 boundary as getUVIStatusImage, so the label and the icon shown by
     * onCreateView always agree.
     */
    private String getUVIStatusString(double val) {
        return (val < 4.1 ? getString(R.string.no_risk) : (val < 5.1 ? getString(R.string.low_risk) : (val < 7.1 ? getString(R.string.medium_risk) : (val <= 10 ? getString(R.string.high_risk) : getString(R.string.severe)))));
    }
}
