/*
 * Base for pooled particles: it holds the sprite, a type index that ParticlePool files under
 * pools[index - 1], and the owning listener.
 */
package app.particles;

public abstract class Particle implements e.a.b.c.c_2 {
    public e.a.c.b_2 sprite;
    public int index;
    public ParticleOwner listener;

    public Particle(int index, ParticleOwner listener) {
        this.listener = listener;
        this.index = index;
    }

    public abstract void activate();

    public abstract void deactivate();

    public abstract void release();
}
