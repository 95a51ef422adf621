// Stand-in for the mobile ads SDK's init task: finishes initialization and tells the queued listeners.
package d.d.b.a.e.a;

import android.content.Context;

import d.d.b.a.a.InitListener;

public class xm2 implements Runnable {
    public final um2 manager;

    public xm2(um2 manager, Context context) {
        this.manager = manager;
    }

    @Override
    public void run() {
        synchronized (manager.b) {
            manager.e = true;
            manager.d_4 = false;
            for (InitListener listener : manager.a) {
                listener.a(manager.a());
            }
            manager.a.clear();
        }
    }
}
