/*
 * Covers the splash delay, the home screen's buttons and its back dialog, the frames grid with its
 * storage request, and the ad plumbing. Robolectric shadows capture started intents, toasts and
 * dialogs, so nothing is actually launched. home builds the home screen, and store gives the
 * market URI that rate and the back dialog's neutral button must open. The last tests exercise
 * FrameAdapter, SpacingDecoration and AdsActivity on their own, outside any activity built by
 * setup.
 */
package com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui.Act_Spalash;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui.Activity_Gallery;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui.App_StartActivity;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui.FramesActivity_b;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui.Main_Activity_b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.frames.picker.AdsActivity;
import app.frames.picker.InterstitialCallback;
import app.frames.picker.adapters.FrameAdapter;
import app.frames.picker.adapters.SpacingDecoration;
import c.e.b.a.a.c_2;
import c.e.b.a.a.j;
import c.e.b.a.a.x.a_2;

/** Splash, home, its back dialog, the frames screen and ads; then their rules. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static App_StartActivity home() {
        return Robolectric.buildActivity(App_StartActivity.class).setup().get();
    }

    private static String store(Activity activity) {
        return "market://details?id=" + activity.getPackageName();
    }

    @Test
    public void splashOpensHomeAfterThreeSeconds() throws Exception {
        long start = System.currentTimeMillis();
        Act_Spalash splash = Robolectric.buildActivity(Act_Spalash.class).setup().get();
        // Waits up to 8000 ms for the next start; the elapsed time must be at least 3000 ms, so an
        // early start fails the test.
        Intent next = TestSupport.nextStarted(splash, 8000);
        assertTrue(System.currentTimeMillis() - start >= 3000);
        assertEquals(App_StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeRatesSharesAndShowsMoreApps() {
        App_StartActivity home = home();
        ShadowActivity screen = shadowOf(home);
        home.findViewById(R.id.ll_rate_us).performClick();
        // Rate opens the market link with ACTION_VIEW.
        Intent rate = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store(home), rate.getDataString());

        home.findViewById(R.id.ll_share).performClick();
        // Share wraps an ACTION_SEND carrying the text_body string in a chooser.
        Intent chooser = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(home.getString(R.string.text_body), send.getStringExtra(Intent.EXTRA_TEXT));

        home.findViewById(R.id.ll_more_apps).performClick();
        assertEquals(home.getString(R.string.allappslink), screen.getNextStartedActivity().getDataString());
    }

    @Test
    public void homeFallsBackToWebLinksAndNeedsNetwork() {
        App_StartActivity home = home();
        ShadowActivity screen = shadowOf(home);
        // Only a browser is installed: the market links find no app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String webStore = "https://play.google.com/store/apps/details?id=" + home.getPackageName();
        String webApps = home.getString(R.string.allappsweblink);
        for (String link : new String[]{webStore, webApps}) {
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "browser.Main";
            // A browser is registered for each web link only, which leaves both market links
            // unresolved.
            shadowOf(home.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(link)), browser);
        }
        home.findViewById(R.id.ll_rate_us).performClick();
        assertEquals(webStore, screen.getNextStartedActivity().getDataString());
        home.findViewById(R.id.ll_more_apps).performClick();
        assertEquals(webApps, screen.getNextStartedActivity().getDataString());

        // No active network: share and more apps only say so.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.findViewById(R.id.ll_share).performClick();
        home.findViewById(R.id.ll_more_apps).performClick();
        assertNull(screen.getNextStartedActivity());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(home.getString(R.string.nointernet), ShadowToast.getTextOfLatestToast());
    }

    private static AlertDialog pressBack(Activity home) {
        // Each back press opens the rating dialog instead of leaving.
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Rate Us With 5 Stars", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper lets the click's work run before the dialog's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void homeBackAsksToRateBeforeLeaving() {
        App_StartActivity home = home();
        // Negative closes the dialog and starts nothing, neutral opens the market, and positive
        // finishes home.
        press(pressBack(home), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());

        press(pressBack(home), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(store(home), shadowOf(home).getNextStartedActivity().getDataString());

        press(pressBack(home), AlertDialog.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeFramesAsksStorageThenOpensTappedFrameInEditor() {
        TestSupport.startPicasso();
        App_StartActivity home = home();
        // The spiral button starts the frames screen, which is built here from that intent.
        home.findViewById(R.id.ll_spiral).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        FramesActivity_b frames = Robolectric.buildActivity(FramesActivity_b.class, open).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(frames).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        // Every permission is denied: the toast shows and the grid gets no adapter.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        frames.onRequestPermissionsResult(1, request.requestedPermissions, denied);
        assertEquals("Permission denied to read your External storage", ShadowToast.getTextOfLatestToast());
        RecyclerView grid = frames.findViewById(R.id.rvFrames);
        assertNull(grid.getAdapter());

        TestSupport.grantStorage();
        // new int[n] is all zeros, and PERMISSION_GRANTED is 0, so this answers every permission
        // as granted.
        frames.onRequestPermissionsResult(1, request.requestedPermissions, new int[denied.length]);
        // Picasso draws the shown frames (loads left running would upset later tests).
        for (int i = 0; i < 50 && !framesDrawn(grid); i++) {
            TestSupport.idle(100);
        }
        assertTrue(framesDrawn(grid));
        // 65 frames in three columns.
        assertEquals(65, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // Position 4 is the fifth frame, so both extras carry R.drawable.frame_5.
        grid.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.iv_frame).performClick();
        Intent editor = shadowOf(frames).getNextStartedActivity();
        assertEquals(Main_Activity_b.class.getName(), editor.getComponent().getClassName());
        assertEquals(R.drawable.frame_5, editor.getIntExtra("image_id", 0));
        assertEquals(R.drawable.frame_5, editor.getIntExtra("image_fill_id", 0));
    }

    private static boolean framesDrawn(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            Drawable frame = ((ImageView) grid.getChildAt(i).findViewById(R.id.iv_frame)).getDrawable();
            // Picasso's drawable type is matched by its simple name; a missing or different
            // drawable means that child is still loading.
            if (frame == null || !frame.getClass().getSimpleName().equals("PicassoDrawable")) {
                return false;
            }
        }
        // More than three children means at least two rows in three columns, which keeps a barely
        // laid out grid from counting as drawn.
        return grid.getChildCount() > 3;
    }

    @Test
    public void adsStayHiddenAndActionsRunAtOnce() {
        App_StartActivity home = home();
        TestSupport.idle(200);
        // The ad view stays GONE and no interstitial is loaded, so My work starts the gallery at
        // once.
        assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());
        assertNull(home.interstitialAd);
        home.findViewById(R.id.ll_my_work).performClick();
        assertEquals(Activity_Gallery.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        FramesActivity_b frames = Robolectric.buildActivity(FramesActivity_b.class).setup().get();
        TestSupport.idle(200);
        assertEquals(View.GONE, frames.findViewById(R.id.adView).getVisibility());
        assertNull(frames.interstitialAd);
    }

    @Test
    public void frameAdapterRefusesZeroIdAndSpacingSplitsTheGap() {
        TestSupport.startPicasso();
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView parent = new RecyclerView(context);
        // A list holding resource id 0, which onBindViewHolder must reject with
        // IllegalArgumentException.
        FrameAdapter adapter = new FrameAdapter(context, Collections.singletonList(0));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        try {
            adapter.onBindViewHolder(holder, 0);
            fail();
        } catch (IllegalArgumentException expected) {
        }

        Rect gaps = new Rect();
        // The 16 pixels are split in half: 8 on each side of every item, so two neighbours add up
        // to 16 between them. The parent also gets 8 of padding with clipToPadding off, so edge
        // items sit 8 + 8 = 16 from the border.
        new SpacingDecoration(16).getItemOffsets(gaps, holder.itemView, parent, new RecyclerView.State());
        assertEquals(new Rect(8, 8, 8, 8), gaps);
        assertEquals(8, parent.getPaddingLeft());
        assertFalse(parent.getClipToPadding());
    }

    @Test
    public void interstitialWaitsForAnAdAndItsDismissalRunsTheAction() {
        int[] loads = {0};
        // AdsActivity is made with new, not through Robolectric, and loadInterstitialAd is
        // replaced by a counter.
        AdsActivity host = new AdsActivity() {
            @Override
            public void loadInterstitialAd() {
                loads[0]++;
            }
        };
        int[] runs = {0};
        c_2 action = new c_2() {
            @Override
            public void b() {
                runs[0]++;
            }
        };
        // With no ad set, showInterstitial returns false. It keeps the action in adCallback, sets
        // reloadOnDismiss and does not run the action yet.
        assertFalse(host.showInterstitial(true, action));
        assertSame(action, host.adCallback);
        assertTrue(host.reloadOnDismiss);
        assertEquals(0, runs[0]);

        List<Activity> shownOn = new ArrayList<>();
        // A stub whose d records the activity passed to it.
        host.interstitialAd = new a_2() {
            @Override
            public void b(j callback) {
            }

            @Override
            public void d(Activity activity) {
                shownOn.add(activity);
            }
        };
        // With an ad present, showInterstitial returns true and passes the host to d; the false
        // argument leaves reloadOnDismiss false.
        assertTrue(host.showInterstitial(false, action));
        assertEquals(Collections.singletonList(host), shownOn);
        // After a on the callback, the ad is cleared and the action runs once. No load is
        // requested because reloadOnDismiss is false.
        new InterstitialCallback(host).a();
        assertNull(host.interstitialAd);
        assertEquals(0, loads[0]);
        assertEquals(1, runs[0]);

        // With reloadOnDismiss set, the same call also calls loadInterstitialAd.
        host.reloadOnDismiss = true;
        new InterstitialCallback(host).a();
        assertEquals(1, loads[0]);
        assertEquals(2, runs[0]);
    }
}
