/*
 * Defines shared string key constants for a refresh flag, stations, a share message, a selected
 * station and a city.
 */
package com.cloud.mobile.android.airqualityindex.utils;

public class AppConstants {
    public final static String IS_REFRESH = "is_refresh";
    public final static String STATIONS = "stations";
    public final static String SHARE_MESSAGE = "share_message";
    public final static String SELECTED_STATION = "selected_station";
    public final static String DATA_CITY = "city";
}
