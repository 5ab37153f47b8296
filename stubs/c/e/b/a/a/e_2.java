// Stand-in for the mobile ads SDK's ad request: carries nothing, since no request ever reaches a server.
package c.e.b.a.a;

public class e_2 {

    public e_2(a_2 builder) {
    }

    /** Builder of the ad request. */
    public static class a_2 {
    }
}
