// Stand-in for the 2D engine's tiled texture region: an image cut into columns x rows tiles.
package e.a.e.f.j;

public class d_2 extends a_2 {
    public final int columns, rows;

    public d_2(e.a.e.f.h.c.a_2 texture, int x, int y, int width, int height, int columns, int rows) {
        super(texture, x, y, width, height);
        this.columns = columns;
        this.rows = rows;
    }
}
