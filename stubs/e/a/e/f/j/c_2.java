// Stand-in for the 2D engine's plain texture region.
package e.a.e.f.j;

public class c_2 extends b_2 {
    public c_2(e.a.e.f.h.c.a_2 texture, int x, int y, int width, int height) {
        super(texture, x, y, width, height);
    }
}
