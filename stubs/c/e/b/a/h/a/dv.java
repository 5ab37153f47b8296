// Stand-in for the mobile ads SDK's background-start switches: both are off.
package c.e.b.a.h.a;

public class dv {

    public static final dv a = new dv();
    public static final dv b = new dv();

    public Boolean e() {
        return Boolean.FALSE;
    }
}
