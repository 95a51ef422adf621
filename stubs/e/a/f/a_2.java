// Stand-in for the 2D engine's callback for when resources are created; WallpaperScene reads the fields of its
// implementation (e.a.f.d.a_2$...) instead of calling it.
package e.a.f;

public interface a_2 {
}
