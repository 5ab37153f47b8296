// Stand-in for the mobile ads SDK's logger.
package c.e.b.a.h.a;

import android.util.Log;

public class vd0 {

    public static void b(String message) {
        Log.d("Ads", message);
    }

    public static void h(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
