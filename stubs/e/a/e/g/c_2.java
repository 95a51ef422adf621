// Stand-in for the 2D engine's GL state; nothing is drawn, so its switch does nothing.
package e.a.e.g;

public class c_2 {
    public void a() {
    }
}
