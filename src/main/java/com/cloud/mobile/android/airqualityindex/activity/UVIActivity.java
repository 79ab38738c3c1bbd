/*
 * Binds UVIFragment to BaseActivity by returning a new instance of it on each getFragment call.
 */
package com.cloud.mobile.android.airqualityindex.activity;

import android.support.v4.app.Fragment;

import com.cloud.mobile.android.airqualityindex.fragment.UVIFragment;

public class UVIActivity extends BaseActivity {

    @Override
    public Fragment getFragment() {
        return new UVIFragment();
    }
}
