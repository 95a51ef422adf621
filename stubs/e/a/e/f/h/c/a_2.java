// Stand-in for the 2D engine's bitmap texture atlas: a size and the sources placed in it; loading
// only marks it loaded, nothing reaches a GPU.
package e.a.e.f.h.c;

import java.util.ArrayList;

public class a_2 implements e.a.e.f.d_2 {
    public final int width, height;
    public final ArrayList<c_2> i = new ArrayList<>();
    public boolean e_3, loaded;

    public a_2(e.a.e.f.e_2 manager, int width, int height, e.a.e.f.i.a_2 format, e.a.e.f.f options) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void j() {
        loaded = true;
        e_3 = false;
    }

    @Override
    public void k() {
        loaded = false;
    }
}
