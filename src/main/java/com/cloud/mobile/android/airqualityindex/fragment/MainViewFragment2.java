/*
 * Shows one monitoring station's air quality screen. It reads the station passed in the hosting
 * activity's intent and takes the current and forecast AQI, advisories, risks and weather from the
 * first entry of its parameter list. It then fills two dial gauges, weather tiles and a UV block.
 * The current gauge animates on a timer, and the forecast gauge animates once the user scrolls
 * near it; each animation turns an arrow while a counter updates the centre text. Tapping a gauge
 * reads its figures aloud through a TextToSpeech engine made in onCreateView and shut down in
 * onDestroy, and the buttons open the details and precautions screens.
 */
package com.cloud.mobile.android.airqualityindex.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cloud.mobile.android.airqualityindex.R;
import com.cloud.mobile.android.airqualityindex.activity.MainDetailsActivity;
import com.cloud.mobile.android.airqualityindex.activity.PrecautionsActivity;
import com.cloud.mobile.android.airqualityindex.data.Store;
import com.cloud.mobile.android.airqualityindex.model.Hardcode;
import com.cloud.mobile.android.airqualityindex.model.Language;
import com.cloud.mobile.android.airqualityindex.model.Root;
import com.cloud.mobile.android.airqualityindex.model.Station;
import com.cloud.mobile.android.airqualityindex.views.ArrowMarker;
import com.cloud.mobile.android.airqualityindex.views.FortuneWheel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MainViewFragment2 extends Fragment {
    TextView txtAqiForecast, txtHealthAdvisoryForecast, txtAqiCurrent, txtHealthAdvisoryCurrent, txtTemperature, txtWindSpeed, txtRainFall;
    ScrollView rootView;
    RelativeLayout rltForecast, rltRainfall, rltUvData, rltTemperature, rltWindSpeed;
    FortuneWheel mFortuneWheelCurrentAqi, mFortuneWheelForecastAqi;
    ArrowMarker mArrowMarkerCurentAqi, mArrowMarkerForecast, mArrowMarkerShadowCurentAqi, mArrowMarkerShadowForecast;
    String currentAqiType, currentAqiLevel, currentAqiMessage, forecastAqiType, forecastAqiLevel, forecastAqiMessage;
    /**
     * Both values stay 0 until onCreateView parses them from the station, and the animations read
     * them later.
     */
    int currentAqi, forecastAqi;
    /**
     * Guards the scroll listener so the forecast animation starts at most once per view, however
     * many scroll events follow.
     */
    boolean scrollReached = false;
    private ImageView imgUvStatus;

    private TextToSpeech tts;
    private TextView txtUvValue, txtUvAdvisory, txtUvStatus,txtTemperatureRange;
    /**
     * Localised fixed labels for the chosen language, used as spoken headings between sentences.
     */
    private Hardcode hardcode;
    private String currentRiskMessage, forecastRiskMessage;
    /**
     * Holds the status passed to the TextToSpeech init callback, and each speak method checks it
     * before queuing speech.
     */
    private int initStatus = 0;
    private LinearLayout lnLytUVIScale;
    private ImageView imgMarker;
    /**
     * Set in onDetach; the centre-text methods check it because animator updates can still arrive
     * after the fragment is detached, when getString no longer works.
     */
    private boolean hasActivtyEnded;

    public MainViewFragment2() {
        currentAqi = 0;
        forecastAqi = 0;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first parameter of the station is used throughout. Its AQI and forecast strings
        // must be integer text, or Integer.parseInt throws NumberFormatException here.
        final Station station = getActivity().getIntent().getParcelableExtra("selected_station");
        Root root = Store.load(getActivity());
        // The stored language index picks the matching Language entry, so it must lie within the
        // languages array.
        Language lang = root.languages[Store.getCurrentLanguage(getActivity())];
        hardcode = lang.hardcode;

        currentAqi = Integer.parseInt(station.getParameters().get(0).getAqiCurrent());
        currentAqiType = station.getParameters().get(0).getParameter().toUpperCase();
        currentAqiLevel = getAqiLevel(currentAqi);
        currentAqiMessage = station.getParameters().get(0).getAdvisoryCurrent();
        currentRiskMessage = station.getParameters().get(0).getHealthRiskCurrent();

        forecastAqi = Integer.parseInt(station.getParameters().get(0).getForecast());
        forecastAqiType = station.getParameters().get(0).getParameter().toUpperCase();
        forecastAqiLevel = getAqiLevel(forecastAqi);
        forecastAqiMessage = station.getParameters().get(0).getAdvisoryForecast();
        forecastRiskMessage = station.getParameters().get(0).getHealthRiskForecast();

        // The layout's root must be a ScrollView, or this cast throws ClassCastException. The
        // listener below relies on its scroll position.
        rootView = (ScrollView) inflater.inflate(R.layout.fragment_main_view, null);

        rltForecast = rootView.findViewById(R.id.rlt_forecast);
        rootView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                // Fires once the scroll offset passes the forecast block's top minus half its
                // height. For example, a block at y 1200 and 400 tall triggers after scrolling
                // past 1000.
                if (!scrollReached && rootView.getScrollY() > (rltForecast.getY() - (rltForecast.getHeight() / 2))) {
                    scrollReached = true;
                    startForecastAqiAnimation();
                }
            }
        });

        mFortuneWheelCurrentAqi = rootView.findViewById(R.id.current_aqi_wheel);

        mFortuneWheelForecastAqi = rootView.findViewById(R.id.forecast_aqi_wheel);
        mFortuneWheelCurrentAqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 speaks the text advisory and risk strings; index 2 uses the hardcoded
                // headings with the sound-specific strings; every other index uses fixed
                // Devanagari headings with those same sound strings.
                if (Store.getCurrentLanguage(getActivity()) == 0) {
                    speakMultipleSentencesEnglish(new String[]{station.getParameters().get(0).getSoundCurrent(), hardcode.health_advisory, currentAqiMessage, hardcode.health_risks, currentRiskMessage});

                } else if (Store.getCurrentLanguage(getActivity()) == 2) {
                    speakMultipleSentences(new String[]{station.getParameters().get(0).getSoundCurrent(), hardcode.health_advisory, station.getParameters().get(0).getAdvisoryForSoundCurrent(), hardcode.health_risks, station.getParameters().get(0).getSoundHealthRiskCurrent()});

                } else {
                    speakMultipleSentences(new String[]{station.getParameters().get(0).getSoundCurrent(), "स्वास्थ्य सलाहकार", station.getParameters().get(0).getAdvisoryForSoundCurrent(), "स्वास्थ्य जोखिम", station.getParameters().get(0).getSoundHealthRiskCurrent()});

                }
            }
        });
        mFortuneWheelForecastAqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Store.getCurrentLanguage(getActivity()) == 0) {
                    speakMultipleSentencesEnglish(new String[]{station.getParameters().get(0).getSoundForecast(), hardcode.health_advisory, forecastAqiMessage, hardcode.health_risks, forecastRiskMessage});

                } else if (Store.getCurrentLanguage(getActivity()) == 2) {
                    speakMultipleSentences(new String[]{station.getParameters().get(0).getSoundForecast(), hardcode.health_advisory, station.getParameters().get(0).getAdvisoryForSoundForecast(), hardcode.health_risks, station.getParameters().get(0).getSoundHealthRiskForecast()});

                } else {
                    speakMultipleSentences(new String[]{station.getParameters().get(0).getSoundForecast(), "स्वास्थ्य सलाहकार", station.getParameters().get(0).getAdvisoryForSoundForecast(), "स्वास्थ्य जोखिम", station.getParameters().get(0).getSoundHealthRiskForecast()});

                }
            }
        });
        mArrowMarkerCurentAqi = rootView.findViewById(R.id.current_aqi_arrow);
        mArrowMarkerShadowCurentAqi = rootView.findViewById(R.id.current_aqi_arrow_shadow);
        // The shadow arrow gets a fixed tint so it reads apart from the main arrow when it starts
        // blinking.
        mArrowMarkerShadowCurentAqi.setArrowTint(Color.parseColor("#1E90FF"));

        mArrowMarkerForecast = rootView.findViewById(R.id.forecast_aqi_arrow);
        mArrowMarkerShadowForecast = rootView.findViewById(R.id.forecast_aqi_arrow_shadow);
        mArrowMarkerShadowForecast.setArrowTint(Color.parseColor("#1E90FF"));

        rltRainfall = rootView.findViewById(R.id.rain_fall_main);
        rltTemperature = rootView.findViewById(R.id.tempreture_main);
        rltWindSpeed = rootView.findViewById(R.id.wind_speed_main);

        txtTemperature = rootView.findViewById(R.id.tempreture);
        txtTemperatureRange = rootView.findViewById(R.id.tempreture_max);
        // The layout's own text acts as the format pattern, filled with the minimum and maximum
        // temperature and then parsed as HTML.
        txtTemperatureRange.setText(Html.fromHtml(String.format(txtTemperatureRange.getText().toString(), station.getTempMin(), station.getTempMax())));

        txtWindSpeed = rootView.findViewById(R.id.wind_speed);
        txtRainFall = rootView.findViewById(R.id.rain_fall);

        // A tile is hidden only for the exact strings "", "0" or "-1"; any other text, such as
        // "0.0", is shown as given.
        if (station.getTemperature().equals("") || station.getTemperature().equals("0") || station.getTemperature().equals("-1")) {
            rltTemperature.setVisibility(View.GONE);
        } else {
            txtTemperature.setText(station.getTemperature());
        }

        if (station.getWindspeed().equals("") || station.getWindspeed().equals("0") || station.getWindspeed().equals("-1")) {
            rltWindSpeed.setVisibility(View.GONE);
        } else {
            txtWindSpeed.setText(station.getWindspeed());
        }

        if (station.getRainfall().equals("") || station.getRainfall().equals("0") || station.getRainfall().equals("-1")) {
            rltRainfall.setVisibility(View.GONE);
        } else {
            txtRainFall.setText(station.getRainfall());
        }



        txtAqiCurrent = rootView.findViewById(R.id.txt_aqi_current);
        txtAqiForecast = rootView.findViewById(R.id.txt_aqi_forecast);

        // After a second, when the views have been laid out and have a width, each wheel's height
        // is set to its width so it is square. The same params object then goes to the arrow, its
        // shadow and the centre text so all four overlap exactly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int size = mFortuneWheelCurrentAqi.getWidth();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFortuneWheelCurrentAqi.getLayoutParams();
                params.height = size;
                mFortuneWheelCurrentAqi.setLayoutParams(params);
                mArrowMarkerCurentAqi.setLayoutParams(params);
                mArrowMarkerShadowCurentAqi.setLayoutParams(params);
                txtAqiCurrent.setLayoutParams(params);

                size = mFortuneWheelForecastAqi.getWidth();
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mFortuneWheelForecastAqi.getLayoutParams();
                params2.height = size;
                mFortuneWheelForecastAqi.setLayoutParams(params2);
                mArrowMarkerForecast.setLayoutParams(params2);
                mArrowMarkerShadowForecast.setLayoutParams(params2);
                txtAqiForecast.setLayoutParams(params2);

            }
        }, 1000);


        // Starts half a second after the resizing above, so the current gauge animates at its
        // final size.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startCurrentAqiAnimation();
            }
        }, 1500);

        // Shows both centres as 000 until their counters run.
        setCurrentCenterText(0);
        setForecastCenterText(0);


        txtHealthAdvisoryCurrent = rootView.findViewById(R.id.current_advisory_text);
        // The advisory and risk strings are inserted into HTML unescaped, so any tags they contain
        // are rendered.
        txtHealthAdvisoryCurrent.setText(Html.fromHtml("<u>" + getString(R.string.health_advisory) + "</u> " + currentAqiMessage + "<br><br>" + "<u>" + getString(R.string.health_risks) + "</u>: " + currentRiskMessage));

        txtHealthAdvisoryForecast = rootView.findViewById(R.id.forecast_advisory_text);
        txtHealthAdvisoryForecast.setText(Html.fromHtml("<u>" + getString(R.string.health_advisory) + "</u> " + forecastAqiMessage + "<br><br>" + "<u>" + getString(R.string.health_risks) + "</u>: " + forecastRiskMessage));

        rootView.findViewById(R.id.btn_more_info_current).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newIntent = new Intent(getActivity(), MainDetailsActivity.class);
                // The cast picks the Parcelable overload of putExtra, so the same station and city
                // objects pass on to the details screen.
                newIntent.putExtra("selected_station", (Parcelable) getActivity().getIntent().getParcelableExtra("selected_station"));
                newIntent.putExtra("city", (Parcelable) getActivity().getIntent().getParcelableExtra("city"));
                getActivity().startActivity(newIntent);
            }
        });

        rootView.findViewById(R.id.btn_more_info_forecast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newIntent = new Intent(getActivity(), MainDetailsActivity.class);
                newIntent.putExtra("selected_station", (Parcelable) getActivity().getIntent().getParcelableExtra("selected_station"));
                newIntent.putExtra("city", (Parcelable) getActivity().getIntent().getParcelableExtra("city"));
                getActivity().startActivity(newIntent);
            }
        });


        rootView.findViewById(R.id.btn_precautions_current).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent precautionsIntent = new Intent(getActivity(), PrecautionsActivity.class);
                // Passes the raw AQI string, not the parsed int, as the status extra.
                precautionsIntent.putExtra("status", station.getParameters().get(0).getAqiCurrent());
                precautionsIntent.putExtra("message", station.getParameters().get(0).getWhatShouldIDo());
                startActivity(precautionsIntent);
            }
        });

        rootView.findViewById(R.id.btn_precautions_forecast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent precautionsIntent = new Intent(getActivity(), PrecautionsActivity.class);
                precautionsIntent.putExtra("status", station.getParameters().get(0).getForecast());
                precautionsIntent.putExtra("message", station.getParameters().get(0).getWhatShouldIDoForecast());
                startActivity(precautionsIntent);
            }
        });


        TextView date = rootView.findViewById(R.id.date);
        Calendar c = Calendar.getInstance();
        // Day and month names use the device's default locale, and hh is the hour on a 12-hour
        // clock, followed by its AM/PM marker.
        SimpleDateFormat df = new SimpleDateFormat("EEEE, dd MMMM yyyy, hh:mm:ss a");
        date.setText(df.format(c.getTime()));

        TextView city = rootView.findViewById(R.id.city_name);
        TextView cityWeather = rootView.findViewById(R.id.weather_city_name);


        city.setText(station.getStn_name());
        cityWeather.setText(station.getStn_name());
        cityWeather.setSelected(true);

        //UV data
        rltUvData = rootView.findViewById(R.id.rlt_uv_data);
        txtUvValue = rltUvData.findViewById(R.id.txt_current_uv_quality);
        txtUvAdvisory = rltUvData.findViewById(R.id.txt_uv_advisory);
        txtUvStatus = rltUvData.findViewById(R.id.txt_uv_status);
        imgUvStatus = rltUvData.findViewById(R.id.img_uv_status);
        // Double.parseDouble throws NumberFormatException on non-numeric text. A negative value
        // hides the whole UV block, so the marker code below only runs for values of zero or more.
        final double uvValue = Double.parseDouble(station.getUv_current());
        if (uvValue < 0)
            rltUvData.setVisibility(View.GONE);
        else {
            txtUvValue.setText(uvValue + "");
            txtUvAdvisory.setText(Html.fromHtml("<u>" + getString(R.string.health_advisory) + "</u> " + station.getUv_advisory_current()));
            txtUvStatus.setText(getUVIStatusString(uvValue));
            imgUvStatus.setImageResource(getUVIStatusImage(uvValue));

            rltUvData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent newIntent = new Intent(getActivity(), MainDetailsActivity.class);
                    newIntent.putExtra("selected_station", (Parcelable) getActivity().getIntent().getParcelableExtra("selected_station"));
                    newIntent.putExtra("city", (Parcelable) getActivity().getIntent().getParcelableExtra("city"));
                    getActivity().startActivity(newIntent);
                }
            });

            lnLytUVIScale = rootView.findViewById(R.id.uv_scale);
            imgMarker = rootView.findViewById(R.id.img_marker);

            lnLytUVIScale.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imgMarker.getLayoutParams();
                    // Values above 9 are pinned to 9.5 so the marker stays inside the scale. With
                    // a 500 px scale, UV 3 gives a 150 px margin and UV 11 gives 475 px.
                    lp.leftMargin = (int) (((uvValue > 9 ? 9.5 : uvValue) * lnLytUVIScale.getWidth()) / 10);
                    imgMarker.setLayoutParams(lp);
                }
            }, 1000);
        }

        // Creates the engine with a specific engine package. The listener stores the status
        // asynchronously, so a tap before init completes is checked against whatever initStatus
        // holds then.
        tts = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                initStatus = status;
            }
        }, "com.google.android.tts");

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hasActivtyEnded = true;
    }

    private void setArrowBlinkingAnimationCurrentAqi() {
        // Loads the fade-out resource and restarts it endlessly, making the shadow arrow blink
        // until another animation replaces it.
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        anim.setRepeatMode(Animation.RESTART);
        anim.setRepeatCount(Animation.INFINITE);
        mArrowMarkerShadowCurentAqi.startAnimation(anim);
    }

    private void setArrowBlinkingAnimationForecast() {
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        anim.setRepeatMode(Animation.RESTART);
        anim.setRepeatCount(Animation.INFINITE);
        mArrowMarkerShadowForecast.startAnimation(anim);
    }

    /**
     * Builds four lines: the AQI label, the value padded to three digits, the level and the
     * pollutant type. For example, value 7 gives "007" on the second line.
     */
    private void setCurrentCenterText(int value) {
        if (!hasActivtyEnded) {
            String mainData = String.format(getString(R.string.aqi) + "\n%03d\n%s\n%s", value, currentAqiLevel, currentAqiType);
            SpannableString s = new SpannableString(mainData);

            final String lines[] = mainData.split("\n");
            int i = 0, start = 0;
            // Sizes in dip for each line in order. The array has four entries, so the text must
            // split into at most four lines.
            int[] size = {30, 80, 24, 24};
            for (; i < lines.length; i++) {
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(size[i], true);
                // Each span covers its line plus the following newline, except on the last line.
                // If the first line is 3 characters long, it spans 0 to 4, and the next line
                // starts at 4.
                s.setSpan(span
                        , start
                        , start + lines[i].length() + (i == (lines.length - 1) ? 0 : 1)
                        , 0);
                start += lines[i].length() + 1;
            }
            StyleSpan bss = new StyleSpan(Typeface.BOLD);
            // Only the label line is bold.
            s.setSpan(bss, 0, lines[0].length(), 0);
            txtAqiCurrent.setText(s);
        }
    }

    private void setForecastCenterText(int value) {
        if (!hasActivtyEnded) {
            // Same layout as the current-AQI text, but it uses the forecast level and type and
            // writes into the forecast centre view.
            String mainData = String.format(getString(R.string.aqi) + "\n%03d\n%s\n%s", value, forecastAqiLevel, forecastAqiType);
            SpannableString s = new SpannableString(mainData);

            final String lines[] = mainData.split("\n");
            int i = 0, start = 0;
            int[] size = {30, 80, 24, 24};
            for (; i < lines.length; i++) {
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(size[i], true);
                s.setSpan(span, start
                        , start + lines[i].length() + (i == (lines.length - 1) ? 0 : 1)
                        , 0);
                start += lines[i].length() + 1;
            }
            StyleSpan bss = new StyleSpan(Typeface.BOLD);
            s.setSpan(bss, 0, lines[0].length(), 0);
            txtAqiForecast.setText(s);
        }
    }

    private void startCurrentAqiAnimation() {
        // Turns the AQI into an angle at 0.64286 degrees per unit, so AQI 200 rotates about 128.57
        // degrees. Exactly 500 and anything above 500 use fixed angles, so larger values never
        // rotate further.
        float value = (float) (currentAqi * 0.64286);

        if (currentAqi == 500)
            value = 308.5728f;
        if (currentAqi > 500)
            value = 315.0014f;
        final float rotatedValue = value;

        // Pivots at the centre of the arrow view, which shares its bounds with the square wheel.
        RotateAnimation rotateAnimation = new RotateAnimation(0, value, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnimation.setDuration(1000);

        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A view animation does not change the view's properties, so the final angle is
                // applied with setRotation. This keeps the arrow in place after the animation
                // ends.
                mArrowMarkerShadowCurentAqi.setRotation(rotatedValue);
                mArrowMarkerCurentAqi.setRotation(rotatedValue);
                // The shadow arrow appears only now, at the final angle, and then starts blinking.
                mArrowMarkerShadowCurentAqi.setVisibility(View.VISIBLE);
                setArrowBlinkingAnimationCurrentAqi();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mArrowMarkerCurentAqi.startAnimation(rotateAnimation);


        // Counts from 0 to the AQI over the same second as the rotation, rewriting the centre text
        // on each frame. AQI 120 runs through 000 to 120.
        ValueAnimator animator = ValueAnimator.ofInt(0, currentAqi);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setCurrentCenterText((int) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void startForecastAqiAnimation() {
        // Uses the same angle mapping as the current gauge, applied to the forecast AQI.
        float value = (float) (forecastAqi * 0.64286);

        if (forecastAqi == 500)
            value = 308.5728f;
        if (forecastAqi > 500)
            value = 315.0014f;
        final float rotatedValue = value;

        RotateAnimation rotateAnimation = new RotateAnimation(0, value, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnimation.setDuration(1000);

        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mArrowMarkerShadowForecast.setRotation(rotatedValue);
                mArrowMarkerForecast.setRotation(rotatedValue);
                mArrowMarkerShadowForecast.setVisibility(View.VISIBLE);
                setArrowBlinkingAnimationForecast();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mArrowMarkerForecast.startAnimation(rotateAnimation);


        // Triggered by the scroll listener rather than a timer, so the forecast counter starts
        // only when the user reaches it.
        ValueAnimator animator = ValueAnimator.ofInt(0, forecastAqi);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setForecastCenterText((int) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void speak(String text) {
        if (initStatus == TextToSpeech.SUCCESS)
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        else
            Toast.makeText(getActivity(), "Text To Speech Error!", Toast.LENGTH_SHORT).show();
    }

    private void speakTwoSentence(String text1, String text2) {
        if (initStatus == TextToSpeech.SUCCESS) {
            // Stops current speech first, then queues both sentences with a one-second pause
            // between them.
            tts.stop();
            tts.speak(text1, TextToSpeech.QUEUE_ADD, null);
            tts.playSilence(1000, TextToSpeech.QUEUE_ADD, null);
            tts.speak(text2, TextToSpeech.QUEUE_ADD, null);
        } else
            Toast.makeText(getActivity(), "Text To Speech Error!", Toast.LENGTH_SHORT).show();
    }

    private void speakMultipleSentences(String[] text) {

        // Stops earlier speech so a new tap replaces the previous reading instead of adding to it.
        tts.stop();

        boolean iSupported = false;
        // Sets a Hindi locale on the engine; only the LANG_AVAILABLE result counts as supported,
        // and any other result shows the error toast.
        if (tts.setLanguage(new Locale("hi")) == TextToSpeech.LANG_AVAILABLE)
            iSupported = true;
        if (initStatus == TextToSpeech.SUCCESS && iSupported) {
            for (String message : text) {
                // Each sentence is preceded by half a second of silence. QUEUE_ADD keeps them in
                // array order.
                tts.playSilence(500, TextToSpeech.QUEUE_ADD, null);
                tts.speak(message, TextToSpeech.QUEUE_ADD, null);
            }
        } else
            Toast.makeText(getActivity(), "Text To Speech Error!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Unlike the method above, it does not set a language, so it speaks in whatever language the
     * engine currently uses.
     */
    private void speakMultipleSentencesEnglish(String[] text) {
        if (initStatus == TextToSpeech.SUCCESS) {
            tts.stop();
            for (String message : text) {
                tts.playSilence(500, TextToSpeech.QUEUE_ADD, null);
                tts.speak(message, TextToSpeech.QUEUE_ADD, null);
            }
        } else
            Toast.makeText(getActivity(), "Text To Speech Error!", Toast.LENGTH_SHORT).show();
    }

    public String getAqiLevel(int aqi) {
        // Upper bounds per band are 50, 100, 200, 300 and 400, with everything above being severe.
        // AQI 150 gives the moderate string, and any negative value gives good.
        return aqi < 51
                ? getString(R.string.good)
                : aqi < 101
                ? getString(R.string.satisfactory)
                : aqi < 201
                ? getString(R.string.moderate)
                : aqi < 301
                ? getString(R.string.poor)
                : aqi < 401
                ? getString(R.string.very_poor)
                : getString(R.string.severe);
    }

    public String getAqiLevelSound(int aqi) {
        // Uses the same bands as getAqiLevel but returns fixed Devanagari words instead of string
        // resources.
        return aqi < 51
                ? "अच्छी"
                : aqi < 101
                ? "संतोषजनक"
                : aqi < 201
                ? "मध्यम"
                : aqi < 301
                ? "खराब"
                : aqi < 401
                ? "बहुत खराब"
                : "गंभीर";
    }

    public String getMarathiAqiLevelSound(int aqi) {
        // Same bands as above, with a different set of fixed Devanagari words.
        return aqi < 51
                ? "उत्तम"
                : aqi < 101
                ? "समाधानकारक"
                : aqi < 201
                ? "मध्यम"
                : aqi < 301
                ? "वाईट"
                : aqi < 401
                ? "अतिशय वाईट"
                : "तीव्रप्रदूषण";
    }

    private String getUVIAdvisoryString(double val) {
        // Bands end below 4.1, 5.1 and 9.1, with each result prefixed by an underlined
        // health-advisory heading as HTML. UV 4.5 falls in the second band.
        return val < 4.1 ? "<u>" + getString(R.string.health_advisory) + "</u> " + getString(R.string.health_advisory_no_health_risk_to_general_public) :
                val < 5.1 ? "<u>" + getString(R.string.health_advisory) + "</u> " + getString(R.string.health_advisory_little_risk_of_harm_from_unprotected_sun_exposure_it_is_advisable_to_use_uv_protective_accessories_for_sensitive_people_general_public_less_likely_to_be_affected) :
                        val < 9.1 ? "<u>" + getString(R.string.health_advisory) + "</u> " + getString(R.string.high_risk_message) :
                                ("<u>" + getString(R.string.health_advisory) + "</u> " + getString(R.string.severe_message));
    }

    private String getUVIStatusString(double val) {
        // Uses the same three thresholds as the advisory and image lookups, so label and colour
        // always match. UV 4.5 gives the low-risk string.
        return val < 4.1 ? getString(R.string.no_risk) :
                val < 5.1 ? getString(R.string.low_risk) :
                        val < 9.1 ? getString(R.string.high_risk) :
                                getString(R.string.severe);
    }

    private int getUVIStatusImage(double val) {
        // Returns a drawable resource id. UV 4.5 gives the moderate circle and UV 9.1 or more
        // gives the severe circle.
        return val < 4.1 ? R.drawable.shape_circle_good :
                val < 5.1 ? R.drawable.shape_circle_moderate :
                        val < 9.1 ? R.drawable.shape_circle_very_poor :
                                R.drawable.shape_circle_severe;
    }

    public static float convertDpToPixel(float dp) {
        // Uses system-wide display metrics rather than the activity's. At 480 dpi, 10 dp becomes
        // 30 px, and the rounded result is returned as a float.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return Math.round(px);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any speech still playing and releases the engine when the fragment is destroyed.
        tts.stop();
        // Shutdown releases the engine, so tts must not be used after this point.
        tts.shutdown();
    }
}
