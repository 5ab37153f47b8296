// Stand-in for the mobile ads SDK's ad error, passed when a full-screen ad fails to show.
package c.e.b.a.a;

public class a_2 {
}
