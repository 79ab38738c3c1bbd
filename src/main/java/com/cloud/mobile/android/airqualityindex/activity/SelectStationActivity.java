/*
 * Binds the station-selection screen to BaseActivity by returning a new SelectStationFragment on
 * each getFragment call.
 */
package com.cloud.mobile.android.airqualityindex.activity;

import android.support.v4.app.Fragment;

import com.cloud.mobile.android.airqualityindex.fragment.SelectStationFragment;

public class SelectStationActivity extends BaseActivity {

    @Override
    public Fragment getFragment() {
        return new SelectStationFragment();
    }
}
