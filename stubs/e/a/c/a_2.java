// Stand-in for the 2D engine's entity: keeps position, size, rotation, scale, alpha (i.d_4),
// visibility, children and update handlers; nothing is drawn.
package e.a.c;

import java.util.ArrayList;

public class a_2 implements b_2 {
    public static class Color {
        public float d_4 = 1.0f;
    }

    public final Color i = new Color();
    public final ArrayList<a_2> children = new ArrayList<>();
    public final ArrayList<e.a.b.c.c_2> handlers = new ArrayList<>();
    public a_2 parent;
    public float x, y, width, height, rotation, scale = 1.0f;
    public boolean visible = true, ignoreUpdate, disposed;

    public a_2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void onUpdate(float seconds) {
        if (!ignoreUpdate) {
            G(seconds);
        }
    }

    // Update handlers first, then the children; the index loop lets a handler attach new children.
    public void G(float seconds) {
        // The engine's entity also runs its entity modifiers before these handlers; this stub has
        // none.
        for (int h = 0; h < handlers.size(); h++) {
            handlers.get(h).x(seconds);
        }
        for (int c = 0; c < children.size(); c++) {
            children.get(c).onUpdate(seconds);
        }
    }

    public void K(e.a.b.c.c_2 handler) {
        handlers.add(handler);
    }

    @Override
    public void o(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public float v() {
        return x;
    }

    @Override
    public float E() {
        return y;
    }

    @Override
    public void t(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public void k(float rotation) {
        this.rotation = rotation;
    }

    @Override
    public float s() {
        return rotation;
    }

    @Override
    public void m(float scale) {
        this.scale = scale;
    }

    @Override
    public void e(float alpha) {
        i.d_4 = alpha;
    }

    @Override
    public float w() {
        return i.d_4;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void d(boolean ignoreUpdate) {
        this.ignoreUpdate = ignoreUpdate;
    }

    @Override
    public void z(b_2 child) {
        // Other implementations of the interface fail this cast, so only this stub class can be a
        // child; the engine's entity accepts any entity.
        a_2 entity = (a_2) child;
        if (entity.parent != null) {
            throw new IllegalStateException("The entity already has a parent");
        }
        entity.parent = this;
        children.add(entity);
    }

    @Override
    public boolean n() {
        return parent != null;
    }

    @Override
    public void C() {
        if (parent != null) {
            parent.children.remove(this);
            parent = null;
        }
    }

    @Override
    public void g() {
        disposed = true;
    }
}
