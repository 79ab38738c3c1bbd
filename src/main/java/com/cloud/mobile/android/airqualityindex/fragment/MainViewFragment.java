/*
 * Fragment with no view of its own whose click handler does nothing.
 */
package com.cloud.mobile.android.airqualityindex.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

public class MainViewFragment extends Fragment implements View.OnClickListener {


    @Override
    public void onClick(View v) {
    }

}
