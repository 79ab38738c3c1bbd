/*
 * Represents one monitoring station: its id and name, UV readings, weather values, status and a
 * list of Parameter objects. Gson builds it from JSON, and it is sent between Android components
 * as a Parcelable. CREATOR and writeToParcel must use the same field order, which includes the
 * nested Parameters list. equals matches stations by name alone, while compareTo orders them by
 * their numeric id.
 */
package com.cloud.mobile.android.airqualityindex.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Station implements Parcelable, Comparable<Station> {

    /**
     * Rebuilds a Station through its setters, reading values in the order writeToParcel writes
     * them.
     */
    public static Parcelable.Creator<Station> CREATOR = new Parcelable.Creator<Station>() {

        public Station createFromParcel(Parcel source) {
            Station station = new Station();
            station.setStation_id(source.readString());
            station.setStn_name(source.readString());
            station.setParameter_uv(source.readString());
            station.setUv_current(source.readString());
            station.setUv_quality(source.readString());
            station.setUv_advisory_current(source.readString());
            // readArrayList pairs with writeList: each Parameter is written as a Parcelable and
            // rebuilt through Parameter.CREATOR, found with this class loader. A null list written
            // by writeList comes back as null.
            station.setParameters(source.readArrayList(Station.class.getClassLoader()));
            station.setTemperature(source.readString());
            station.setRainfall(source.readString());
            station.setWindspeed(source.readString());
            station.setTempMin(source.readString());
            station.setTempMax(source.readString());
            station.setSound_stn_name(source.readString());
            station.setStatus(source.readString());
            station.setOffline_message(source.readString());
            return station;
        }

        public Station[] newArray(int size) {
            return new Station[size];
        }
    };

    /**
     * The JSON key uses a hyphen, which a Java field name cannot contain, so the mapping is
     * explicit.
     */
    @SerializedName("offline-message")
    private String offline_message;

    /**
     * These six strings start empty rather than null; a JSON object that omits a key leaves the
     * empty string in place.
     */
    private String station_id = "";
    private String stn_name = "";
    private String parameter_uv = "";
    private String uv_current = "";
    private String uv_quality = "";
    private String uv_advisory_current = "";
    /**
     * The capitalized field name binds to a JSON key spelled "Parameters".
     */
    private ArrayList<Parameter> Parameters;
    /**
     * temp, rain_fall and windspd bind to JSON keys with those exact names, even though their
     * accessors are called Temperature, Rainfall and Windspeed.
     */
    private String temp;
    private String rain_fall;
    private String windspd;
    @SerializedName("min-temp")
    private String tempMin;
    @SerializedName("max-temp")
    private String tempMax;
    private String sound_stn_name;
    private String status;

    public String getStation_id() {
        return station_id;
    }

    public void setStation_id(String station_id) {
        this.station_id = station_id;
    }

    public String getStn_name() {
        return stn_name;
    }

    public void setStn_name(String stn_name) {
        this.stn_name = stn_name;
    }

    public String getParameter_uv() {
        return parameter_uv;
    }

    public void setParameter_uv(String parameter_uv) {
        this.parameter_uv = parameter_uv;
    }

    public String getUv_current() {
        return uv_current;
    }

    public void setUv_current(String uv_current) {
        this.uv_current = uv_current;
    }

    public String getUv_quality() {
        return uv_quality;
    }

    public void setUv_quality(String uv_quality) {
        this.uv_quality = uv_quality;
    }

    public String getUv_advisory_current() {
        return uv_advisory_current;
    }

    public void setUv_advisory_current(String uv_advisory_current) {
        this.uv_advisory_current = uv_advisory_current;
    }

    public ArrayList<Parameter> getParameters() {
        return Parameters;
    }

    public void setParameters(ArrayList<Parameter> parameters) {
        Parameters = parameters;
    }

    /**
     * Returns the temp field, so the JSON key to look for is temp, not temperature.
     */
    public String getTemperature() {
        return temp;
    }

    public void setTemperature(String temp) {
        this.temp = temp;
    }

    public String getRainfall() {
        return rain_fall;
    }

    public void setRainfall(String rain_fall) {
        this.rain_fall = rain_fall;
    }

    public String getWindspeed() {
        return windspd;
    }

    public void setWindspeed(String windspd) {
        this.windspd = windspd;
    }

    public String getTempMin() {
        return tempMin;
    }

    public void setTempMin(String tempMin) {
        this.tempMin = tempMin;
    }

    public String getTempMax() {
        return tempMax;
    }

    public void setTempMax(String tempMax) {
        this.tempMax = tempMax;
    }

    public String getSound_stn_name() {
        return sound_stn_name;
    }

    public void setSound_stn_name(String sound_stn_name) {
        this.sound_stn_name = sound_stn_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOffline_message() {
        return offline_message;
    }

    public void setOffline_message(String offline_message) {
        this.offline_message = offline_message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the reads in CREATOR one for one; Parameters sits seventh, between
     * uv_advisory_current and temp.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(station_id);
        dest.writeString(stn_name);
        dest.writeString(parameter_uv);
        dest.writeString(uv_current);
        dest.writeString(uv_quality);
        dest.writeString(uv_advisory_current);
        dest.writeList(Parameters);
        dest.writeString(temp);
        dest.writeString(rain_fall);
        dest.writeString(windspd);
        dest.writeString(tempMin);
        dest.writeString(tempMax);
        dest.writeString(sound_stn_name);
        dest.writeString(status);
        dest.writeString(offline_message);
    }

    /**
     * Two stations count as equal when their stn_name values match, whatever their ids. For
     * example, stations with ids 3 and 9 but the same name are equal.
     */
    @Override
    public boolean equals(Object obj) {
        Station station = (Station) obj;
        if (stn_name.equals(station.stn_name)) {
            return true;
        }
        return false;
    }

    /**
     * Parses both ids as decimal integers and subtracts them, so the order is numeric, not
     * alphabetical. For example, "12" against "7" gives 5, so 7 sorts first, where a string
     * comparison would put "12" first. An id that is not a valid integer, including the empty
     * default, makes Integer.parseInt throw NumberFormatException.
     */
    @Override
    public int compareTo(@NonNull Station station) {
        return Integer.parseInt(getStation_id()) - Integer.parseInt(station.getStation_id());
    }

}
