/*
 * Groups one language's two advisory arrays, content block, city list and fixed strings, each
 * filled by Gson from the same-named key.
 */
package com.cloud.mobile.android.airqualityindex.model;

import java.util.ArrayList;

public class Language {

    public Advisory[] Advisory;

    public Advisory[] Uv_Advisory;

    public Content Content;

    public ArrayList<City> Cities;

    public Hardcode hardcode;

}
