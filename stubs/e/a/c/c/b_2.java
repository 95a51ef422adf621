// Stand-in for the 2D engine's scene: the root entity that the engine updates every frame.
package e.a.c.c;

public class b_2 extends e.a.c.a_2 {
    public b_2() {
        super(0.0f, 0.0f);
    }
}
