// Stand-in for the 2D engine's update handler: called once a frame with the seconds elapsed.
package e.a.b.c;

public interface c_2 {
    void x(float seconds);
}
