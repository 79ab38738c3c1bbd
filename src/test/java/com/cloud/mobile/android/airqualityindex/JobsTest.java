/*
 * Drives each job of the app under Robolectric: the splash, the city and station lists, the main
 * view and its details, sharing, precautions, the info tabs, language choice, refresh and the
 * home-screen widget. setUp starts StandIn's server and makes AsyncTasks run inline. The static
 * helpers start, next and click idle StandIn after each step, so pulls and posted work have
 * finished before any assertion; RulesTest reuses them. Each step opens the intent that the
 * previous activity itself started, read from its shadow, so a test fails if a screen opens the
 * wrong one. Most tests reach a station through stationsOfPune, which loads StandIn's data into
 * Store and stamps the update time as now.
 */
package com.cloud.mobile.android.airqualityindex;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.mobile.android.airqualityindex.activity.AQIActivity;
import com.cloud.mobile.android.airqualityindex.activity.AboutUsActivity;
import com.cloud.mobile.android.airqualityindex.activity.MainDetailsActivity;
import com.cloud.mobile.android.airqualityindex.activity.MainViewActivity;
import com.cloud.mobile.android.airqualityindex.activity.PrecautionsActivity;
import com.cloud.mobile.android.airqualityindex.activity.SelectCityActivity;
import com.cloud.mobile.android.airqualityindex.activity.SelectStationActivity;
import com.cloud.mobile.android.airqualityindex.activity.ShareActivity;
import com.cloud.mobile.android.airqualityindex.activity.SplashActivity;
import com.cloud.mobile.android.airqualityindex.activity.UVIActivity;
import com.cloud.mobile.android.airqualityindex.data.Store;
import com.cloud.mobile.android.airqualityindex.model.City;
import com.cloud.mobile.android.airqualityindex.model.Station;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test a job of the app, each going from screen to screen through the intents that the app
 * itself starts.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /** Runs AsyncTasks on the calling thread, so that a pull ends before the main looper idles. */
    @Before
    public void setUp() throws Exception {
        // StandIn.serve starts the data server before every test, so a screen that pulls during
        // setup has something to reach.
        StandIn.serve();
        // Every test begins with this inline executor; citiesArePulledAndListed later swaps in one
        // that only queues.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * setup() takes the activity through create, start, resume and visible. The StandIn.idle after
     * it lets work posted during those steps finish, so callers assert on the settled screen.
     */
    static Activity start(Class<? extends Activity> type, Intent intent) {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        StandIn.idle();
        return activity;
    }

    /** Starts the activity that the given one asked for last, with its intent. */
    static Activity next(Activity from, Class<? extends Activity> expected) {
        // The shadow hands out started intents one at a time and drops each one it returns, so a
        // later call on the same activity sees only newer starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Class names are compared because the intent names its target component by string.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The new activity is built from the same intent the app sent, extras included.
        return start(expected, intent);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A text of the fragment's own layout, where the frame has a view of the same id. */
    static String fragmentText(Activity activity, int id) {
        return ((TextView) activity.findViewById(R.id.fragment).findViewById(id)).getText().toString();
    }

    static Activity click(Activity activity, int id) {
        // performClick runs the listener at once, and the idle after it settles anything the
        // listener posted. Returning the activity lets the call chain into next.
        activity.findViewById(id).performClick();
        StandIn.idle();
        return activity;
    }

    /** The stations of the first city in Store, tapped on the cities screen. */
    static Activity stationsOfFirstCity() {
        // An update time of now makes Store.isLoadRequired answer false for the next hour (see
        // RulesTest.loadIsRequiredOncePerHour), so the cities screen lists what Store already
        // holds. refreshRestartsTheMainViewWithFreshData depends on this to keep its edited data.
        Store.setUpdateTime(RuntimeEnvironment.getApplication(), System.currentTimeMillis());
        Activity cities = start(SelectCityActivity.class, null);
        // Row 0 is the first city in Store's order. The tap only records a start, which next then
        // follows.
        shadowOf((ListView) cities.findViewById(R.id.list)).performItemClick(0);
        return next(cities, SelectStationActivity.class);
    }

    /** The main view of the first station listed. */
    static Activity firstStation(Activity stations) {
        // Row 0 holds the lowest numeric station id, not Store's first station. For Pune that is
        // Shivajinagar, as stationsAreListedByNumericId shows.
        shadowOf((ListView) stations.findViewById(R.id.list)).performItemClick(0);
        return next(stations, MainViewActivity.class);
    }

    /** The stations of Pune, on the stand-in's data. */
    static Activity stationsOfPune() throws Exception {
        // StandIn.load writes its data into Store. In that data Pune is the first city and Delhi
        // the second, so the first-city path lands on Pune.
        StandIn.load(RuntimeEnvironment.getApplication());
        return stationsOfFirstCity();
    }

    /** The main view of Shivajinagar, the online station of Pune. */
    static Activity shivajinagar() throws Exception {
        return firstStation(stationsOfPune());
    }

    @Test
    public void splashOpensCitiesAfterThreeSeconds() throws Exception {
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        // Right after setup nothing has been started. Only after 3.5 s of real time, half a second
        // past the three-second delay, has the cities screen been started and the splash begun
        // finishing. The main looper is never idled in between.
        assertNull(shadowOf(splash).getNextStartedActivity());
        Thread.sleep(3500);
        assertEquals(SelectCityActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void citiesArePulledAndListed() {
        Activity activity = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        // No update time is stored in this test, so the cities screen pulls. Its progress dialog
        // is up right after setup and is dismissed once StandIn.idle lets the pull finish.
        assertEquals("Updating…", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        StandIn.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ListView list = activity.findViewById(R.id.list);
        // The pulled data has two cities. Delhi is in row 1, and each row keeps the city name
        // under the map key cityName.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Delhi", ((Map<?, ?>) list.getAdapter().getItem(1)).get("cityName"));
        assertEquals("Select your city", fragmentText(activity, R.id.title));
        // Store keeps every language from the pull: four here, the same count the language dialog
        // offers in languageChoiceRestartsInThatLanguage.
        assertEquals(4, Store.load(activity).languages.length);

        // A pull that ends after its screen is gone.
        ArrayList<Runnable> pulls = new ArrayList<>();
        // This executor only queues, so the pull is held while the second screen is paused,
        // stopped and destroyed. Running it afterwards delivers its result to a destroyed screen,
        // and the test passes as long as nothing throws.
        ShadowPausedAsyncTask.overrideExecutor(pulls::add);
        // With the is_refresh extra this screen queues a pull, which pulls.get(0) then takes.
        Robolectric.buildActivity(SelectCityActivity.class, new Intent().putExtra("is_refresh", true)).setup().pause().stop().destroy();
        pulls.get(0).run();
        StandIn.idle();
    }

    @Test
    public void stationsAreListedByNumericId() throws Exception {
        Activity stations = stationsOfPune();
        ListView list = stations.findViewById(R.id.list);
        // Store keeps Lohegaon, id 12, before Shivajinagar (see
        // RulesTest.stationAndCitySurviveAParcel), yet the list shows Shivajinagar first, because
        // the rows are ordered by numeric station id.
        assertEquals("Shivajinagar", ((Map<?, ?>) list.getAdapter().getItem(0)).get("stationName"));
        assertEquals("Lohegaon", ((Map<?, ?>) list.getAdapter().getItem(1)).get("stationName"));
        assertEquals("Select your locality", fragmentText(stations, R.id.title));
    }

    @Test
    public void stationOpensUnlessOffline() throws Exception {
        Activity stations = stationsOfPune();
        ListView list = stations.findViewById(R.id.list);
        shadowOf(list).performItemClick(0);
        // Reading this intent removes it from the shadow, so the later assertNull covers only the
        // two taps that follow.
        Intent main = shadowOf(stations).getNextStartedActivity();
        assertEquals(MainViewActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("Shivajinagar", ((Station) main.getParcelableExtra("selected_station")).getStn_name());
        // The main view receives both the tapped station and its city as parcelables.
        assertEquals("Pune", ((City) main.getParcelableExtra("city")).getCity_name());

        shadowOf(list).performItemClick(1);
        // Tapping the offline Lohegaon shows its offline_message from the data as a toast instead
        // of opening a screen.
        assertEquals("Lohegaon station is offline for maintenance.", ShadowToast.getTextOfLatestToast());
        // Position 2 lies past Pune's two stations, and it must start nothing either.
        shadowOf(list).performItemClick(2);
        assertNull(shadowOf(stations).getNextStartedActivity());
    }

    @Test
    public void mainViewShowsTheDials() throws Exception {
        Activity main = shivajinagar();
        // The dial starts at 000 and reaches the stored 152 after three seconds of looper time.
        // Since 152 lies in the 101-200 band, the level reads Moderate from the start.
        assertEquals("AQI\n000\nModerate\nPM2.5", text(main, R.id.txt_aqi_current));
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("AQI\n152\nModerate\nPM2.5", text(main, R.id.txt_aqi_current));
        // After the same three seconds the forecast dial still reads 000, while its level already
        // shows Poor. Poor is the band of the forecast 210 seen on the details screen.
        assertEquals("AQI\n000\nPoor\nPM2.5", text(main, R.id.txt_aqi_forecast));
        assertEquals("Health Advisory: Limit long outdoor exertion.\n\nHealth Risks: Breathing discomfort for people with lung or heart disease.",
                text(main, R.id.current_advisory_text));
        assertEquals("31", text(main, R.id.tempreture));
        assertEquals("Min 22° / Max 33°", text(main, R.id.tempreture_max));
        assertEquals("12", text(main, R.id.wind_speed));
        // The rainfall block is hidden for this station.
        assertEquals(View.GONE, main.findViewById(R.id.rain_fall_main).getVisibility());
        assertEquals("6.2", text(main, R.id.txt_current_uv_quality));
        // A UV of 6.2 reads High Risk here but MEDIUM RISK on the details screen, whose UV bands
        // differ (see RulesTest.uvBandsOnDetailsAndMainView).
        assertEquals("High Risk", text(main, R.id.txt_uv_status));
        assertEquals("Shivajinagar", text(main, R.id.city_name));
    }

    @Test
    public void wheelReadsTheAdvisoryAloud() throws Exception {
        Activity main = shivajinagar();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The init listener captured by the shadow is fired by hand. After an ERROR init, a tap on
        // the wheel only shows a toast.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.ERROR);
        click(main, R.id.current_aqi_wheel);
        assertEquals("Text To Speech Error!", ShadowToast.getTextOfLatestToast());

        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        click(main, R.id.current_aqi_wheel);
        // After SUCCESS the tap speaks five utterances: one sentence with the reading and level,
        // then each heading followed by its text. These are the same two texts that the advisory
        // view joins.
        assertEquals(Arrays.asList("The PM2.5 air quality index is 152, Moderate.", "Health advisory", "Limit long outdoor exertion.",
                "Health risks", "Breathing discomfort for people with lung or heart disease."), shadowOf(tts).getSpokenTextList());
        // A second main view is built and destroyed. It made its own engine, now the last
        // instance, and destroying the screen shuts that engine down.
        Robolectric.buildActivity(MainViewActivity.class, main.getIntent()).setup().pause().stop().destroy();
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }

    @Test
    public void detailsListTheParametersAndUv() throws Exception {
        // The current dial's more-info button opens the details screen.
        Activity details = next(click(shivajinagar(), R.id.btn_more_info_current), MainDetailsActivity.class);
        assertEquals("Shivajinagar", text(details, R.id.city_name));
        ListView current = details.findViewById(R.id.current_list);
        // Row 2 of the current list is ozone, whose 612 shows as 500+ with the severe circle.
        // RulesTest.aqiAbove500ShowsAs500Plus pins the cut-off.
        View ozone = current.getAdapter().getView(2, null, current);
        assertEquals("O3", ((TextView) ozone.findViewById(R.id.current_pm_details_txt)).getText().toString());
        assertEquals(": 500+  Severe", ((TextView) ozone.findViewById(R.id.current_pm_details_txt_value)).getText().toString());
        assertEquals(R.drawable.shape_circle_severe, shadowOf(ozone.findViewById(R.id.current_pm_details_value_icon).getBackground()).getCreatedFromResId());
        ListView forecast = details.findViewById(R.id.forecast_list);
        View pm = forecast.getAdapter().getView(0, null, forecast);
        // The first row of the forecast list, PM2.5, shows 210, which falls in the 201-300 Poor
        // band.
        assertEquals(": 210  Poor", ((TextView) pm.findViewById(R.id.current_pm_details_txt_value)).getText().toString());
        assertEquals(" : 6.2 MEDIUM RISK", text(details, R.id.current_uv_index_status));
        assertEquals(details.getString(R.string.medium_risk_message), text(details, R.id.current_uv_index_advisory_details_text));
    }

    @Test
    public void shareBuildsMessageAndLinks() throws Exception {
        Activity details = next(click(shivajinagar(), R.id.btn_more_info_current), MainDetailsActivity.class);
        // Tapping the current air-quality text opens the share screen for this reading.
        Activity share = next(click(details, R.id.current_air_quality_details_text), ShareActivity.class);

        click(share, R.id.email);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // Email goes through a chooser, so the send intent is the chooser's EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("AQI (Air quality Index) of my locality.", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body carries the current AQI, 152.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("of my locality is 152."));

        click(share, R.id.twitter);
        // The twitter and facebook buttons start intents whose data is a share address with the
        // message or link in its query.
        assertTrue(shadowOf(share).getNextStartedActivity().getDataString().startsWith("https://twitter.com/intent/tweet?text=Hey, I just found out"));
        click(share, R.id.facebook);
        assertTrue(shadowOf(share).getNextStartedActivity().getDataString().startsWith("http://www.facebook.com/sharer/sharer.php?u="));
        click(share, R.id.share_close);
        // Closing leads to the cities screen and finishes the share screen.
        assertEquals(SelectCityActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        assertTrue(share.isFinishing());
    }

    @Test
    public void precautionsShowTheBandImageAndMessage() throws Exception {
        // The forecast precautions button opens this screen. The PM2.5 forecast of 210 is Poor, so
        // the Poor text and the animated_poor image are shown.
        Activity precautions = next(click(shivajinagar(), R.id.btn_precautions_forecast), PrecautionsActivity.class);
        assertEquals("Avoid long outdoor exertion.\nBreathing discomfort for most people on long exposure.", text(precautions, R.id.txt_precautions));
        // viewGif is looked up inside the fragment, as fragmentText does.
        View gif = precautions.findViewById(R.id.fragment).findViewById(R.id.viewGif);
        assertEquals(R.drawable.animated_poor, shadowOf(((ImageView) gif).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aqiTabShowsTheAqiThenTheUvBands() throws Exception {
        // The AQI tab is reached from the stations screen. It lists the six bands, each with its
        // range, advice and risk.
        Activity aqi = next(click(stationsOfPune(), R.id.tab_aqi), AQIActivity.class);
        assertEquals("AQI (Air Quality Index)", text(aqi, R.id.aqiTitle));
        assertEquals("Very Poor", text(aqi, R.id.current_pm_details_txt_very_poor));
        assertEquals("401-500", text(aqi, R.id.current_pm_details_range_severe));
        assertEquals("Stay indoors.\n", text(aqi, R.id.current_advisory_details_text_severe));
        assertEquals("Affects healthy people; serious for those with disease.", text(aqi, R.id.current_risk_details_text_severe));

        // open_uvi starts AQIActivity again, now with UV bands. The very-poor row carries the top
        // UV label, the severe row is hidden, and the button points back to AQI.
        Activity uv = next(click(aqi, R.id.open_uvi), AQIActivity.class);
        assertEquals("UV Index", text(uv, R.id.aqiTitle));
        assertEquals("Very High Risk", text(uv, R.id.current_pm_details_txt_very_poor));
        assertEquals(View.GONE, uv.findViewById(R.id.rlt_severe).getVisibility());
        assertEquals("See AQI info", text(uv, R.id.open_uvi));
        click(uv, R.id.aqi_close);
        // Close leads to the cities screen.
        assertEquals(SelectCityActivity.class.getName(), shadowOf(uv).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void uvInfoLinksToAqiAndCloses() throws Exception {
        StandIn.load(RuntimeEnvironment.getApplication());
        // UVIActivity starts with no extras and reads only Store's data.
        Activity uvi = start(UVIActivity.class, null);
        assertEquals("See AQI info", text(uvi, R.id.open_aqi));
        // open_aqi starts AQIActivity. Close then leads to the cities screen and finishes this
        // one.
        next(click(uvi, R.id.open_aqi), AQIActivity.class);
        click(uvi, R.id.uvi_close);
        assertEquals(SelectCityActivity.class.getName(), shadowOf(uvi).getNextStartedActivity().getComponent().getClassName());
        assertTrue(uvi.isFinishing());
    }

    @Test
    public void aboutShowsTextAndCallsTheIvrs() throws Exception {
        Activity about = next(click(stationsOfPune(), R.id.tab_about), AboutUsActivity.class);
        assertEquals("This app shows the air quality index, the UV index and forecasts for the stations of your city.\nTap a wheel to hear the advice read aloud.",
                text(about, R.id.about_us_message));
        assertEquals("Toll free: 1800 555 0100", text(about, R.id.ivrs));
        // Tapping the number starts ACTION_CALL with a tel: address.
        click(about, R.id.ivrs);
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:18001801717", call.getDataString());
        click(about, R.id.shareWebsite);
        // shareWebsite opens the share screen with the key website, which ShareActivity turns into
        // its message (see RulesTest.shareMessageKeys).
        assertEquals("website", shadowOf(about).getNextStartedActivity().getStringExtra("share_message"));
        click(about, R.id.share_close);
        assertEquals(SelectCityActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refreshRestartsTheMainViewWithFreshData() throws Exception {
        // Every quoted 152 in the data becomes 99 before Store saves it. With the update time at
        // now, the main view shows 99, and refresh has to pull the unchanged 152.
        Store.save(RuntimeEnvironment.getApplication(), StandIn.data().replace("\"152\"", "\"99\""));
        Activity main = firstStation(stationsOfFirstCity());
        assertEquals("99", ((Station) main.getIntent().getParcelableExtra("selected_station")).getParameters().get(0).getAqiCurrent());
        // Refresh pulls, starts a new main view carrying the fresh station, and finishes this one.
        click(main, R.id.tab_refresh);
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainViewActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("152", ((Station) restart.getParcelableExtra("selected_station")).getParameters().get(0).getAqiCurrent());
        assertTrue(main.isFinishing());
    }

    @Test
    public void languageChoiceRestartsInThatLanguage() throws Exception {
        Activity cities = start(SelectCityActivity.class, null);
        // On the cities screen viewGif opens the language dialog, which offers four languages.
        click(cities, R.id.viewGif);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(4, dialog.getListView().getAdapter().getCount());
        assertEquals("Hindi", dialog.getListView().getAdapter().getItem(1).toString());
        // Row 1 is Hindi. Store records index 1, the locale becomes hi, and the app restarts at
        // the splash.
        shadowOf(dialog.getListView()).performItemClick(1);
        StandIn.idle();
        assertEquals(1, Store.getCurrentLanguage(cities));
        assertEquals("hi", cities.getResources().getConfiguration().locale.getLanguage());
        Intent restart = shadowOf(cities).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(cities.isFinishing());
        // A fresh cities screen now shows its title in Hindi.
        assertEquals("अपना शहर चुनें", fragmentText(start(SelectCityActivity.class, null), R.id.title));
    }

    @Test
    public void noticeAndTabsComeFromTheData() throws Exception {
        StandIn.load(RuntimeEnvironment.getApplication());
        // Language 3 is set straight in Store, with no dialog and no restart.
        Store.setCurrentLanguage(RuntimeEnvironment.getApplication(), 3);
        Activity about = start(AboutUsActivity.class, null);
        // With only the Store index set, the tab, title and footer labels already follow language
        // 3.
        assertEquals("શહેરો", text(about, R.id.tab_cities));
        assertEquals("રિફ્રેશ", text(about, R.id.tab_refresh));
        assertEquals("હવા ગુણવત્તા સૂચકાંક", text(about, R.id.title));
        assertEquals("અનુમાન દર કલાકે અપડેટ", text(about, R.id.footer_title));
        // The notice view stays invisible while the notice tab carries its label.
        assertEquals(View.INVISIBLE, about.findViewById(R.id.notice).getVisibility());
        assertEquals("સૂચના", text(about, R.id.tab_sahas));
        // For a text notice, tapping the tab shows the notice in an alert dialog.
        // RulesTest.noticeOpensItsAddressOrHides covers the url and inactive cases.
        click(about, R.id.tab_sahas);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("આ અઠવાડિયે હવાની ગુણવત્તા બગડવાની શક્યતા છે.", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void widgetShowsTheFirstStationAndStepsThroughCities() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // Creating the widget runs its update, and the idle lets that work finish before the view
        // is read.
        int id = widgets.createWidget(SafarAirWidget.class, R.layout.safar_air_widget);
        StandIn.idle();
        View widget = widgets.getViewFor(id);
        // The widget starts on Pune, the first city, with its readings: PM2.5 at 152 now, a Poor
        // forecast, and O3 at 612 in the third row.
        assertEquals("Pune", ((TextView) widget.findViewById(R.id.txt_city_name)).getText().toString());
        assertEquals("PM2.5 : 152", ((TextView) widget.findViewById(R.id.txt_aqi_value_one)).getText().toString());
        assertEquals("Poor", ((TextView) widget.findViewById(R.id.txt_tomorrow_aqi_status_one)).getText().toString());
        assertEquals("O3 : 612", ((TextView) widget.findViewById(R.id.txt_aqi_value_three)).getText().toString());
        // Once the data is in, the data block is visible and the progress indicator is invisible.
        assertEquals(View.VISIBLE, widget.findViewById(R.id.ln_lyt_data).getVisibility());
        assertEquals(View.INVISIBLE, widget.findViewById(R.id.progress).getVisibility());

        // The right arrow steps to the next city, Delhi.
        widget.findViewById(R.id.txt_right_arrow).performClick();
        StandIn.idle();
        assertEquals("Delhi", ((TextView) widgets.getViewFor(id).findViewById(R.id.txt_city_name)).getText().toString());
    }
}
