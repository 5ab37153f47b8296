// Stand-in for the mobile ads SDK's task that initialises on a background executor.
package c.e.b.a.a.w.a;

import android.content.Context;

import c.e.b.a.a.v.c_2;

public class j2 implements Runnable {

    private final n2 settings;
    private final Context context;

    public j2(n2 settings, Context context, c_2 listener) {
        this.settings = settings;
        this.context = context;
    }

    @Override
    public void run() {
        settings.d(context);
    }
}
