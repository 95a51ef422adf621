/*
 * Only forwards width and height to its superclass constructor.
 */
package app.live.core.loader;

/**
 * An empty atlas source of the atlas's own size.
 */
public class AtlasSize extends e.a.e.f.h.c.c_2 {
    public AtlasSize(int width, int height) {
        super(width, height);
    }
}
