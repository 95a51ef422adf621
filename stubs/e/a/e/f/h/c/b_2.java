// Stand-in for the 2D engine's texture region factory: places an asset image (its real size read
// from the assets) in an atlas and returns its region.
package e.a.e.f.h.c;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class b_2 {
    public static e.a.e.f.j.c_2 a(a_2 atlas, Context context, String path, int x, int y) {
        c_2 source = asset(context, path);
        b(atlas, source, x, y);
        return new e.a.e.f.j.c_2(atlas, x, y, source.width, source.height);
    }

    public static void b(a_2 atlas, c_2 source, int x, int y) {
        if (x < 0 || y < 0 || x + source.width > atlas.width || y + source.height > atlas.height) {
            throw new IllegalArgumentException("The source does not fit the atlas at " + x + "," + y);
        }
        atlas.i.add(source);
        atlas.e_3 = true;
    }

    public static e.a.e.f.j.d_2 c(a_2 atlas, Context context, String path, int x, int y, int columns, int rows) {
        c_2 source = asset(context, path);
        b(atlas, source, x, y);
        return new e.a.e.f.j.d_2(atlas, x, y, source.width, source.height, columns, rows);
    }

    static c_2 asset(Context context, String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Paths are opened as given and an unreadable asset throws; the engine's factory prefixes
        // its asset base path and only logs a failed read.
        try (InputStream in = context.getAssets().open(path)) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException e) {
            throw new IllegalArgumentException("Asset " + path + " could not be read", e);
        }
        return new c_2(bounds.outWidth, bounds.outHeight);
    }
}
