/*
 * Gson holder of four strings, each filled from the JSON key with the same name.
 */
package com.cloud.mobile.android.airqualityindex.model;

public class Content {

    public String description;
    public String description_type;
    public String button_name;
    public String button_active;

}
