// Stand-in for the mobile ads SDK's initialisation listener.
package c.e.b.a.a.v;

public interface c_2 {

    void a(b_2 initializationStatus);
}
