package com.cloud.mobile.android.airqualityindex.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A city with its stations. Gson fills it, and it is parcelled between screens as the "city" extra.
 */
public class City implements Parcelable {

    /**
     * Reads in the same sequence writeToParcel writes.
     */
    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel source) {
            City city = new City();
            city.city_name = source.readString();
            // The class loader is needed to unmarshal the Station items written by writeList.
            city.Stations = source.readArrayList(City.class.getClassLoader());
            return city;
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    /**
     * Field names, including the capitalised one, are the JSON keys.
     */
    private String city_name;
    private ArrayList<Station> Stations;

    public String getCity_name() {
        return city_name;
    }

    public ArrayList<Station> getStations() {
        return Stations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(city_name);
        dest.writeList(Stations);
    }

    /**
     * Two cities count as equal when their city_name matches, so a city from an older download
     * finds itself in a fresh list.
     */
    @Override
    public boolean equals(Object obj) {
        City city = (City) obj;
        return city_name.equals(city.city_name);
    }
}
