// Stand-in for the mobile ads SDK's interstitial load callback.
package c.e.b.a.a.x;

import c.e.b.a.a.k;

public abstract class b_2 {

    /** The interstitial was loaded. */
    public void b(a_2 interstitialAd) {
    }

    /** The load failed. */
    public void a(k loadAdError) {
    }
}
