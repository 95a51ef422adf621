package app.defaults;

/**
 * The engine's scene type that the wallpaper's scenes build on; the wallpaper service hands it to
 * the engine.
 */
public class BaseScene extends e.a.c.c.b_2
{
}
