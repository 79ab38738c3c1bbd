/*
 * Carries one measured parameter's current and forecast values, advisories and health risks for a
 * station. Gson fills the fields from JSON, where most keys are snake_case names mapped by
 * @SerializedName. The object can also be passed between Android components as a Parcelable.
 * writeToParcel writes all seventeen strings in one fixed order, and the Parcel constructor reads
 * them back in that same order. The two lists have to be changed together, because each read takes
 * the next string in the stream whatever field it is meant for.
 */
package com.cloud.mobile.android.airqualityindex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Parameter implements Parcelable {

    /**
     * Android uses this static CREATOR to rebuild Parameter objects, including those inside
     * Station's Parameters list, from a Parcel.
     */
    public static final Creator<Parameter> CREATOR = new Creator<Parameter>() {
        @Override
        public Parameter createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which owns the read order.
            return new Parameter(in);
        }

        @Override
        public Parameter[] newArray(int size) {
            // Returns an array with every slot null; Android fills the slots afterwards.
            return new Parameter[size];
        }
    };

    /**
     * Gson and any caller that builds a Parameter by hand with the setters use this empty
     * constructor; every field starts as null.
     */
    public Parameter() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. For example, if a field
     * were added after aqiCurrent on the write side only, quality would receive that new value and
     * every later field would shift by one.
     */
    protected Parameter(Parcel in) {
        parameter = in.readString();
        aqiCurrent = in.readString();
        quality = in.readString();
        advisoryCurrent = in.readString();
        forecast = in.readString();
        qualityForecast = in.readString();
        advisoryForecast = in.readString();
        advisoryForSoundCurrent = in.readString();
        advisoryForSoundForecast = in.readString();
        healthRiskCurrent = in.readString();
        healthRiskForecast = in.readString();
        soundHealthRiskCurrent = in.readString();
        soundHealthRiskForecast = in.readString();
        whatShouldIDo = in.readString();
        whatShouldIDoForecast = in.readString();
        soundCurrent = in.readString();
        soundForecast = in.readString();
    }

    /**
     * parameter, quality and forecast have no annotation, so they bind to JSON keys spelled
     * exactly like the field names.
     */
    String parameter;
    @SerializedName("aqi_current")
    String aqiCurrent;
    String quality;
    @SerializedName("advisory_current")
    String advisoryCurrent;
    String forecast;
    @SerializedName("quality_forecast")
    String qualityForecast;
    @SerializedName("advisory_forecast")
    String advisoryForecast;
    @SerializedName("advisory_for_sound_current")
    String advisoryForSoundCurrent;
    @SerializedName("advisory_for_sound_forecast")
    String advisoryForSoundForecast;
    /**
     * The JSON key is risk_current rather than anything based on the health name, so the field
     * name cannot be used to search the payload.
     */
    @SerializedName("risk_current")
    String healthRiskCurrent;
    @SerializedName("risk_forecast")
    String healthRiskForecast;
    /**
     * The sound risk fields map to risk_for_sound_* keys, which are separate from the
     * advisory_for_sound_* keys above.
     */
    @SerializedName("risk_for_sound_current")
    String soundHealthRiskCurrent;
    @SerializedName("risk_for_sound_forecast")
    String soundHealthRiskForecast;
    /**
     * The key has a capital I, and the match is case-sensitive.
     */
    @SerializedName("what_should_I_do")
    String whatShouldIDo;
    @SerializedName("what_should_I_do_forecast")
    String whatShouldIDoForecast;
    @SerializedName("sound_current")
    String soundCurrent;
    @SerializedName("sound_forecast")
    String soundForecast;

    /**
     * The accessors below read or replace one field each, with no checks; null values pass
     * straight through.
     */
    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getAqiCurrent() {
        return aqiCurrent;
    }

    public void setAqiCurrent(String aqiCurrent) {
        this.aqiCurrent = aqiCurrent;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getAdvisoryCurrent() {
        return advisoryCurrent;
    }

    public void setAdvisoryCurrent(String advisoryCurrent) {
        this.advisoryCurrent = advisoryCurrent;
    }

    public String getForecast() {
        return forecast;
    }

    public void setForecast(String forecast) {
        this.forecast = forecast;
    }

    public String getQualityForecast() {
        return qualityForecast;
    }

    public void setQualityForecast(String qualityForecast) {
        this.qualityForecast = qualityForecast;
    }

    public String getAdvisoryForecast() {
        return advisoryForecast;
    }

    public void setAdvisoryForecast(String advisoryForecast) {
        this.advisoryForecast = advisoryForecast;
    }

    public String getAdvisoryForSoundCurrent() {
        return advisoryForSoundCurrent;
    }

    public void setAdvisoryForSoundCurrent(String advisoryForSoundCurrent) {
        this.advisoryForSoundCurrent = advisoryForSoundCurrent;
    }

    public String getAdvisoryForSoundForecast() {
        return advisoryForSoundForecast;
    }

    public void setAdvisoryForSoundForecast(String advisoryForSoundForecast) {
        this.advisoryForSoundForecast = advisoryForSoundForecast;
    }

    /**
     * Returns the value Gson read from the risk_current key.
     */
    public String getHealthRiskCurrent() {
        return healthRiskCurrent;
    }

    public void setHealthRiskCurrent(String healthRiskCurrent) {
        this.healthRiskCurrent = healthRiskCurrent;
    }

    public String getHealthRiskForecast() {
        return healthRiskForecast;
    }

    public void setHealthRiskForecast(String healthRiskForecast) {
        this.healthRiskForecast = healthRiskForecast;
    }

    public String getSoundHealthRiskCurrent() {
        return soundHealthRiskCurrent;
    }

    public void setSoundHealthRiskCurrent(String soundHealthRiskCurrent) {
        this.soundHealthRiskCurrent = soundHealthRiskCurrent;
    }

    public String getSoundHealthRiskForecast() {
        return soundHealthRiskForecast;
    }

    public void setSoundHealthRiskForecast(String soundHealthRiskForecast) {
        this.soundHealthRiskForecast = soundHealthRiskForecast;
    }

    public String getWhatShouldIDo() {
        return whatShouldIDo;
    }

    public void setWhatShouldIDo(String whatShouldIDo) {
        this.whatShouldIDo = whatShouldIDo;
    }

    public String getWhatShouldIDoForecast() {
        return whatShouldIDoForecast;
    }

    public void setWhatShouldIDoForecast(String whatShouldIDoForecast) {
        this.whatShouldIDoForecast = whatShouldIDoForecast;
    }

    /**
     * soundCurrent and soundForecast are the last two entries in the parcel order, so new fields
     * can go after them on both sides without disturbing the existing reads.
     */
    public String getSoundCurrent() {
        return soundCurrent;
    }

    public void setSoundCurrent(String soundCurrent) {
        this.soundCurrent = soundCurrent;
    }

    public String getSoundForecast() {
        return soundForecast;
    }

    public void setSoundForecast(String soundForecast) {
        this.soundForecast = soundForecast;
    }

    /**
     * Returns zero because the parcel carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used. A null field is written as a null string and read back as null, so an
     * unset value survives a round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parameter);
        dest.writeString(aqiCurrent);
        dest.writeString(quality);
        dest.writeString(advisoryCurrent);
        dest.writeString(forecast);
        dest.writeString(qualityForecast);
        dest.writeString(advisoryForecast);
        dest.writeString(advisoryForSoundCurrent);
        dest.writeString(advisoryForSoundForecast);
        dest.writeString(healthRiskCurrent);
        dest.writeString(healthRiskForecast);
        dest.writeString(soundHealthRiskCurrent);
        dest.writeString(soundHealthRiskForecast);
        dest.writeString(whatShouldIDo);
        dest.writeString(whatShouldIDoForecast);
        dest.writeString(soundCurrent);
        dest.writeString(soundForecast);
    }

}
