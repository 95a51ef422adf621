// Stand-in for the 2D engine's callback for when the scene is populated; WallpaperScene reads the fields of its
// implementation (e.a.f.d.a_2$...) instead of calling it.
package e.a.f;

public interface c_2 {
}
