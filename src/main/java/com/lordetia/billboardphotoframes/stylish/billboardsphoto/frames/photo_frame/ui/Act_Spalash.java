/*
 * Shows the splash layout full screen for three seconds, then opens App_StartActivity and
 * finishes, so back does not return to the splash.
 */
package com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.R;

public class Act_Spalash extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // The wait runs on its own thread so the UI thread stays free to draw the splash layout.
        Thread splashThread = new Thread() {
            @Override
            public void run() {


                try {
                    sleep(3000);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // This sits in finally, so the next screen opens even if the sleep is
                    // interrupted.
                    startActivity(new Intent(Act_Spalash.this, App_StartActivity.class));
                    finish();
                }
            }
        };
        splashThread.start();

    }
}
