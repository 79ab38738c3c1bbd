/*
 * Screen that hosts MainDetailsFragment inside BaseActivity's shared tabs, header, notice and
 * language switch.
 */
package com.cloud.mobile.android.airqualityindex.activity;

import android.support.v4.app.Fragment;

import com.cloud.mobile.android.airqualityindex.fragment.MainDetailsFragment;

public class MainDetailsActivity extends BaseActivity {
    @Override
    public Fragment getFragment() {
        return new MainDetailsFragment();
    }
}
