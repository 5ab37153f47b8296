/*
 * Activity that, in onCreate, registers an empty listener with the object from n2.b(), starts that
 * object's setup when its flags allow, then requests an interstitial using the interstitial_ad_id
 * string. A successful load keeps the ad in interstitialAd with an InterstitialCallback attached.
 * showInterstitial records a callback and a reload flag, and that InterstitialCallback reads both
 * after it clears interstitialAd.
 */
package app.frames.picker;

import android.os.Bundle;
import android.os.RemoteException;

import androidx.appcompat.app.AppCompatActivity;

import c.e.b.a.a.e_2;
import c.e.b.a.a.k;
import c.e.b.a.a.w.a.j2;
import c.e.b.a.a.w.a.k2;
import c.e.b.a.a.w.a.m2;
import c.e.b.a.a.w.a.n2;
import c.e.b.a.a.w.a.q;
import c.e.b.a.h.a.dv;
import c.e.b.a.h.a.i40;
import c.e.b.a.h.a.jd0;
import c.e.b.a.h.a.st;
import c.e.b.a.h.a.vd0;

import com.lordetia.billboardphotoframes.stylish.billboardsphoto.frames.photo_frame.R;

public class AdsActivity extends AppCompatActivity {

    public c.e.b.a.a.x.a_2 interstitialAd;
    public c.e.b.a.a.c_2 adCallback;

    /**
     * When true, InterstitialCallback calls loadInterstitialAd again after clearing the held ad.
     */
    public boolean reloadOnDismiss;

    public void loadInterstitialAd() {
        e_2.a_2 builder = new e_2.a_2();
        e_2 adRequest = new e_2(builder);

        c.e.b.a.a.x.a_2.a(this, getString(R.string.interstitial_ad_id), adRequest,
                new c.e.b.a.a.x.b_2() {
                    @Override
                    public void b(c.e.b.a.a.x.a_2 interstitialAd) {
                        AdsActivity.this.interstitialAd = interstitialAd;
                        AdsActivity.this.interstitialAd.b(
                                new InterstitialCallback(AdsActivity.this));
                    }

                    @Override
                    public void a(k loadAdError) {
                        // A failed load nulls the field, so showInterstitial returns false instead
                        // of using an older ad.
                        AdsActivity.this.interstitialAd = null;
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        c.e.b.a.a.v.c_2 initListener = new c.e.b.a.a.v.c_2() {
            @Override
            public void a(c.e.b.a.a.v.b_2 initializationStatus) {
            }
        };

        // Register the listener; only the first call starts the initialization
        n2 settings = n2.b();
        // This is true only in the branch where neither c_4 nor d was set. That branch sets c_4,
        // so while it stays set a later onCreate only adds its listener.
        boolean startInitialization = false;
        synchronized (settings.a) {
            if (settings.c_4) {
                settings.b.add(initListener);
            } else if (!settings.d) {
                settings.c_4 = true;
                settings.b.add(initListener);
                startInitialization = true;
            } else {
                settings.a();
            }
        }

        if (startInitialization) {
            synchronized (settings.e) {
                try {
                    settings.e(this);
                    settings.f.s0(new m2(settings));
                    settings.f.J0(new i40());
                } catch (RemoteException e) {
                    vd0.h("MobileAdsSettingManager initialization failed", e);
                }
                st.c(this);

                // One of three paths runs: j2 or k2 is passed to jd0.a or jd0.b when its dv flag
                // and the st.H7 check both pass; otherwise settings.d runs on this thread.
                if (dv.a.e() && q.d.c.a(st.H7)) {
                    vd0.b("Initializing on bg thread");
                    jd0.a.execute(new j2(settings, this, initListener));
                } else if (dv.b.e() && q.d.c.a(st.H7)) {
                    jd0.b.execute(new k2(settings, this, initListener));
                } else {
                    vd0.b("Initializing on calling thread");
                    settings.d(this);
                }
            }
        }

        loadInterstitialAd();
    }

    public boolean showInterstitial(boolean reloadOnDismiss, c.e.b.a.a.c_2 callback) {
        this.adCallback = callback;
        this.reloadOnDismiss = reloadOnDismiss;

        // With no held ad the method returns false and never runs the stored callback, so the
        // caller must carry on by itself.
        if (this.interstitialAd != null) {
            this.interstitialAd.d(this);
            return true;
        } else {
            return false;
        }
    }
}
