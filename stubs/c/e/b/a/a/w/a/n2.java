// Stand-in for the mobile ads SDK's settings manager, with the members the app's start-up code uses;
// initialisation only marks itself done and tells the waiting listeners.
package c.e.b.a.a.w.a;

import android.content.Context;
import android.os.RemoteException;

import c.e.b.a.a.v.b_2;
import c.e.b.a.a.v.c_2;
import c.e.b.a.h.a.i40;

import java.util.ArrayList;
import java.util.List;

public class n2 {

    private static n2 instance;

    /** Lock for the listener list and the flags. */
    public final Object a = new Object();
    /** Listeners waiting for initialisation. */
    public final List<c_2> b = new ArrayList<>();
    /** Initialising. */
    public boolean c_4;
    /** Initialised. */
    public boolean d;
    /** Lock for the initialisation itself. */
    public final Object e = new Object();
    public Client f;
    public final Object g = new Object();

    public static synchronized n2 b() {
        if (instance == null) {
            instance = new n2();
        }
        return instance;
    }

    /** Already initialised: nothing to do. */
    public void a() {
    }

    public void e(Context context) {
        if (f == null) {
            f = new Client();
        }
    }

    /** Marks the SDK initialised and tells each waiting listener once. */
    public void d(Context context) {
        List<c_2> listeners;
        synchronized (a) {
            d = true;
            c_4 = false;
            listeners = new ArrayList<>(b);
            b.clear();
        }
        for (c_2 listener : listeners) {
            listener.a(new b_2());
        }
    }

    /** The SDK's service connection; here it does nothing. */
    public static class Client {

        public void s0(m2 callback) throws RemoteException {
        }

        public void J0(i40 adapter) throws RemoteException {
        }
    }
}
