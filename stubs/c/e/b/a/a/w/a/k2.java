// Stand-in for the mobile ads SDK's second background initialisation task: the same work as j2.
package c.e.b.a.a.w.a;

import android.content.Context;

import c.e.b.a.a.v.c_2;

public class k2 extends j2 {

    public k2(n2 settings, Context context, c_2 listener) {
        super(settings, context, listener);
    }
}
