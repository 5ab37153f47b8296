// Stand-in for the mobile ads SDK's load error: every load ends with one, as nothing ever fills.
package c.e.b.a.a;

public class k {
}
