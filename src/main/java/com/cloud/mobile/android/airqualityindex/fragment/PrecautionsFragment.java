/*
 * Shows the precautions for an air quality level, using two string extras from the host activity's
 * intent: an AQI number that chooses an animated image, and a message shown as text.
 */
package com.cloud.mobile.android.airqualityindex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.mobile.android.airqualityindex.R;
import com.cloud.mobile.android.airqualityindex.views.PlayGifView;

public class PrecautionsFragment extends Fragment {

    /**
     * Intent extra keys that the launching screen must set; the "status" value has to be an
     * integer string.
     */
    public static final String PRECAUTIONS_AQI_VALUE = "status";
    public static final String PRECAUTIONS_MESSAGE = "message";

    View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_precautions, container, false);

        String aqiValue = getActivity().getIntent().getStringExtra(PRECAUTIONS_AQI_VALUE);
        String message = getActivity().getIntent().getStringExtra(PRECAUTIONS_MESSAGE);

        PlayGifView precautionsImageView = mRootView.findViewById(R.id.viewGif);
        // Integer.parseInt requires a numeric extra, e.g. "142".
        precautionsImageView.setImageResource(getAqiAnimatedImage(Integer.parseInt(aqiValue)));

        TextView precaution = mRootView.findViewById(R.id.txt_precautions);
        // A '#' in the message marks a line break, e.g. "Wear a mask#Stay indoors" shows as two
        // lines.
        precaution.setText(message.replace("#", "\n"));

        return mRootView;
    }

    /**
     * Six bands with upper limits 50, 100, 200, 300 and 400; for example, 150 gives
     * animated_moderate and 450 gives animated_severe.
     */
    public int getAqiAnimatedImage(int aqi) {
        return (aqi < 51 ? R.drawable.animated_good : (aqi < 101 ? R.drawable.animated_satisfactory : (aqi < 201 ? R.drawable.animated_moderate : (aqi < 301 ? R.drawable.animated_poor : (aqi < 401 ? R.drawable.animated_very_poor : R.drawable.animated_severe)))));
    }

}
