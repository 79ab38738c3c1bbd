/*
 * Runs a server pull off the main thread while a progress dialog is shown. onPreExecute shows the
 * dialog on the UI thread, doInBackground calls Server.pull with the activity and returns false if
 * it throws IOException, and onPostExecute dismisses the dialog. The class is abstract, so callers
 * subclass it and can override onPostExecute to read the Boolean result, calling super so the
 * dialog closes.
 */
package com.cloud.mobile.android.airqualityindex.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.cloud.mobile.android.airqualityindex.R;
import com.cloud.mobile.android.airqualityindex.data.Server;

import java.io.IOException;

/**
 * Fetch data from server and show a modal dialog while loading
 */
public abstract class FetchDataAsyncTask extends AsyncTask<Void, Void, Boolean> {

    Activity mActivity;

    ProgressDialog dialog;

    public FetchDataAsyncTask(Activity activity) {
        super();
        mActivity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage(mActivity.getString(R.string.updating));
        dialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            Server.pull(getActivity());
        } catch (IOException e) {
            e.printStackTrace();
            // A failed pull still reaches onPostExecute, so the dialog is dismissed either way.
            return false;
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        dialog.dismiss();
        dialog = null;
    }

    public Activity getActivity() {
        return mActivity;
    }
}
