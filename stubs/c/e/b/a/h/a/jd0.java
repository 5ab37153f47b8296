// Stand-in for the mobile ads SDK's background executors.
package c.e.b.a.h.a;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class jd0 {

    public static final Executor a = Executors.newSingleThreadExecutor();
    public static final Executor b = Executors.newSingleThreadExecutor();
}
