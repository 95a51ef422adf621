// Stand-in for the 2D engine's renderer; the renderer is not rebuilt, nothing is drawn.
package e.a.b.d.i;

public class b_2 {
}
