// Stand-in for the 2D engine's pixel formats.
package e.a.e.f.i;

public enum a_2 {
    RGBA_8888, RGB_565, RGBA_4444, A_8
}
