/*
 * Extends c_2 and overrides e to set the gallery screen's AdView to VISIBLE; the AdView is the
 * only state kept.
 */
package app.listener;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.ui.Activity_Gallery;

import c.e.b.a.a.c_2;

public class GalleryAdListener extends c_2 {
    public final AdView adView;

    public GalleryAdListener(Activity_Gallery activity, AdView adView) {
        this.adView = adView;
    }

    @Override
    public void e() {
        adView.setVisibility(View.VISIBLE);
    }
}
