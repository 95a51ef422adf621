package app.live.core.loader;

/**
 * An empty atlas source of the atlas's own size.
 */
public class AtlasSize implements e.a.e.f.h.c.c_2 {
    public final int width;
    public final int height;

    public AtlasSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
