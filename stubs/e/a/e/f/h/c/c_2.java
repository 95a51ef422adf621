// Stand-in for the 2D engine's atlas source: an image of a size, placed in an atlas.
package e.a.e.f.h.c;

public class c_2 {
    public final int width, height;

    public c_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
