// Stand-in for the 2D engine's callback for when the scene is created; WallpaperScene reads the fields of its
// implementation (e.a.f.d.a_2$...) instead of calling it.
package e.a.f;

public interface b_2 {
}
