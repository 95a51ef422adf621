// Stand-in for the 2D engine's base texture region: a rectangle of an atlas.
package e.a.e.f.j;

public class a_2 {
    public final e.a.e.f.h.c.a_2 texture;
    public final int x, y, width, height;

    public a_2(e.a.e.f.h.c.a_2 texture, int x, int y, int width, int height) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
