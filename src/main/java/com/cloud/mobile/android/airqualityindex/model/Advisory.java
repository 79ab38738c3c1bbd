/*
 * Gson model of one advisory row; a JSON object missing either spaced key leaves that field as the
 * empty string, not null.
 */
package com.cloud.mobile.android.airqualityindex.model;

import com.google.gson.annotations.SerializedName;

public class Advisory {

    public String Range;
    public String Quality;

    @SerializedName("Health Risk")
    public String health_risks = "";

    @SerializedName("Health Advisory")
    public String health_advisory = "";

}
