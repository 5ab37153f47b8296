// Stand-in for the mobile ads SDK's banner view: loads never fill, so the listener never hears of an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import c.e.b.a.a.c_2;
import c.e.b.a.a.e_2;

public class AdView extends FrameLayout {

    private c_2 adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads a banner; no server answers, so nothing is shown. */
    public void a(e_2 request) {
    }

    public void setAdListener(c_2 listener) {
        adListener = listener;
    }
}
