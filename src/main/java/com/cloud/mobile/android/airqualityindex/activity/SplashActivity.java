/*
 * Shows the splash layout, then after a delay opens the city-selection screen and finishes itself,
 * so Back does not lead to the splash again.
 */
package com.cloud.mobile.android.airqualityindex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.mobile.android.airqualityindex.R;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {
    /**
     * Kept in a field so onDestroy can cancel the pending task.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_relative);

        // Runs once on the Timer's own background thread, not on the UI thread.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Intent main = new Intent(SplashActivity.this, SelectCityActivity.class);
                startActivity(main);
                finish();
            }
        };

        timer = new Timer();
        // 3 * 1000 ms puts the single run three seconds after onCreate.
        timer.schedule(task, 3 * 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before the delay ends opens nothing.
        timer.cancel();
    }
}
