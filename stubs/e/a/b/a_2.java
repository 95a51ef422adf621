// Stand-in for the 2D engine's engine: holds the scene, the texture manager, the vertex buffer
// manager and the queue of runnables; one frame runs the queued runnables, then the scene's update.
package e.a.b;

public class a_2 {
    public final e.a.e.h.d_2 l = new e.a.e.h.d_2();
    public final e.a.e.f.e_2 m = new e.a.e.f.e_2();
    public final e.a.b.c.e.a_2 h = new e.a.b.c.e.a_2();
    public e.a.c.c.b_2 r;

    public void onUpdate(float seconds) {
        h.x(seconds);
        if (r != null) {
            r.onUpdate(seconds);
        }
    }
}
