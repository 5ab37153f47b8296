// Stand-in for the mobile ads SDK's interstitial ad: a load never fills, so no instance is ever made.
package c.e.b.a.a.x;

import android.app.Activity;
import android.content.Context;

import c.e.b.a.a.e_2;
import c.e.b.a.a.j;
import c.e.b.a.a.k;

public abstract class a_2 {

    /** Loads an interstitial; without a server the load always fails. */
    public static void a(Context context, String adUnitId, e_2 request, b_2 loadCallback) {
        loadCallback.a(new k());
    }

    /** Sets the full-screen content callback. */
    public abstract void b(j callback);

    /** Shows the ad. */
    public abstract void d(Activity activity);
}
