/*
 * Entry point for the JSON tree; Gson fills languages from the key of that name.
 */
package com.cloud.mobile.android.airqualityindex.model;

public class Root {

    public Language[] languages;

}
