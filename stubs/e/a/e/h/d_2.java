// Stand-in for the 2D engine's vertex buffer object manager; nothing is drawn.
package e.a.e.h;

public class d_2 {
}
