// Stand-in for the image picker's save-location setting; `e` is the default one.
package c.d.a.c;

public enum r {
    e
}
