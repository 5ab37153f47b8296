// Stand-in for the mobile ads SDK's full-screen content callback.
package c.e.b.a.a;

public class j {

    /** The ad was dismissed. */
    public void a() {
    }

    /** The ad failed to show. */
    public void b(a_2 adError) {
    }

    /** The ad was shown. */
    public void c() {
    }
}
