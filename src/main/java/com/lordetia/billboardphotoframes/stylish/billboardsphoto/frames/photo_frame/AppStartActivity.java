/*
 * Home screen reached from the splash. It wires three menu tiles (rate, share, more apps) and two
 * content tiles that open the frame picker or the saved-images gallery, then builds an ad loader
 * for the native_ads_idd unit in onCreate. Tapping the frame tile goes through
 * BaseActivity.showInterstitialAd, and FramesActivity opens either at once or from the ad
 * listener. Back does not leave directly; it shows a dialog with exit, not-now and rate buttons.
 */
package com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;

import d.e.b.a.a.w.b.o0;
import d.e.b.a.b.k.d_2;
import d.e.b.a.e.a.cj2;
import d.e.b.a.e.a.eb;
import d.e.b.a.e.a.g5;
import d.e.b.a.e.a.lj2;
import d.e.b.a.e.a.mi2;
import d.e.b.a.e.a.oj2;
import d.e.b.a.e.a.pl2;
import d.e.b.a.e.a.qi2;
import d.e.b.a.e.a.rl2;
import d.e.b.a.e.a.wj2;

import app.toolkit.common.util.AppUtils;
import app.frames.photo.editor.common.core.base.ActivityAdListener;
import app.frames.photo.editor.common.core.base.ActivityNativeAdOnLoadedListener;
import app.frames.photo.editor.common.core.base.BaseActivity;

public class AppStartActivity extends BaseActivity {
    public d.e.b.a.a.u.j adLoaderConfig;
    public static final int defaultCode = 0;
    /**
     * One listener serves the three menu tiles and dispatches on the clicked view's id. Share and
     * more apps first need a network connection; without one they show the no-internet toast.
     */
    public View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_rate_us:
                    // Rate us calls the store helper without the network check used by the other
                    // two tiles.
                    AppUtils.openAppInStore(AppStartActivity.this, getPackageName());
                    break;
                case R.id.ll_share:
                    if (AppUtils.isNetworkAvailable(AppStartActivity.this)) {
                        String shareBody = getString(R.string.text_body);
                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                        // createChooser makes the system show an app picker each time, rather than
                        // a default share target.
                        AppStartActivity.this.startActivity(Intent.createChooser(intent,
                                getResources().getString(R.string.share_using)));
                    } else {
                        Toast.makeText(AppStartActivity.this, getResources().getString(R.string.nointernet), Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.ll_more_apps:
                    if (AppUtils.isNetworkAvailable(AppStartActivity.this)) {
                        // The allappslink URI is tried first. If no installed app can handle it,
                        // ActivityNotFoundException sends the user to the allappsweblink URI
                        // instead.
                        try {
                            startActivity(new Intent(
                                    "android.intent.action.VIEW", Uri
                                    .parse(getString(R.string.allappslink))));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(
                                    "android.intent.action.VIEW", Uri
                                    .parse(getString(R.string.allappsweblink))));
                        }
                    } else {
                        Toast.makeText(AppStartActivity.this, getResources().getString(R.string.nointernet), Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    };

    /**
     * Handles the two content tiles; the my-work tile opens the gallery directly, with no ad step.
     */
    public View.OnClickListener frameClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.ll_spiral:


                    // Both branches start FramesActivity without the extra_mode extra, so it runs
                    // in mode 0 and passes the chosen frame on to Main_Activity.
                    if (!showInterstitialAd(new AdListener() {
                        @Override
                        public void s() {
                            Intent intent = new Intent(AppStartActivity.this,
                                    FramesActivity.class);
                            startActivity(intent);
                        }
                    }))
                    {
                        Intent intent = new Intent(AppStartActivity.this,
                                FramesActivity.class);
                        startActivity(intent);
                    }

                    break;

                case R.id.ll_my_work:
                    Intent intent = new Intent(AppStartActivity.this,
                            Activity_Gallery.class);
                    startActivity(intent);
                    break;

            }
        }
    };

    @Override
    public void onBackPressed() {
        // Icon, title, message and three buttons are set on the builder's AlertParams. Exit
        // dismisses and then calls f.a(), Not Now only dismisses, and Rate dismisses and then
        // calls AppUtils.openAppInStore with this package name.
        AlertDialog.Builder builder = new AlertDialog.Builder(AppStartActivity.this);
        AlertController.AlertParams params = builder.a;
        params.c = R.mipmap.ic_launcher_round;
        params.e = ("Rate Us With 5 Stars");
        params.g = ("If you enjoy our app you can support our work by rating on the market.\nIt won't take more than a minute\nThanks");

        DialogInterface.OnClickListener positiveButtonlistener = (new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();

                f.a();
            }

        });
        params.h=("Exit");
        params.i=positiveButtonlistener;
        DialogInterface.OnClickListener negativeButtonlistener = (new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                {
                    dialog.dismiss();

                }
            }
        });
        params.j=("Not Now");
        params.k=negativeButtonlistener;

        DialogInterface.OnClickListener neutralButtonlistener = (new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                {
                    dialog.dismiss();
                    AppUtils.openAppInStore(AppStartActivity.this, getPackageName());
                }

            }
        });
        params.l=("Rate");
        params.m=neutralButtonlistener;
        AlertDialog alertDialog = builder.a();
        alertDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_app_start);

        A().f();

        // The rate, share and more-apps tiles share menuClickListener; the spiral and my-work
        // tiles share frameClickListener.
        findViewById(R.id.ll_rate_us)
                .setOnClickListener(menuClickListener);
        findViewById(R.id.ll_share)
                .setOnClickListener(menuClickListener);
        findViewById(R.id.ll_more_apps)
                .setOnClickListener(menuClickListener);

        findViewById(R.id.ll_spiral)
                .setOnClickListener(frameClickListener);
        findViewById(R.id.ll_my_work)
                .setOnClickListener(frameClickListener);

        // The ad steps below run in order: build the loader for this unit, attach a native-ad
        // listener and a standard ad listener, build an AdLoader, then request an ad. Each step
        // catches its own RemoteException, so the later steps still run after an earlier one
        // fails.
        String adUnitId = getString(R.string.native_ads_idd);
        o0.g(this, "context cannot be null");
        oj2 adsRegistry = oj2.j;
        cj2 adsClient = adsRegistry.b;
        eb adapterCreator = new eb();
        final wj2 adLoader = (wj2) new lj2(adsClient, this, adUnitId, adapterCreator).b(this, false);
        ActivityNativeAdOnLoadedListener nativelistener = new ActivityNativeAdOnLoadedListener(this);
        // Set a Listener For Native Ads
        try {
            adLoader.x1(new g5(nativelistener));
        } catch (RemoteException e) {
            d_2.i1("Failed to add google native ad listener", e);
        }
        ActivityAdListener adlistener = new ActivityAdListener(this);
        // Set a listener For Normal Ads
        try {
            adLoader.u1(new mi2(adlistener));
        } catch (RemoteException e) {
            d_2.i1("Failed to set AdListener.", e);
        }

        // If building fails, loader stays null and no ad is requested.
        AdLoader loader = null;
        try {
            loader = new AdLoader(this, adLoader.A2());
        } catch (RemoteException e) {
            d_2.e1("Failed to build AdLoader.", e);
        }
        pl2 nativeAdHolder = new pl2();
        rl2 callback = new rl2(nativeAdHolder);
        // load the native ad
        try {
            if (loader != null) {
                loader.b.B2(qi2.a(loader.a, callback));
            }
        } catch (RemoteException e) {
            d_2.e1("Failed to load ad.", e);
        }
    }


}
