// Stand-in for the mobile ads SDK's adapter creator handed to its service.
package c.e.b.a.h.a;

public class i40 {
}
