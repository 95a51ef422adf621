// Stand-in for the 2D engine's runnable queue: runnables added to b run on the next frame.
package e.a.b.c.e;

import java.util.ArrayList;

public class a_2 implements e.a.b.c.c_2 {
    public final ArrayList<Runnable> b = new ArrayList<>();

    @Override
    public void x(float seconds) {
        ArrayList<Runnable> queued;
        synchronized (this) {
            queued = new ArrayList<>(b);
            b.clear();
        }
        for (Runnable runnable : queued) {
            runnable.run();
        }
    }
}
