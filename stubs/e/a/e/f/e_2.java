// Stand-in for the 2D engine's texture manager; nothing reaches a GPU, so it holds nothing.
package e.a.e.f;

public class e_2 {
}
