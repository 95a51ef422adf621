// Stand-in for the 2D engine's texture region type that sprites take.
package e.a.e.f.j;

public class b_2 extends a_2 {
    public b_2(e.a.e.f.h.c.a_2 texture, int x, int y, int width, int height) {
        super(texture, x, y, width, height);
    }
}
