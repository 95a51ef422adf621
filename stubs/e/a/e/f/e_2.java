// Stand-in for the 2D engine's texture manager: counts the textures that are loaded.
package e.a.e.f;

public class e_2 {
    public int loaded;
}
