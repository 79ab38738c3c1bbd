/*
 * Screen that hosts MainViewFragment2 inside BaseActivity's shared tabs, header, notice and
 * language switch.
 */
package com.cloud.mobile.android.airqualityindex.activity;

import android.support.v4.app.Fragment;

import com.cloud.mobile.android.airqualityindex.fragment.MainViewFragment2;

public class MainViewActivity extends BaseActivity {

    @Override
    public Fragment getFragment() {
        return new MainViewFragment2();
    }
}
