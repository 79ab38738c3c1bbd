/*
 * Adapts a list of Parameter items to rows that show, for each parameter, an AQI value with a
 * colored circle, a level word and a health advisory. The isForecast flag set at construction
 * picks, for every row, either the current AQI and advisory or the forecast ones. getView inflates
 * rows and caches their child views in a ViewHolder, parses the chosen AQI string as an integer
 * and maps it through getAQIIconDrawableId and getAqiLevel, which share the same band limits.
 */
package com.cloud.mobile.android.airqualityindex.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.mobile.android.airqualityindex.R;
import com.cloud.mobile.android.airqualityindex.model.Parameter;

import ir.ellarix.JustifiedTextView;

import java.util.ArrayList;

public class ParameterListAdapter extends BaseAdapter {

    ArrayList<Parameter> mainList;
    Context mContext;
    boolean isForecast;

    public ParameterListAdapter(ArrayList<Parameter> mainList, Context mContext, boolean isForecast) {
        this.mainList = mainList;
        this.mContext = mContext;
        this.isForecast = isForecast;
    }

    @Override
    public int getCount() {
        return mainList.size();
    }

    @Override
    public Object getItem(int position) {
        return mainList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A null convertView means no recycled row is available, so a new row is inflated, its
        // child views are looked up once and stored in its tag; recycled rows reuse that holder.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_aqi_list, null);

            holder = new ViewHolder();

            holder.viewCircleIdentifier = convertView.findViewById(R.id.current_pm_details_value_icon);
            holder.txtCurrentPm = convertView.findViewById(R.id.current_pm_details_txt);
            holder.txtCurrentPmValue = convertView.findViewById(R.id.current_pm_details_txt_value);
            holder.jTxtAdvisory = convertView.findViewById(R.id.current_advisory_details_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Parameter pm = (Parameter) getItem(position);

        if (!isForecast) {
            // The current AQI string must be a whole number; Integer.parseInt throws
            // NumberFormatException otherwise, including for null.
            int currentAqiIntValue = Integer.parseInt(pm.getAqiCurrent());
            String aqiCurrentString = pm.getAqiCurrent();
            // Values above 500 display as 500+, but the real value still picks the band, e.g. 612
            // shows 500+ with the severe circle and level.
            if (currentAqiIntValue > 500) {
                aqiCurrentString = "500+";
            }
            holder.viewCircleIdentifier.setBackgroundResource(getAQIIconDrawableId(currentAqiIntValue));
            holder.txtCurrentPm.setText(pm.getParameter());
            // For a value of 75 this gives ": 75  " followed by the satisfactory level string.
            holder.txtCurrentPmValue.setText(": " + aqiCurrentString + "  " + getAqiLevel(currentAqiIntValue));
            holder.jTxtAdvisory.setText(mContext.getResources().getString(R.string.health_advisory) + pm.getAdvisoryCurrent());
        } else {
            // The forecast string must also parse as a whole number, with the same 500+ capping as
            // the current value.
            int forecastAqiIntValue = Integer.parseInt(pm.getForecast());
            String aqiForecastString = pm.getForecast();
            if (forecastAqiIntValue > 500) {
                aqiForecastString = "500+";
            }
            holder.viewCircleIdentifier.setBackgroundResource(getAQIIconDrawableId(forecastAqiIntValue));
            holder.txtCurrentPm.setText(pm.getParameter());
            holder.txtCurrentPmValue.setText(": " + aqiForecastString + "  " + getAqiLevel(forecastAqiIntValue));
            holder.jTxtAdvisory.setText(mContext.getResources().getString(R.string.health_advisory) + pm.getAdvisoryForecast());
        }

        return convertView;
    }

    /**
     * Holds a row's child views so a recycled row skips findViewById.
     */
    private class ViewHolder {
        View viewCircleIdentifier;
        TextView txtCurrentPm;
        TextView txtCurrentPmValue;
        JustifiedTextView jTxtAdvisory;
    }

    /**
     * Bands are integer ranges 0–50, 51–100, 101–200, 201–300, 301–400 and 401 up; e.g. 150 fails
     * aqi < 51 and aqi < 101 but passes aqi < 201, giving the moderate circle. Negative values
     * fall in the first band.
     */
    public int getAQIIconDrawableId(int aqi) {
        return aqi < 51 ? R.drawable.shape_circle_good :
                aqi < 101 ? R.drawable.shape_circle_satisfactory :
                        aqi < 201 ? R.drawable.shape_circle_moderate :
                                aqi < 301 ? R.drawable.shape_circle_poor :
                                        aqi < 401 ? R.drawable.shape_circle_very_poor :
                                                R.drawable.shape_circle_severe;
    }

    /**
     * Uses the same limits as getAQIIconDrawableId so circle color and level word agree; changing
     * one band limit needs the other method changed too.
     */
    public String getAqiLevel(int aqi) {
        return aqi < 51 ? mContext.getResources().getString(R.string.good) :
                aqi < 101 ? mContext.getResources().getString(R.string.satisfactory) :
                        aqi < 201 ? mContext.getResources().getString(R.string.moderate) :
                                aqi < 301 ? mContext.getResources().getString(R.string.poor) :
                                        aqi < 401 ? mContext.getResources().getString(R.string.very_poor) :
                                                mContext.getResources().getString(R.string.severe);
    }
}
