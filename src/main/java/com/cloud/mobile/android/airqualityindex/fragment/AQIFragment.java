/*
 * Builds a screen that lists advisory bands from the cached data, either the air-quality bands or
 * the UV bands, chosen by a boolean extra on the host activity's intent. The texts come from the
 * Language entry picked by Store.getCurrentLanguage, so the screen depends on data that Store
 * saved earlier. With an empty cache it only shows a toast. A link flips the mode by starting
 * another AQIActivity with the opposite flag, and the close control returns to city selection and
 * finishes the host.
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
import android.widget.Toast;

import com.cloud.mobile.android.airqualityindex.R;
import com.cloud.mobile.android.airqualityindex.activity.AQIActivity;
import com.cloud.mobile.android.airqualityindex.activity.SelectCityActivity;
import com.cloud.mobile.android.airqualityindex.data.Store;
import com.cloud.mobile.android.airqualityindex.model.Advisory;
import com.cloud.mobile.android.airqualityindex.model.Language;
import com.cloud.mobile.android.airqualityindex.model.Root;

public class AQIFragment extends Fragment {
    /**
     * Key of the boolean extra that picks the mode; it is read from the host intent and written by
     * the toggle link, and a missing extra means air-quality mode.
     */
    private static final String IS_UV = "is_uv";
    TextView txtTitle;

    /**
     * Mode of this instance, read once in onCreateView; the toggle listener starts the opposite
     * one.
     */
    private boolean isUV;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View baseView = inflater.inflate(R.layout.fragment_aqi, null);
        // When nothing is cached, Store.load gives an empty languages array, so this check keeps
        // the indexing below from running; the bare layout is still returned and no listeners are
        // attached.
        if (Store.load(getActivity()).languages.length == 0) {
            Toast.makeText(getActivity(), R.string.data_refresh_error, Toast.LENGTH_LONG).show();
        } else {
            txtTitle = baseView.findViewById(R.id.aqiTitle);
            // Taken from the host activity's intent rather than from fragment arguments, so it
            // follows whichever intent started that activity.
            isUV = getActivity().getIntent().getBooleanExtra(IS_UV, false);
            // The link names the other mode: UV mode offers the air-quality info and vice versa,
            // shown bold and underlined through Html.fromHtml.
            if (isUV) {
                ((TextView) baseView.findViewById(R.id.open_uvi)).setText(Html.fromHtml("<u><b>" + getString(R.string.see_aqi_info) + "</b></u>"));
            } else {
                ((TextView) baseView.findViewById(R.id.open_uvi)).setText(Html.fromHtml("<u><b>" + getString(R.string.see_uvi_info) + "</b></u>"));
            }
            baseView.findViewById(R.id.open_uvi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new AQIActivity is stacked on top and this one is not finished, so Back
                    // returns to the previous mode; repeated toggles keep adding screens.
                    Intent newIntent = new Intent(getActivity(), AQIActivity.class);
                    newIntent.putExtra(IS_UV, !isUV);
                    getActivity().startActivity(newIntent);
                }
            });

            baseView.findViewById(R.id.aqi_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing starts a fresh city-selection screen and finishes the host, instead
                    // of returning along the back stack.
                    Intent newIntent = new Intent(getActivity(), SelectCityActivity.class);
                    getActivity().startActivity(newIntent);
                    getActivity().finish();
                }
            });

            // Air-quality mode fills six blocks from Advisory indexes 0 to 5, in the order good,
            // satisfactory, moderate, poor, very poor, severe. Each block gets its quality label,
            // its range, its advisory text with a trailing newline, and its risk text.
            if (!isUV) {
                txtTitle.setText(R.string.aqi_air_quality_index);
                Root root = Store.load(getActivity());
                // The stored language index is used as is, so it must be below languages.length or
                // this line throws.
                Language lang = root.languages[Store.getCurrentLanguage(getActivity())];
                // The Advisory array must hold at least six entries, or the reads at index 5 throw
                // ArrayIndexOutOfBoundsException.
                Advisory advisory[] = lang.Advisory;

                ((TextView) baseView.findViewById(R.id.current_pm_details_txt_good)).setText(advisory[0].Quality);
                ((TextView) baseView.findViewById(R.id.current_pm_details_range_good)).setText(advisory[0].Range);
                ((TextView) baseView.findViewById(R.id.current_advisory_details_text_good)).setText(advisory[0].health_advisory + "\n");
                ((TextView) baseView.findViewById(R.id.current_risk_details_text_good)).setText(advisory[0].health_risks);

                ((TextView) baseView.findViewById(R.id.current_pm_details_txt_satisfactory)).setText(advisory[1].Quality);
                ((TextView) baseView.findViewById(R.id.current_pm_details_range_satisfactory)).setText(advisory[1].Range);
                ((TextView) baseView.findViewById(R.id.current_advisory_details_text_satisfactory)).setText(advisory[1].health_advisory + "\n");
                ((TextView) baseView.findViewById(R.id.current_risk_details_text_satisfactory)).setText(advisory[1].health_risks);

                ((TextView) baseView.findViewById(R.id.current_pm_details_txt_moderate)).setText(advisory[2].Quality);
                ((TextView) baseView.findViewById(R.id.current_pm_details_range_moderate)).setText(advisory[2].Range);
                ((TextView) baseView.findViewById(R.id.current_advisory_details_text_moderate)).setText(advisory[2].health_advisory + "\n");
                ((TextView) baseView.findViewById(R.id.current_risk_details_text_moderate)).setText(advisory[2].health_risks);

                ((TextView) baseView.findViewById(R.id.current_pm_details_txt_poor)).setText(advisory[3].Quality);
                ((TextView) baseView.findViewById(R.id.current_pm_details_range_poor)).setText(advisory[3].Range);
                ((TextView) baseView.findViewById(R.id.current_advisory_details_text_poor)).setText(advisory[3].health_advisory + "\n");
                ((TextView) baseView.findViewById(R.id.current_risk_details_text_poor)).setText(advisory[3].health_risks);

                ((TextView) baseView.findViewById(R.id.current_pm_details_txt_very_poor)).setText(advisory[4].Quality);
                ((TextView) baseView.findViewById(R.id.current_pm_details_range_very_poor)).setText(advisory[4].Range);
                ((TextView) baseView.findViewById(R.id.current_advisory_details_text_very_poor)).setText(advisory[4].health_advisory + "\n");
                ((TextView) baseView.findViewById(R.id.current_risk_details_text_very_poor)).setText(advisory[4].health_risks);

                ((TextView) baseView.findViewById(R.id.current_pm_details_txt_severe)).setText(advisory[5].Quality);
                ((TextView) baseView.findViewById(R.id.current_pm_details_range_severe)).setText(advisory[5].Range);
                ((TextView) baseView.findViewById(R.id.current_advisory_details_text_severe)).setText(advisory[5].health_advisory + "\n");
                ((TextView) baseView.findViewById(R.id.current_risk_details_text_severe)).setText(advisory[5].health_risks);
            } else {
                // UV mode reuses the same layout blocks but fills only five of them.
                txtTitle.setText(R.string.uv_index);
                Root root = Store.load(getActivity());
                Language lang = root.languages[Store.getCurrentLanguage(getActivity())];
                // Uv_Advisory must hold at least five entries, read at indexes 0 to 4.
                Advisory advisory[] = lang.Uv_Advisory;

                ((TextView) baseView.findViewById(R.id.current_pm_details_txt_good)).setText(advisory[0].Quality);
                ((TextView) baseView.findViewById(R.id.current_pm_details_range_good)).setText(advisory[0].Range);
                ((TextView) baseView.findViewById(R.id.current_advisory_details_text_good)).setText(advisory[0].health_advisory + "\n");
                // UV bands show no risk text, so each block's risk row is set GONE, which also
                // removes its space from the layout.
                baseView.findViewById(R.id.current_risk_details_text_good).setVisibility(View.GONE);
                // In UV mode the icons get their own colours: the good block keeps
                // shape_circle_good, and each later block takes the next drawable, from moderate
                // through severe.
                baseView.findViewById(R.id.current_pm_details_value_icon_good).setBackgroundResource(R.drawable.shape_circle_good);


                ((TextView) baseView.findViewById(R.id.current_pm_details_txt_satisfactory)).setText(advisory[1].Quality);
                ((TextView) baseView.findViewById(R.id.current_pm_details_range_satisfactory)).setText(advisory[1].Range);
                ((TextView) baseView.findViewById(R.id.current_advisory_details_text_satisfactory)).setText(advisory[1].health_advisory + "\n");
                baseView.findViewById(R.id.current_risk_details_text_satisfactory).setVisibility(View.GONE);
                // The satisfactory block shows the moderate circle.
                baseView.findViewById(R.id.current_pm_details_value_icon_satisfactory).setBackgroundResource(R.drawable.shape_circle_moderate);

                ((TextView) baseView.findViewById(R.id.current_pm_details_txt_moderate)).setText(advisory[2].Quality);
                ((TextView) baseView.findViewById(R.id.current_pm_details_range_moderate)).setText(advisory[2].Range);
                ((TextView) baseView.findViewById(R.id.current_advisory_details_text_moderate)).setText(advisory[2].health_advisory + "\n");
                baseView.findViewById(R.id.current_risk_details_text_moderate).setVisibility(View.GONE);
                // The moderate block's icon is addressed by the id current_pm_details_value_icon1
                // and shows the poor circle.
                baseView.findViewById(R.id.current_pm_details_value_icon1).setBackgroundResource(R.drawable.shape_circle_poor);

                ((TextView) baseView.findViewById(R.id.current_pm_details_txt_poor)).setText(advisory[3].Quality);
                ((TextView) baseView.findViewById(R.id.current_pm_details_range_poor)).setText(advisory[3].Range);
                ((TextView) baseView.findViewById(R.id.current_advisory_details_text_poor)).setText(advisory[3].health_advisory + "\n");
                baseView.findViewById(R.id.current_risk_details_text_poor).setVisibility(View.GONE);
                // The poor block's icon, id current_pm_details_value_icon2, shows the very-poor
                // circle.
                baseView.findViewById(R.id.current_pm_details_value_icon2).setBackgroundResource(R.drawable.shape_circle_very_poor);

                ((TextView) baseView.findViewById(R.id.current_pm_details_txt_very_poor)).setText(advisory[4].Quality);
                ((TextView) baseView.findViewById(R.id.current_pm_details_range_very_poor)).setText(advisory[4].Range);
                ((TextView) baseView.findViewById(R.id.current_advisory_details_text_very_poor)).setText(advisory[4].health_advisory + "\n");
                baseView.findViewById(R.id.current_risk_details_text_very_poor).setVisibility(View.GONE);
                // The very-poor block's icon, id current_pm_details_value_icon3, shows the severe
                // circle.
                baseView.findViewById(R.id.current_pm_details_value_icon3).setBackgroundResource(R.drawable.shape_circle_severe);

                // There is no sixth UV band, so the view rlt_severe and the severe block's
                // advisory and risk texts are hidden.
                baseView.findViewById(R.id.rlt_severe).setVisibility(View.GONE);
                baseView.findViewById(R.id.current_advisory_details_text_severe).setVisibility(View.GONE);
                baseView.findViewById(R.id.current_risk_details_text_severe).setVisibility(View.GONE);


            }
        }
        // Returned in both modes and also when the cache is empty.
        return baseView;

    }
}
