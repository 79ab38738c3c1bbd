/*
 * Shows the UV index information screen, with an underlined, bold link that opens the AQI
 * information screen and a close button that returns to city selection.
 */
package com.cloud.mobile.android.airqualityindex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.mobile.android.airqualityindex.R;
import com.cloud.mobile.android.airqualityindex.activity.AQIActivity;
import com.cloud.mobile.android.airqualityindex.activity.SelectCityActivity;

public class UVIFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View baseView = inflater.inflate(R.layout.fragment_uvi, null);

        TextView aqi = baseView.findViewById(R.id.open_aqi);
        // Html.fromHtml applies the underline and bold styling to the localized see_aqi_info text.
        aqi.setText(Html.fromHtml("<u><b>" + getString(R.string.see_aqi_info) + "</b></u>"));
        baseView.findViewById(R.id.open_aqi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newIntent = new Intent(getActivity(), AQIActivity.class);
                // This activity is not finished here, so pressing back from the AQI screen returns
                // to this screen.
                getActivity().startActivity(newIntent);
            }
        });

        baseView.findViewById(R.id.uvi_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newIntent = new Intent(getActivity(), SelectCityActivity.class);
                getActivity().startActivity(newIntent);
                // Finishing after starting city selection takes this screen off the back stack.
                getActivity().finish();
            }
        });

        return baseView;

    }
}
