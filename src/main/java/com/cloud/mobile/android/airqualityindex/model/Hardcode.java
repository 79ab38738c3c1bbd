/*
 * Holds fixed display strings for one language, each filled by Gson from the JSON key that matches
 * its field name. There is no logic here, and none of the fields has a default, so any key missing
 * from the JSON leaves its field null.
 */
package com.cloud.mobile.android.airqualityindex.model;

public class Hardcode {

    public String title;
    public String subtitle;

    public String toll_free;
    public String mobile;
    public String web;
    public String email;

    public String temperature;
    public String rainfall;
    public String min;
    public String max;
    public String windspeed;
    public String rain_unit;
    public String wind_unit;

    public String good;
    public String satisfactory;
    public String moderate;
    public String poor;
    public String very_poor;
    public String severe;

    public String current_air_quality;
    public String health_risks;
    public String ivrs_call;
    public String today_uvi;
    public String tomorrow_forecast;
    public String safar_weather;
    public String aqi;
    public String more;
    public String health_advisory;

    /**
     * tab1 to tab5 are matched by position in the name only; their meaning depends on the JSON.
     */
    public String tab1;
    public String tab2;
    public String tab3;
    public String tab4;
    public String tab5;

    public String tell_a_friend;
    public String about;
    public String select_your_city;
    public String select_your_locality;
    public String about_message;

    public String footer;

}
