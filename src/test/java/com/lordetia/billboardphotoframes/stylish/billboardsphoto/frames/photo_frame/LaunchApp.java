/*
 * Starts the splash activity under Robolectric and waits for it to start another activity and
 * finish. It then builds that next activity from the same intent and prints its class name and the
 * text of every shown TextView. Finally it draws the window into target/start-screen.png.
 */
package com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui.Act_Spalash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * The start command (README): launches the app as Android's launcher would and reports the screen
 * the splash opens. Not part of the test run (its name is no test name).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        // The host's part: Robolectric creates no manifest providers.
        TestSupport.startPicasso();
        // setup() creates, starts and resumes the splash. nextStarted then runs the main looper
        // every 100 ms, for up to 6000 ms, until an intent has been recorded and the splash is
        // finishing.
        Act_Spalash splash = Robolectric.buildActivity(Act_Spalash.class).setup().get();
        Intent next = TestSupport.nextStarted(splash, 6000);
        assertNotNull("the splash opened no screen", next);
        assertTrue(splash.isFinishing());

        // The class is loaded from the intent's explicit component; asSubclass throws if it is not
        // an Activity.
        Class<? extends Activity> screenClass =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
        // Runs queued main-thread work so the screen's posted steps finish before its views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        printLabels(root);

        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start-screen.png");
    }

    /**
     * Walks depth-first in child order. isShown also checks ancestors, so text inside a hidden
     * group is skipped.
     */
    private static void printLabels(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("Label: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printLabels(group.getChildAt(i));
            }
        }
    }
}
