package app.frames.picker;

import c.e.b.a.a.j;

/**
 * Reacts to interstitial events by clearing the host's ad so it is never shown twice.
 */
public class InterstitialCallback extends j {

    public final AdsActivity host;

    public InterstitialCallback(AdsActivity host) {
        this.host = host;
    }

    @Override
    public void c() {
    }

    @Override
    public void a() {
        // The shown ad is cleared before any reload, so a new load can fill it.
        host.interstitialAd = null;

        if (host.reloadOnDismiss) {
            host.loadInterstitialAd();
        }

        if (host.adCallback != null) {
            host.adCallback.b();
        }
    }

    @Override
    public void b(c.e.b.a.a.a_2 adError) {
        // An ad that fails to show ends as a dismissal does, so the waiting action still runs.
        a();
    }
}
