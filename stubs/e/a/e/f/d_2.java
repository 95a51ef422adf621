// Stand-in for the 2D engine's texture interface: load (j) and unload (k).
package e.a.e.f;

public interface d_2 {
    void j();

    void k();
}
