/*
 * Screen that hosts AQIFragment inside BaseActivity's shared tabs, header, notice and language
 * switch.
 */
package com.cloud.mobile.android.airqualityindex.activity;

import android.support.v4.app.Fragment;

import com.cloud.mobile.android.airqualityindex.fragment.AQIFragment;

public class AQIActivity extends BaseActivity {

    @Override
    public Fragment getFragment() {
        return new AQIFragment();
    }
}
