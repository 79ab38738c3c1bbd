/*
 * Binds the city-selection screen to BaseActivity by returning a new SelectCityFragment on each
 * getFragment call.
 */
package com.cloud.mobile.android.airqualityindex.activity;

import android.support.v4.app.Fragment;

import com.cloud.mobile.android.airqualityindex.fragment.SelectCityFragment;

public class SelectCityActivity extends BaseActivity {

    @Override
    public Fragment getFragment() {
        return new SelectCityFragment();
    }
}
