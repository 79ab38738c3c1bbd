/*
 * Screen that hosts AboutUsFragment inside BaseActivity's shared tabs, header, notice and language
 * switch.
 */
package com.cloud.mobile.android.airqualityindex.activity;

import android.support.v4.app.Fragment;

import com.cloud.mobile.android.airqualityindex.fragment.AboutUsFragment;

public class AboutUsActivity extends BaseActivity {

    @Override
    public Fragment getFragment() {
        return new AboutUsFragment();
    }
}
