/*
 * Shows a full-screen splash layout, then waits about three seconds on a background thread before
 * opening AppStartActivity and finishing itself, so the splash is not left on the back stack.
 */
package com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class Act_Spalash extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request has to come before setContentView, because window features cannot
        // be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        Thread timer = new Thread() {
            public void run() {
                try {
                    Thread.sleep(3000);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Because this runs in finally, the start screen opens even if the sleep is
                    // interrupted.
                    Intent intent = new Intent(Act_Spalash.this,
                            AppStartActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        timer.start();

    }


}
