/*
 * Full-screen home screen with no action bar and a banner ad. Its buttons share a text, open the
 * more-apps link, or rate the app. Two buttons open the gallery or the frames screen, each one
 * going through showInterstitial first. Pressing back does not leave right away but shows a dialog
 * with Exit, Not Now and Rate.
 */
package com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.frames.picker.AdsActivity;
import app.listener.AppStartAdListener;

import c.e.b.a.a.c_2;
import c.e.b.a.a.e_2;
import com.common.app.utils.AppUtils;

import com.google.android.gms.ads.AdView;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.R;

public class App_StartActivity extends AdsActivity {
    @Override
    public void onBackPressed() {

        // Back is intercepted so the rate prompt can appear. Only the Exit button goes on with the
        // back press.
        final AlertDialog.Builder builder = new AlertDialog.Builder(App_StartActivity.this);
        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setTitle("Rate Us With 5 Stars");
        builder.setMessage("If you enjoy our app you can support our work by rating on the market.\nIt won't take more than a minute\nThanks");
        DialogInterface.OnClickListener exit=new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                // The press is handed to the back dispatcher instead of reopening this dialog.
                getOnBackPressedDispatcher().onBackPressed();
            }
        };
        builder.setPositiveButton("Exit", exit);

        DialogInterface.OnClickListener notnow=new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }

        };

        builder.setNegativeButton("Not Now", notnow);


        DialogInterface.OnClickListener rate= new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

                // Opens the market listing for this app's own package name.
                AppUtils.openInMarket(App_StartActivity.this, App_StartActivity.this.getPackageName());

            }

        };

        builder.setNeutralButton("Rate", rate);


        builder.create().show();


    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unlike the splash screen, this one hides its title bar through the support action bar
        // rather than by requesting a window feature.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_app_start);
        getSupportActionBar().hide();


        findViewById(R.id.ll_rate_us).setOnClickListener(mainClickListener);
        findViewById(R.id.ll_share).setOnClickListener(mainClickListener);
        findViewById(R.id.ll_more_apps).setOnClickListener(mainClickListener);
        findViewById(R.id.ll_spiral).setOnClickListener(workClickListener);
        findViewById(R.id.ll_my_work).setOnClickListener(workClickListener);


        AdView adView = findViewById(R.id.adView);
        // The ad request and listener are attached only when the layout contains an adView.
        if (adView != null) {
            e_2 adRequest = new e_2(new e_2.a_2());
            adView.a(adRequest);
            adView.setAdListener(new AppStartAdListener(this, adView));
        }


    }

    public View.OnClickListener mainClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_share:

                    // Sharing is offered only when a network is available. Otherwise a no-internet
                    // toast is shown.
                    if (AppUtils.isNetworkAvailable(App_StartActivity.this)) {
                        String text = getString(R.string.text_body);
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_using)));
                    } else {
                        Toast.makeText(App_StartActivity.this, getResources().getString(R.string.nointernet), Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.ll_more_apps:
                    if (AppUtils.isNetworkAvailable(App_StartActivity.this)) {
                        try {
                            // If no app handles the first link, the web link is tried instead.
                            // That second start is not guarded.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.allappslink))));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(getString(R.string.allappsweblink))));

                        }
                    } else {
                        Toast.makeText(App_StartActivity.this, getResources().getString(R.string.nointernet), Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.ll_rate_us:
                    // Rating opens the same market listing as the Rate button in the back dialog,
                    // and it does so without checking the network.
                    AppUtils.openInMarket(App_StartActivity.this, App_StartActivity.this.getPackageName());

                    break;

            }

        }
    };
    public static final int NO_REQUEST = 0;
    public View.OnClickListener workClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {


                case R.id.ll_my_work:
                    // When showInterstitial returns true, the gallery opens from the callback's
                    // b(). Otherwise it opens directly, so it starts once either way.
                    if (showInterstitial(true, new c_2() {
                        @Override
                        public void b() {
                            startActivity(new Intent(App_StartActivity.this, Activity_Gallery.class));
                        }
                    })) {

                        return;
                    }
                    startActivity(new Intent(App_StartActivity.this, Activity_Gallery.class));
                    return;
                case R.id.ll_spiral:
                    // The frames screen follows the same rule as the gallery above: it opens from
                    // b() when showInterstitial returns true, and directly otherwise.
                    if (showInterstitial(true, new c_2() {
                        @Override
                        public void b() {
                            startActivity(new Intent(App_StartActivity.this, FramesActivity_b.class));
                        }
                    })) {

                        return;
                    }
                    startActivity(new Intent(App_StartActivity.this, FramesActivity_b.class));
                    return;

                default:
                    return;
            }
        }
    };
}
