// Stand-in for the 2D engine's atlas source: an image of a size, placed in an atlas.
package e.a.e.f.h.c;

public interface c_2 {
    int getWidth();

    int getHeight();
}
