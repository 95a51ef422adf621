// Stand-in for the 2D engine's sprite: an entity the size of its texture region; nothing is drawn.
package e.a.c.e;

public class a_2 extends e.a.c.a_2 {
    public final e.a.e.f.j.b_2 region;
    public int P, Q;

    public a_2(float x, float y, e.a.e.f.j.b_2 region, e.a.e.h.d_2 vertexBufferObjectManager) {
        super(x, y);
        this.region = region;
        t(region.width, region.height);
    }

    public void J(e.a.e.g.c_2 glState, e.a.b.b.a_2 camera) {
    }
}
