// Stand-in for the mobile ads SDK's ad listener; subclasses override the events they need.
package c.e.b.a.a;

public class c_2 {

    /** The ad was closed. */
    public void b() {
    }

    /** The ad was loaded. */
    public void e() {
    }
}
