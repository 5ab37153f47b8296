// Stand-in for the mobile ads SDK's flag definitions.
package c.e.b.a.h.a;

import android.content.Context;

public class st {

    /** The background-initialisation flag. */
    public static final Object H7 = new Object();

    /** Loads the flags; there are none to load. */
    public static void c(Context context) {
    }
}
