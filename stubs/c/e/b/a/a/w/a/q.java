// Stand-in for the mobile ads SDK's flag registry: every flag reads false.
package c.e.b.a.a.w.a;

public class q {

    public static final q d = new q();

    public final Flags c = new Flags();

    public static class Flags {

        public Boolean a(Object flag) {
            return Boolean.FALSE;
        }
    }
}
