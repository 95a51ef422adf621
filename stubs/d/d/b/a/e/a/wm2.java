// Stand-in for the mobile ads SDK's task that tells one listener the init status.
package d.d.b.a.e.a;

import d.d.b.a.a.InitListener;

public class wm2 implements Runnable {
    public final um2 manager;
    public final InitListener listener;

    public wm2(um2 manager, InitListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(manager.a());
    }
}
