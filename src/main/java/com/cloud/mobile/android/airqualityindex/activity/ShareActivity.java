/*
 * Binds the share screen to BaseActivity by returning a new ShareFragment on each getFragment
 * call.
 */
package com.cloud.mobile.android.airqualityindex.activity;

import android.support.v4.app.Fragment;

import com.cloud.mobile.android.airqualityindex.fragment.ShareFragment;

public class ShareActivity extends BaseActivity {

    @Override
    public Fragment getFragment() {
        return new ShareFragment();
    }
}
