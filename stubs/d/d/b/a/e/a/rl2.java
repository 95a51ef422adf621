// Stand-in for the mobile ads SDK's internal ads service that um2 drives during initialization.
package d.d.b.a.e.a;

import d.d.b.a.c.b_2;

public class rl2 {
    public void D0(um2.a_2 listener) {
    }

    public void I4(ya adapterStatus) {
    }

    public void A0() {
    }

    public void s6(Object unused, b_2<?> task) {
        ((Runnable) task.a).run();
    }
}
