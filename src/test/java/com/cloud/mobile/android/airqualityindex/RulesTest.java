/*
 * Pins down the rules that the jobs in JobsTest rest on. These cover the AQI and UV band edges,
 * the 500+ cap, widget wrap-around and language, the fragment count after recreation, list
 * regrowth, the hourly load rule, and station ordering and equality. They also cover parcelling,
 * share message keys, notice handling, and the toasts shown when a pull fails or Store holds no
 * languages. setUp serves StandIn, runs AsyncTasks inline, loads StandIn's data into Store and
 * stamps the update time as now, so screens read Store instead of pulling unless a test changes
 * that. The JobsTest helpers start screens and follow their intents, and show opens a screen on a
 * single station.
 */
package com.cloud.mobile.android.airqualityindex;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.mobile.android.airqualityindex.activity.AQIActivity;
import com.cloud.mobile.android.airqualityindex.activity.AboutUsActivity;
import com.cloud.mobile.android.airqualityindex.activity.MainDetailsActivity;
import com.cloud.mobile.android.airqualityindex.activity.MainViewActivity;
import com.cloud.mobile.android.airqualityindex.activity.SelectCityActivity;
import com.cloud.mobile.android.airqualityindex.activity.ShareActivity;
import com.cloud.mobile.android.airqualityindex.data.Server;
import com.cloud.mobile.android.airqualityindex.data.Store;
import com.cloud.mobile.android.airqualityindex.fragment.MainViewFragment2;
import com.cloud.mobile.android.airqualityindex.fragment.PrecautionsFragment;
import com.cloud.mobile.android.airqualityindex.model.City;
import com.cloud.mobile.android.airqualityindex.model.Parameter;
import com.cloud.mobile.android.airqualityindex.model.Station;
import com.cloud.mobile.android.airqualityindex.utils.ParameterListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import static com.cloud.mobile.android.airqualityindex.JobsTest.click;
import static com.cloud.mobile.android.airqualityindex.JobsTest.next;
import static com.cloud.mobile.android.airqualityindex.JobsTest.start;
import static com.cloud.mobile.android.airqualityindex.JobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules that the jobs rest on, and their error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Set in setUp for each test and used as the context for Store and for new intents.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        StandIn.serve();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        StandIn.load(app);
        // With the update time at now, screens use Store's data rather than pull, unless a test
        // moves the time, forces a refresh or saves other data.
        Store.setUpdateTime(app, System.currentTimeMillis());
    }

    /** Shivajinagar, Pune's online station, as Store holds it. */
    private Station shivajinagar() {
        // Index 1 is used because Store keeps Lohegaon, id 12, first. languages[0] is the first
        // language in the data.
        return Store.load(app).languages[0].Cities.get(0).getStations().get(1);
    }

    private Activity show(Class<? extends Activity> type, Station station) {
        // Only selected_station is set, whereas the station list's own intent also carries city.
        return start(type, new Intent(app, type).putExtra("selected_station", station));
    }

    @Test
    public void aqiBandsChangeAboveEachEdge() throws Exception {
        // A live main view supplies the fragment whose getAqiLevel is checked alongside the
        // adapter, widget and precautions rules.
        MainViewFragment2 main = (MainViewFragment2) ((FragmentActivity) show(MainViewActivity.class, shivajinagar()))
                .getSupportFragmentManager().findFragmentById(R.id.fragment);
        // An empty adapter is enough, because only its band methods are called.
        ParameterListAdapter adapter = new ParameterListAdapter(new ArrayList<Parameter>(), app, false);
        int[] icons = {R.drawable.shape_circle_good, R.drawable.shape_circle_satisfactory, R.drawable.shape_circle_moderate,
                R.drawable.shape_circle_poor, R.drawable.shape_circle_very_poor, R.drawable.shape_circle_severe};
        int[] images = {R.drawable.animated_good, R.drawable.animated_satisfactory, R.drawable.animated_moderate,
                R.drawable.animated_poor, R.drawable.animated_very_poor, R.drawable.animated_severe};
        String[] levels = {"Good", "Satisfactory", "Moderate", "Poor", "Very Poor", "Severe"};
        int[] edges = {50, 100, 200, 300, 400};
        for (int band = 0; band < edges.length; band++) {
            // For each edge e, the value e stays in the lower band and e+1 moves up. With edge
            // 200, for example, 200 is Moderate (band 2) and 201 is Poor (band 3), and all five
            // rule sites must agree on both.
            for (int aqi = edges[band]; aqi <= edges[band] + 1; aqi++) {
                int expected = aqi == edges[band] ? band : band + 1;
                assertEquals("" + aqi, icons[expected], adapter.getAQIIconDrawableId(aqi));
                assertEquals("" + aqi, levels[expected], adapter.getAqiLevel(aqi));
                assertEquals("" + aqi, icons[expected], new SafarAirWidget().getAQIIconDrawableId(aqi));
                assertEquals("" + aqi, images[expected], new PrecautionsFragment().getAqiAnimatedImage(aqi));
                assertEquals("" + aqi, levels[expected], main.getAqiLevel(aqi));
            }
        }
    }

    @Test
    public void uvBandsOnDetailsAndMainView() {
        // On the details screen 4.0 is still NO RISK while 4.1 is LOW RISK, and 5.1, 7.1 and 10.1
        // step up to MEDIUM, HIGH and SEVERE. Each band has its own circle and advisory string.
        Object[][] details = {
                {"4.0", "NO RISK", R.drawable.shape_circle_good, R.string.health_advisory_no_health_risk_to_general_public},
                {"4.1", "LOW RISK", R.drawable.shape_circle_moderate, R.string.health_advisory_little_risk_of_harm_from_unprotected_sun_exposure_it_is_advisable_to_use_uv_protective_accessories_for_sensitive_people_general_public_less_likely_to_be_affected},
                {"5.1", "MEDIUM RISK", R.drawable.shape_circle_poor, R.string.medium_risk_message},
                {"7.1", "HIGH RISK", R.drawable.shape_circle_very_poor, R.string.high_risk_message},
                {"10.1", "SEVERE", R.drawable.shape_circle_severe, R.string.severe_message}};
        Station station = shivajinagar();
        for (Object[] row : details) {
            // The same Station object is changed in place and sent again for each row, giving one
            // new screen per value.
            station.setUv_current((String) row[0]);
            Activity screen = show(MainDetailsActivity.class, station);
            assertEquals(" : " + row[0] + " " + row[1], text(screen, R.id.current_uv_index_status));
            assertEquals(row[2], shadowOf(screen.findViewById(R.id.current_uv_index_value_icon).getBackground()).getCreatedFromResId());
            assertEquals(app.getString((Integer) row[3]), text(screen, R.id.current_uv_index_advisory_details_text));
        }
        // The main view uses other bands: 5.1 is already High Risk here, where the details screen
        // says MEDIUM RISK.
        Object[][] main = {
                {"4.0", "No Risk", R.drawable.shape_circle_good},
                {"4.1", "Low Risk", R.drawable.shape_circle_moderate},
                {"5.1", "High Risk", R.drawable.shape_circle_very_poor},
                {"9.1", "Severe", R.drawable.shape_circle_severe}};
        for (Object[] row : main) {
            station.setUv_current((String) row[0]);
            Activity screen = show(MainViewActivity.class, station);
            assertEquals(row[1], text(screen, R.id.txt_uv_status));
            assertEquals(row[2], shadowOf(((ImageView) screen.findViewById(R.id.img_uv_status)).getDrawable()).getCreatedFromResId());
        }

        // A UV of -1 hides the main view's UV block. NA hides both the UV row and its advisory on
        // the details screen.
        station.setUv_current("-1");
        assertEquals(View.GONE, show(MainViewActivity.class, station).findViewById(R.id.rlt_uv_data).getVisibility());
        station.setUv_current("NA");
        Activity screen = show(MainDetailsActivity.class, station);
        assertEquals(View.GONE, screen.findViewById(R.id.uvi).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.current_uv_index_advisory_details_text).getVisibility());
    }

    @Test
    public void aqiAbove500ShowsAs500Plus() {
        Parameter parameter = shivajinagar().getParameters().get(0);
        // 500 is the top of the Severe band and prints as 500. The forecast 501 exceeds it and
        // prints as 500+, with the adapter's third argument choosing the forecast value.
        parameter.setAqiCurrent("500");
        parameter.setForecast("501");
        ArrayList<Parameter> list = new ArrayList<>(Collections.singletonList(parameter));
        // A bare FrameLayout is enough as the parent passed to getView.
        FrameLayout parent = new FrameLayout(app);
        View current = new ParameterListAdapter(list, app, false).getView(0, null, parent);
        assertEquals(": 500  Severe", ((TextView) current.findViewById(R.id.current_pm_details_txt_value)).getText().toString());
        View forecast = new ParameterListAdapter(list, app, true).getView(0, null, parent);
        assertEquals(": 500+  Severe", ((TextView) forecast.findViewById(R.id.current_pm_details_txt_value)).getText().toString());
    }

    @Test
    public void widgetWrapsAroundTheCities() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(SafarAirWidget.class, R.layout.safar_air_widget);
        // Left from Pune, the first of two cities, wraps to Delhi, and right from Delhi wraps back
        // to Pune.
        widgets.getViewFor(id).findViewById(R.id.txt_left_arrow).performClick();
        StandIn.idle();
        assertEquals("Delhi", ((TextView) widgets.getViewFor(id).findViewById(R.id.txt_city_name)).getText().toString());
        widgets.getViewFor(id).findViewById(R.id.txt_right_arrow).performClick();
        StandIn.idle();
        assertEquals("Pune", ((TextView) widgets.getViewFor(id).findViewById(R.id.txt_city_name)).getText().toString());
    }

    @Test
    public void widgetLabelsFollowTheLanguage() {
        // Language 2 is set before the widget exists, so its first update already uses that
        // language's labels.
        Store.setCurrentLanguage(app, 2);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(SafarAirWidget.class, R.layout.safar_air_widget);
        assertEquals("उद्याचा अंदाज", ((TextView) widgets.getViewFor(id).findViewById(R.id.tomorrow_forecast_aqi_title)).getText().toString());
        assertEquals("समाधानकारक", ((TextView) widgets.getViewFor(id).findViewById(R.id.txt_aqi_status_two)).getText().toString());
        // Changing the language later takes SafarAirWidget.update and an idle before the widget
        // shows English again.
        Store.setCurrentLanguage(app, 0);
        SafarAirWidget.update(app);
        StandIn.idle();
        assertEquals("Tomorrow's Forecast", ((TextView) widgets.getViewFor(id).findViewById(R.id.tomorrow_forecast_aqi_title)).getText().toString());
    }

    @Test
    public void recreatedScreenHoldsOneFragment() {
        // Recreating the screen must leave exactly one fragment, not add a second one beside the
        // restored fragment.
        FragmentActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().recreate().get();
        assertEquals(1, about.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void detailsListRegrowsAfterEmptying() {
        Station station = shivajinagar();
        Activity details = show(MainDetailsActivity.class, station);
        ListView list = details.findViewById(R.id.current_list);
        // Each draw followed by an idle lets the list lay out and settle after a change.
        list.draw(new Canvas());
        StandIn.idle();
        ArrayList<Parameter> parameters = new ArrayList<>(station.getParameters());
        // Emptying the station's parameters and notifying leaves the adapter with zero rows, and
        // adding the saved rows back must grow the list again.
        station.getParameters().clear();
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        StandIn.idle();
        list.draw(new Canvas());
        StandIn.idle();
        station.getParameters().addAll(parameters);
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        StandIn.idle();
        list.draw(new Canvas());
        StandIn.idle();
        // Three parameters give three rows and a list exactly three rows tall, so the list sizes
        // itself to its rows rather than keeping the empty height.
        assertEquals(3, list.getChildCount());
        assertEquals(3 * list.getChildAt(0).getHeight(), list.getHeight());
    }

    @Test
    public void loadIsRequiredOncePerHour() {
        // A stamp an hour and a second old needs a load, and that answer stamps a new time, since
        // the very next call answers false. A stamp an hour less a second old does not need a
        // load.
        Store.setUpdateTime(app, System.currentTimeMillis() - 3600000 - 1000);
        assertTrue(Store.isLoadRequired(app));
        assertFalse(Store.isLoadRequired(app));
        Store.setUpdateTime(app, System.currentTimeMillis() - 3600000 + 1000);
        assertFalse(Store.isLoadRequired(app));
    }

    @Test
    public void stationsSortByNumericIdAndEqualByName() {
        ArrayList<Station> stations = new ArrayList<>();
        for (String id : new String[]{"12", "3", "7"}) {
            Station station = new Station();
            station.setStation_id(id);
            station.setStn_name("Station " + id);
            stations.add(station);
        }
        Collections.sort(stations);
        // Sorting is numeric, giving 3, 7, 12, where a string sort would give 12, 3, 7.
        assertEquals("3 7 12", stations.get(0).getStation_id() + " " + stations.get(1).getStation_id() + " " + stations.get(2).getStation_id());
        Station renamed = new Station();
        renamed.setStation_id("99");
        renamed.setStn_name("Station 7");
        // Station equality goes by stn_name alone, so id 99 named Station 7 matches the station at
        // index 1.
        assertEquals(1, stations.indexOf(renamed));

        ArrayList<City> cities = Store.load(app).languages[0].Cities;
        // City equality goes by city_name, so Delhi from a second load is found at index 1 of the
        // first load's list.
        assertEquals(1, cities.indexOf(Store.load(app).languages[0].Cities.get(1)));
    }

    @Test
    public void stationAndCitySurviveAParcel() {
        City pune = Store.load(app).languages[0].Cities.get(0);
        Parcel parcel = Parcel.obtain();
        // The city goes through a real Parcel, carrying its stations and their parameters.
        parcel.writeParcelable(pune, 0);
        parcel.setDataPosition(0);
        City copy = parcel.readParcelable(City.class.getClassLoader());
        assertEquals("Pune", copy.getCity_name());
        assertEquals(2, copy.getStations().size());
        Station lohegaon = copy.getStations().get(0);
        assertEquals("12", lohegaon.getStation_id());
        assertEquals("offline", lohegaon.getStatus());
        assertEquals("Lohegaon station is offline for maintenance.", lohegaon.getOffline_message());
        Station shivajinagar = copy.getStations().get(1);
        assertEquals("6.2", shivajinagar.getUv_current());
        assertEquals("33", shivajinagar.getTempMax());
        assertEquals("612", shivajinagar.getParameters().get(2).getAqiCurrent());
        assertEquals("Severe", shivajinagar.getParameters().get(2).getQuality());
        // Values survive as stored, including the # separator inside whatShouldIDoForecast.
        assertEquals("Enjoy the outdoors.#Minimal impact.", shivajinagar.getParameters().get(2).getWhatShouldIDoForecast());
    }

    @Test
    public void shareMessageKeys() {
        // Each row gives a share_message key, the subject it yields and how the body ends. The
        // uvi= and ozone= keys carry their value into a sentence, the fixed keys give the app's
        // links, and an unknown key gives an empty subject with the key itself as the body.
        String[][] cases = {
                {"uvi=6.2", "UVI (Ultra-Violet Index) of my locality.", "of my locality is 6.2.\n Download App to find your's!\n"},
                {"ozone=40", "Ozone value of my locality.", "of my locality is 40.\n Download App to find your's!\n"},
                {"mobile_link", "SAFAR-AIR Mobile Application", "Check it out here...\nhttps://play.google.com/store/apps/details?id=com.example.airqualityindex&hl=en"},
                {"website", "SAFAR-AIR Mobile Application", "access this website...\nhttp://info.example"},
                {"email", "SAFAR-AIR Mobile Application", "send an email to this address...\ncontact@info.example"},
                {"other", "", "other\n"}};
        for (String[] row : cases) {
            // A fresh share screen is opened per key, and its email button wraps the send intent
            // in a chooser.
            Activity share = click(start(ShareActivity.class, new Intent(app, ShareActivity.class).putExtra("share_message", row[0])), R.id.email);
            Intent email = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(row[0], row[1], email.getStringExtra(Intent.EXTRA_SUBJECT));
            assertTrue(row[0], email.getStringExtra(Intent.EXTRA_TEXT).endsWith(row[2]));
        }
    }

    @Test
    public void aboutSharesTheNumberWithTheCallMessage() {
        Activity about = start(AboutUsActivity.class, null);
        // shareNumber opens the share screen, whose body ends with the call message followed by
        // the number as the about text shows it.
        Activity share = next(click(about, R.id.shareNumber), ShareActivity.class);
        click(share, R.id.email);
        Intent email = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("SAFAR-AIR Mobile Application", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).endsWith("give a call to this number...\n1800 555 0100"));
    }

    @Test
    public void noticeOpensItsAddressOrHides() throws Exception {
        // Switching the first notice's description_type to url, with an address as its text, makes
        // the tab open that address with ACTION_VIEW.
        Store.save(app, StandIn.data().replaceFirst("\"description_type\": \"text\"", "\"description_type\": \"url\"")
                .replaceFirst("Air quality is expected to worsen this week.", "https://aqi.example/notice"));
        Activity about = click(start(AboutUsActivity.class, null), R.id.tab_sahas);
        Intent view = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://aqi.example/notice", view.getDataString());

        // A button_active of n hides the notice tab.
        Store.save(app, StandIn.data().replaceFirst("\"button_active\": \"y\"", "\"button_active\": \"n\""));
        assertEquals(View.GONE, start(AboutUsActivity.class, null).findViewById(R.id.tab_sahas).getVisibility());
    }

    @Test
    public void failedPullKeepsTheListAndToasts() throws Exception {
        Activity cities = start(SelectCityActivity.class, null);
        ListView list = cities.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        String url = System.getProperty(Server.URL_PROPERTY);
        // Server reads its address from this system property when it pulls, so replacing the
        // action part makes the pulls below fail.
        System.setProperty(Server.URL_PROPERTY, url.replace("station_list", "unknown"));
        try {
            click(cities, R.id.tab_refresh);
            // The refresh tap shows data_update_error as a toast, and the list keeps its two
            // cities.
            assertEquals(app.getString(R.string.data_update_error), ShadowToast.getTextOfLatestToast());
            assertEquals(2, list.getAdapter().getCount());
            // Called directly, the pull throws IOException, and Store still holds all four
            // languages.
            Server.pull(app);
            fail("pull of an unknown action");
        } catch (IOException expected) {
            assertEquals(4, Store.load(app).languages.length);
        } finally {
            // The property is restored so that later tests in the same JVM pull from the right
            // address.
            System.setProperty(Server.URL_PROPERTY, url);
        }
    }

    @Test
    public void noDataToasts() {
        // Store holds no languages, and with the update time at now nothing replaces that, so the
        // cities screen shows data_refresh_error as a toast.
        Store.save(app, "{languages:[]}");
        Activity cities = start(SelectCityActivity.class, null);
        assertEquals(app.getString(R.string.data_refresh_error), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The AQI and about tabs also only show the toast and start nothing, and AQIActivity
        // opened directly shows the same toast.
        click(cities, R.id.tab_aqi);
        assertEquals(app.getString(R.string.data_refresh_error), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(cities, R.id.tab_about);
        assertEquals(app.getString(R.string.data_refresh_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cities).getNextStartedActivity());
        ShadowToast.reset();
        start(AQIActivity.class, null);
        assertEquals(app.getString(R.string.data_refresh_error), ShadowToast.getTextOfLatestToast());
    }
}
