package com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The host's and the user's parts the tests share: the storage grant, Picasso's provider, idling
 * the main looper while background work finishes, and input images.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** What the user does when the storage permission dialog asks. */
    public static void grantStorage() {
        // After this, permission checks report both storage permissions as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** What the host does at start: Robolectric creates no manifest providers. */
    public static void startPicasso() {
        // Picasso takes its context from this provider. Without it, Picasso has no context to load
        // with.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Lets the main looper and background threads (AsyncTask, Picasso) run for a while. */
    public static void idle(long millis) {
        // Runs in 100 ms looper steps with a 10 ms real sleep each, so background threads
        // progress. 150 ms runs two steps, and 0 runs none.
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs whatever is due once the last step has passed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The activity the given one starts from a background thread, waiting within the time until
     * the given one is finishing too; null when none is started.
     */
    public static Intent nextStarted(Activity activity, long millis) throws InterruptedException {
        Intent next = null;
        // A start alone is not enough. Polling continues until the activity is also finishing, or
        // time runs out.
        for (long waited = 0; waited < millis && (next == null || !activity.isFinishing()); waited += 100) {
            // A real sleep, because the start comes from a background thread.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            if (next == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
        }
        return next;
    }

    /** Writes a solid PNG image of the given size and colour. */
    public static File image(File folder, String name, int width, int height, int color) throws IOException {
        // The result of mkdirs is ignored. A folder that cannot be made shows up as an exception
        // from FileOutputStream.
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
