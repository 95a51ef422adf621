// Stand-in for the mobile ads SDK's ad listener.
package d.d.b.a.a;

public abstract class c_2 {
    public void y() {
    }

    public void s(m error) {
    }

    public void m() {
    }
}
