// Stand-in for the mobile ads SDK's initialisation status; it holds nothing.
package c.e.b.a.a.v;

public class b_2 {
}
