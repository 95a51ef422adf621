// Stand-in for the 2D engine's camera; nothing is drawn, so it holds nothing.
package e.a.b.b;

public class a_2 {
}
