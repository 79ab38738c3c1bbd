/*
 * Shared base for the app's screens. It builds the tab bar, header and footer, places the
 * subclass's fragment from getFragment into R.id.fragment, and applies the labels and notice
 * button that come with stored server data. The Cities tab opens the splash screen, and the AQI
 * and About tabs open only when data is loaded. Refresh pulls data, updates the widget and notice,
 * then reloads the city list or restarts a station or details screen with the matching refreshed
 * objects. The language icon stores the new index, changes the locale and restarts from the splash
 * screen.
 */
package com.cloud.mobile.android.airqualityindex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cloud.mobile.android.airqualityindex.R;
import com.cloud.mobile.android.airqualityindex.SafarAirWidget;
import com.cloud.mobile.android.airqualityindex.data.Store;
import com.cloud.mobile.android.airqualityindex.fragment.MainDetailsFragment;
import com.cloud.mobile.android.airqualityindex.fragment.MainViewFragment2;
import com.cloud.mobile.android.airqualityindex.fragment.SelectCityFragment;
import com.cloud.mobile.android.airqualityindex.fragment.SelectStationFragment;
import com.cloud.mobile.android.airqualityindex.model.City;
import com.cloud.mobile.android.airqualityindex.model.Content;
import com.cloud.mobile.android.airqualityindex.model.Hardcode;
import com.cloud.mobile.android.airqualityindex.model.Language;
import com.cloud.mobile.android.airqualityindex.model.Root;
import com.cloud.mobile.android.airqualityindex.model.Station;
import com.cloud.mobile.android.airqualityindex.utils.FetchDataAsyncTask;
import com.cloud.mobile.android.airqualityindex.views.PlayGifView;

import java.util.ArrayList;
import java.util.Locale;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * Bound once in onCreate; updateNotice later replaces their text with the labels from stored
     * data.
     */
    TextView txtNotice, tabCities, tabAqi, tabRefresh, tabAbout, tabSahas, txtTitle, txtSubtitle, txtFooterTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        txtNotice = findViewById(R.id.notice);
        tabCities = findViewById(R.id.tab_cities);
        tabAqi = findViewById(R.id.tab_aqi);
        tabRefresh = findViewById(R.id.tab_refresh);
        tabAbout = findViewById(R.id.tab_about);
        tabSahas = findViewById(R.id.tab_sahas);
        txtTitle = findViewById(R.id.title);
        txtSubtitle = findViewById(R.id.subtitle);
        txtFooterTitle = findViewById(R.id.footer_title);
        // Opens SplashActivity on top of the current screen without finishing it.
        tabCities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchActivity(SplashActivity.class);
            }
        });
        // Opens the AQI screen only when stored data has at least one language; otherwise it shows
        // an error toast.
        tabAqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Store.load(BaseActivity.this).languages.length == 0) {
                    Toast.makeText(BaseActivity.this, R.string.data_refresh_error, Toast.LENGTH_SHORT).show();
                } else {
                    switchActivity(AQIActivity.class);
                }
            }
        });
        tabRefresh.setOnClickListener(new View.OnClickListener() {
            // Set on each successful refresh to the entry for the current language index.
            Language lang;

            @Override
            public void onClick(View v) {
                // getActivity() used below belongs to FetchDataAsyncTask, since FragmentActivity
                // has no such method.
                new FetchDataAsyncTask(BaseActivity.this) {
                    @Override
                    protected void onPostExecute(Boolean success) {
                        super.onPostExecute(success);
                        if (success) {
                            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
                            // The city list screen is refreshed in place; the station and details
                            // screens are restarted further down.
                            if (currentFragment instanceof SelectCityFragment) {
                                ((SelectCityFragment) currentFragment).updateList();
                            }
                            // The update time is recorded only when the launching intent carried
                            // is_refresh set to true.
                            if (getActivity().getIntent().getBooleanExtra("is_refresh", false)) {
                                Store.setUpdateTime(getActivity(), System.currentTimeMillis());
                            }
                            // Reloaded after the pull, so the language, labels and lists all come
                            // from the new data.
                            Root root = Store.load(BaseActivity.this);
                            lang = root.languages[Store.getCurrentLanguage(getActivity())];
                            // Redraws the home-screen widgets with the new data.
                            SafarAirWidget.update(BaseActivity.this);
                            ArrayList<City> cities = lang.Cities;
                            Content content = lang.Content;
                            if(content!=null) {
                                ((BaseActivity) getActivity()).updateNotice(content, lang.hardcode);
                            }
                            // Restart the current screen with the refreshed data
                            if (currentFragment instanceof SelectStationFragment) {
                                // The intent holds a parceled city from the old data. indexOf uses
                                // City's equals to find its counterpart in the new list, and that
                                // fresh object goes to a new SelectStationActivity.
                                City city = getIntent().getParcelableExtra("city");
                                City city1 = lang.Cities.get(cities.indexOf(city));
                                Intent intent = new Intent(getActivity(), SelectStationActivity.class);
                                intent.putExtra("city", city1);
                                startActivity(intent);
                                // Zero animations on start and on finish make the restart look
                                // like a reload in place.
                                overridePendingTransition(0, 0);
                                finish();
                                overridePendingTransition(0, 0);
                            } else if (currentFragment instanceof MainViewFragment2) {
                                // Looks the city up in the fresh list, and the station in that
                                // city's list.
                                City city = cities.get(cities.indexOf(getIntent().getParcelableExtra("city")));
                                // The station is matched in the same way, by Station's equals
                                // within the refreshed city's list.
                                Station station = getIntent().getParcelableExtra("selected_station");
                                Station station1 = city.getStations().get(city.getStations().indexOf(station));
                                Intent intent = new Intent(getActivity(), MainViewActivity.class);
                                intent.putExtra("city", city);
                                intent.putExtra("selected_station", station1);
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                                finish();
                                overridePendingTransition(0, 0);
                            } else if (currentFragment instanceof MainDetailsFragment) {
                                // Same lookup as the previous branch, by city then by station,
                                // before reopening the details screen.
                                City city = getIntent().getParcelableExtra("city");
                                Station station = getIntent().getParcelableExtra("selected_station");
                                City city1 = cities.get(cities.indexOf(city));
                                Station station1 = city1.getStations().get(city1.getStations().indexOf(station));
                                Intent intent = new Intent(getActivity(), MainDetailsActivity.class);
                                intent.putExtra("city", city1);
                                intent.putExtra("selected_station", station1);
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                                finish();
                                overridePendingTransition(0, 0);
                            }
                        } else {
                            // On failure only a toast is shown, and the current screen is kept.
                            Toast.makeText(getActivity(), R.string.data_update_error, Toast.LENGTH_LONG).show();
                        }
                    }
                }.execute();
            }
        });

        // Same data guard as the AQI tab.
        tabAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Store.load(BaseActivity.this).languages.length == 0) {
                    Toast.makeText(BaseActivity.this, R.string.data_refresh_error, Toast.LENGTH_SHORT).show();
                } else {
                    switchActivity(AboutUsActivity.class);
                }
            }
        });

        ((PlayGifView) findViewById(R.id.viewGif)).setImageResource(R.drawable.bhasha);
        // Tapping the animated language icon opens the language picker.
        findViewById(R.id.viewGif).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLanguageDialog();
            }
        });

        // Placed before the notice update, which only runs when data is already loaded. A
        // recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, getFragment()).commit();
        }
        // Labels and notice are applied only when data exists; before the first pull the layout's
        // own texts stay.
        Root root = Store.load(this);
        if (root.languages.length > 0) {
            Language lang = root.languages[Store.getCurrentLanguage(BaseActivity.this)];
            updateNotice(lang.Content, lang.hardcode);
        }
    }

    /**
     * Starts the new screen without finishing this one, so Back returns here.
     */
    private void switchActivity(Class activity) {
        Intent newIntent = new Intent(this, activity);
        startActivity(newIntent);
    }

    /**
     * Hides the notice line. The extra tab is shown only when button_active is "y": its click
     * shows description in a dialog when description_type is "text", and otherwise opens
     * description as a URI with ACTION_VIEW. The tab, title, subtitle and footer texts then come
     * from hardcode.
     */
    public void updateNotice(final Content content, Hardcode hardcode) {
        txtNotice.setVisibility(View.INVISIBLE);
        if (content.button_active.equals("y")) {
            tabSahas.setVisibility(View.VISIBLE);
            tabSahas.setText(content.button_name);
            tabSahas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (content.description_type.equals("text")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
                        builder.setMessage(content.description).setTitle("Alert")
                                .setCancelable(true).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            // Nothing to do here; an AlertDialog button click dismisses the dialog
                            // by itself.
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(content.description));
                        startActivity(browserIntent);
                    }
                }
            });
        } else {
            tabSahas.setVisibility(View.GONE);
        }
        tabCities.setText(hardcode.tab1);
        tabAqi.setText(hardcode.tab2);
        tabRefresh.setText(hardcode.tab4);
        tabAbout.setText(hardcode.tab5);
        txtTitle.setText(hardcode.title);
        txtSubtitle.setText(hardcode.subtitle);
        txtFooterTitle.setText(hardcode.footer);
    }

    private void showLanguageDialog() {
        // Order is 0 English, 1 Hindi, 2 Marathi, 3 Gujarati. It matches languageCode, the stored
        // index, the root.languages index and the widget's label switch.
        final CharSequence[] languageNames = {getString(R.string.english), getString(R.string.hindi), getString(R.string.marathi), getString(R.string.gujrati)};
        final String[] languageCode = {"en", "hi", "mr", "gu"};
        final int selectedLanguage = Store.getCurrentLanguage(BaseActivity.this);
        final AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
        builder.setTitle(R.string.select_language);
        // The stored index is preselected. A tap applies at once, with no confirm button.
        builder.setSingleChoiceItems(languageNames, selectedLanguage, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Stored before the widget update, so the widget's redraw reads the new index.
                Store.setCurrentLanguage(BaseActivity.this, which);
                SafarAirWidget.update(BaseActivity.this);
                String languageToLoad = languageCode[which];
                Locale myLocale = new Locale(languageToLoad);
                Resources res = getResources();
                DisplayMetrics dm = res.getDisplayMetrics();
                Configuration conf = res.getConfiguration();
                // Sets the locale on this app's Resources so that getString returns the chosen
                // language's strings from then on.
                conf.locale = myLocale;
                res.updateConfiguration(conf, dm);
                // Restart from the splash screen so the new locale is applied
                Intent newIntent = new Intent(BaseActivity.this, SplashActivity.class);
                // If SplashActivity is already in the task, the screens above it are cleared; this
                // one is finished in any case.
                newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(newIntent);
                finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns the fragment placed into R.id.fragment on first creation; after recreation the saved
     * fragment is reused instead.
     */
    public abstract Fragment getFragment();

    @Override
    protected void onPause() {
        super.onPause();
    }
}
