// Stand-in for the image picker's global holder that the caller clears before each launch.
package c.d.a;

public class a_2 {

    public static Object a;
}
