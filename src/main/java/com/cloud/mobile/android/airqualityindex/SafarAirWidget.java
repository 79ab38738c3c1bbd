/*
 * Home-screen widget that shows one city from the chosen language's list, with up to three
 * parameter readings from the first station after sorting; each reading has a current and a
 * tomorrow value and a coloured band icon. System update broadcasts reach onUpdate, which redraws
 * every instance through updateAppWidget. The arrow buttons send custom broadcasts back to this
 * class, and onReceive moves the shared static city index and then redraws all instances. When
 * Store reports that data is due, updateAppWidget starts a background pull; on success that pull
 * calls update(), which redraws again from the new data.
 */
package com.cloud.mobile.android.airqualityindex;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RemoteViews;

import com.cloud.mobile.android.airqualityindex.data.Server;
import com.cloud.mobile.android.airqualityindex.data.Store;
import com.cloud.mobile.android.airqualityindex.model.City;
import com.cloud.mobile.android.airqualityindex.model.Parameter;
import com.cloud.mobile.android.airqualityindex.model.Root;
import com.cloud.mobile.android.airqualityindex.model.Station;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SafarAirWidget extends AppWidgetProvider {
    /**
     * Index into the current language's city list, shared by every instance of the widget. Arrow
     * clicks move it by one, updateAppWidget wraps it back into range before reading, and
     * onEnabled resets it to 0.
     */
    static int currentSelectedCity = 0;
    /**
     * Actions carried by the arrow buttons' broadcasts. Because the actions differ, the two
     * PendingIntents stay distinct, and onReceive matches on these strings.
     */
    private static final String LEFT_BUTTON_CLICK = "left_button_click";
    private static final String RIGHT_BUTTON_CLICK = "right_button_click";

    /**
     * Broadcasts ACTION_APPWIDGET_UPDATE to this provider with the ids of all its placed widgets,
     * so onReceive and onUpdate redraw each one. Called after a successful pull and after a
     * language change, so the new data or labels reach the home screen.
     */
    static public void update(Context ctx) {
        Intent intent = new Intent(ctx, SafarAirWidget.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int ids[] = AppWidgetManager.getInstance(ctx).getAppWidgetIds(new ComponentName(ctx, SafarAirWidget.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        ctx.sendBroadcast(intent);
    }


    /**
     * Draws one widget instance from whatever Store holds right now. The pull runs asynchronously,
     * so fresh data only shows on the later redraw that its success triggers. With no cities
     * stored it returns before pushing views, and the widget keeps what it showed before.
     */
    void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        if (Store.isLoadRequired(context)) { // Fetch data from server if required.
            new FetchDataAsyncTask(context).execute();
        }
        ArrayList<City> cities = getCities(context);
        if (cities == null || cities.isEmpty()) {
            return;
        }
        String labelCurrent;
        String labelTomorrow;
        // The same stored index also selects which language's city list getCities returned.
        int langCode = Store.getCurrentLanguage(context);
        // The language dialog offers indices 0 to 3 (English, Hindi, Marathi, Gujarati); index 0
        // and anything else fall to default, which gives the English labels.
        switch (langCode) {
            case 1:
                labelCurrent = "वर्तमान वायु गुणवत्ता";
                labelTomorrow = "कल का पूर्वानुमान";
                break;
            case 2:
                labelCurrent = "वर्तमान हवा गुणवत्ता";
                labelTomorrow = "उद्याचा अंदाज";
                break;
            case 3:
                labelCurrent = "વર્તમાન એર ક્વોલિટી";
                labelTomorrow = "કાલેનું અનુમાન";
                break;
            default:
                labelCurrent = "Current Air Quality";
                labelTomorrow = "Tomorrow's Forecast";
                break;
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.safar_air_widget);
        // Wrap the selection around when the arrows move past either end
        if (currentSelectedCity < 0) {
            // Below zero wraps to the last city; an index at or past the end, from an arrow press or
            // a shorter list after a language or data change, wraps to the first.
            currentSelectedCity = cities.size() - 1;
        } else if (currentSelectedCity >= cities.size()) {
            currentSelectedCity = 0;
        }
        City selectedCity = cities.get(currentSelectedCity);
        Parameter parameterOne = null, parameterTwo = null, parameterThree = null;
        List<Station> stations = selectedCity.getStations();
        // Sorts in place the list that getStations returns, using Station's own ordering; only the
        // first station's first three parameters are shown.
        Collections.sort(stations);
        // Each get throws once the list runs short. The parameters read before the throw stay set
        // and the rest stay null, so their rows are skipped. For example, a station with two
        // parameters fills rows one and two, and row three keeps its previous contents; no
        // stations leaves all three null.
        try {
            parameterOne = stations.get(0).getParameters().get(0);
            parameterTwo = stations.get(0).getParameters().get(1);
            parameterThree = stations.get(0).getParameters().get(2);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        views.setTextViewText(R.id.txt_city_name, selectedCity.getCity_name());

        views.setTextViewText(R.id.current_aqi_title, labelCurrent);
        views.setTextViewText(R.id.tomorrow_forecast_aqi_title, labelTomorrow);

        if (parameterOne != null) {
            // A row shows "name : value", the quality text, and the circle that
            // getAQIIconDrawableId picks for the parsed number. The tomorrow row repeats this with
            // the forecast fields.
            views.setTextViewText(R.id.txt_aqi_value_one, parameterOne.getParameter() + " : " + parameterOne.getAqiCurrent());
            views.setTextViewText(R.id.txt_aqi_status_one, parameterOne.getQuality());
            views.setImageViewResource(R.id.img_aqi_status_icon_one, getAQIIconDrawableId(Integer.parseInt(parameterOne.getAqiCurrent())));

            views.setTextViewText(R.id.txt_tomorrow_aqi_value_one, parameterOne.getParameter() + " : " + parameterOne.getForecast());
            views.setTextViewText(R.id.txt_tomorrow_aqi_status_one, parameterOne.getQualityForecast());
            views.setImageViewResource(R.id.img_tomorrow_aqi_status_icon_one, getAQIIconDrawableId(Integer.parseInt(parameterOne.getForecast())));
        }
        if (parameterTwo != null) {
            views.setTextViewText(R.id.txt_aqi_value_two, parameterTwo.getParameter() + " : " + parameterTwo.getAqiCurrent());
            views.setTextViewText(R.id.txt_aqi_status_two, parameterTwo.getQuality());
            views.setImageViewResource(R.id.img_aqi_status_icon_two, getAQIIconDrawableId(Integer.parseInt(parameterTwo.getAqiCurrent())));

            views.setTextViewText(R.id.txt_tomorrow_aqi_value_two, parameterTwo.getParameter() + " : " + parameterTwo.getForecast());
            views.setTextViewText(R.id.txt_tomorrow_aqi_status_two, parameterTwo.getQualityForecast());
            views.setImageViewResource(R.id.img_tomorrow_aqi_status_icon_two, getAQIIconDrawableId(Integer.parseInt(parameterTwo.getForecast())));
        }
        if (parameterThree != null) {
            views.setTextViewText(R.id.txt_aqi_value_three, parameterThree.getParameter() + " : " + parameterThree.getAqiCurrent());
            views.setTextViewText(R.id.txt_aqi_status_three, parameterThree.getQuality());
            views.setImageViewResource(R.id.img_aqi_status_icon_three, getAQIIconDrawableId(Integer.parseInt(parameterThree.getAqiCurrent())));

            views.setTextViewText(R.id.txt_tomorrow_aqi_value_three, parameterThree.getParameter() + " : " + parameterThree.getForecast());
            views.setTextViewText(R.id.txt_tomorrow_aqi_status_three, parameterThree.getQualityForecast());
            views.setImageViewResource(R.id.img_tomorrow_aqi_status_icon_three, getAQIIconDrawableId(Integer.parseInt(parameterThree.getForecast())));
        }

        // Clicks are routed back to this class as broadcasts with the arrow actions, where
        // onReceive shifts the index.
        views.setOnClickPendingIntent(R.id.txt_left_arrow, getPendingSelfIntent(context, LEFT_BUTTON_CLICK));
        views.setOnClickPendingIntent(R.id.txt_right_arrow, getPendingSelfIntent(context, RIGHT_BUTTON_CLICK));

        // The city and data sections are shown, and the progress indicator hidden, only on a pass
        // that actually drew data.
        views.setViewVisibility(R.id.rlt_lyt_city, View.VISIBLE);
        views.setViewVisibility(R.id.ln_lyt_data, View.VISIBLE);
        views.setViewVisibility(R.id.progress, View.INVISIBLE);

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // Start from the first city when the first widget is created
        currentSelectedCity = 0;
    }

    @Override
    public void onDisabled(Context context) {
    }

    /**
     * Background pull used by the widget only. On success it calls update(), so every instance
     * redraws from the newly stored data; an IOException is just logged and nothing is redrawn.
     */
    private class FetchDataAsyncTask extends AsyncTask<Void, Void, Boolean> {
        Context ctx;

        public FetchDataAsyncTask(Context ctx) {
            this.ctx = ctx;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                Server.pull(ctx);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (success) {
                SafarAirWidget.update(ctx);
            }
        }
    }

    /**
     * Looks up the city list of the language index stored in Store. Returns null when no languages
     * are stored; the caller treats null and an empty list alike.
     */
    public ArrayList<City> getCities(Context ctx) {
        Root root = Store.load(ctx);
        if (root.languages.length == 0) {
            return null;
        }
        return root.languages[Store.getCurrentLanguage(ctx)].Cities;
    }

    /**
     * Maps an AQI value to its band's circle: up to 50 good, 51–100 satisfactory, 101–200
     * moderate, 201–300 poor, 301–400 very poor, above 400 severe. For example, 150 fails both <51
     * and <101 but passes <201, so it gives moderate. Negative values fall in the good band.
     */
    public int getAQIIconDrawableId(int aqi) {
        return aqi < 51
                ? R.drawable.shape_circle_good
                : aqi < 101
                ? R.drawable.shape_circle_satisfactory
                : aqi < 201
                ? R.drawable.shape_circle_moderate
                : aqi < 301
                ? R.drawable.shape_circle_poor
                : aqi < 401
                ? R.drawable.shape_circle_very_poor
                : R.drawable.shape_circle_severe;
    }

    /**
     * super dispatches the standard widget actions, for example ACTION_APPWIDGET_UPDATE to
     * onUpdate. Then an arrow action shifts the index by one. Every received broadcast, arrow or
     * not, ends with a redraw of all instances.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (intent.getAction().equals(LEFT_BUTTON_CLICK)) {
            currentSelectedCity--;
        }
        if (intent.getAction().equals(RIGHT_BUTTON_CLICK)) {
            currentSelectedCity++;
        }
        AppWidgetManager man = AppWidgetManager.getInstance(context);
        int[] ids = man.getAppWidgetIds(new ComponentName(context, SafarAirWidget.class));
        onUpdate(context, man, ids);
    }

    /**
     * Broadcast PendingIntent aimed at this class, with request code 0 and no flags. The arrows
     * stay apart only through their differing actions, since the intents are otherwise identical.
     */
    protected PendingIntent getPendingSelfIntent(Context context, String action) {
        Intent intent = new Intent(context, getClass());
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }
}
