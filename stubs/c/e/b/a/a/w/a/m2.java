// Stand-in for the mobile ads SDK's initialisation callback passed to its service.
package c.e.b.a.a.w.a;

public class m2 {

    public m2(n2 settings) {
    }
}
