// Stand-in for the 2D engine's entity interface.
package e.a.c;

public interface b_2 {
    void o(float x, float y);

    float v();

    float E();

    void t(float width, float height);

    float getWidth();

    float getHeight();

    void k(float rotation);

    float s();

    void m(float scale);

    void e(float alpha);

    float w();

    void setVisible(boolean visible);

    void d(boolean ignoreUpdate);

    void z(b_2 child);

    boolean n();

    void C();

    void g();
}
