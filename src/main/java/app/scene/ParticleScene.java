/*
 * Adds balls on top of the changing background. init creates the base scene node and an overlay
 * node, attaches both through z, and fills the pool when particles are enabled. fillPool places
 * each ball at a random point on the oriented screen, obtain draws one and records it, and
 * recycleAll returns them all. The particles list and particleCount move together.
 */
package app.scene;

import app.core.AppSettings;
import app.defaults.SettingsDefaults;
import app.math.MathUtils;
import app.particles.BallParticle;
import app.particles.ParticleOwner;
import app.particles.ParticlePool;
import java.util.ArrayList;

public class ParticleScene extends BackgroundScene implements ParticleOwner {
    public e.a.c.a_2 overlay;
    public ArrayList<BallParticle> particles;
    public ParticlePool particlePool;
    public int particleCount = 0;

    @Override
    public void init() {
        // scene must exist before any background loads, because loadBackground attaches its layer
        // to it.
        this.scene = new e.a.c.a_2(0.0f, 0.0f);
        z(this.scene);
        this.particlePool = new ParticleFactory(this);
        this.overlay = new e.a.c.a_2(0.0f, 0.0f);
        z(this.overlay);
        if (SettingsDefaults.particlesEnabled) {
            fillPool();
        }
    }

    public final void fillPool() {
        this.particles = new ArrayList<>();
        for (int i = 0; i < SettingsDefaults.particleCount; i++) {
            BallParticle p = obtain();
            if (p != null) {
                p.sprite.o(MathUtils.randomFloat(0.0f, AppSettings.orientedWidth), MathUtils.randomFloat(0.0f, AppSettings.orientedHeight));
            }
        }
    }

    /**
     * Returns null only once particleCount exceeds the setting. Needs the particles list from
     * fillPool. The random 1..5 value is passed to createParticle as type.
     */
    public final BallParticle obtain() {
        if (this.particleCount > SettingsDefaults.particleCount) {
            return null;
        }
        BallParticle p = (BallParticle) this.particlePool.obtain(MathUtils.randomInt(1, 5), this);
        if (!p.sprite.n()) {
            this.overlay.z(p.sprite);
        }
        this.particles.add(p);
        this.particleCount++;
        return p;
    }

    @Override
    public void G(float pSecondsElapsed) {
        super.G(pSecondsElapsed);
    }

    /**
     * Does nothing when particles is null, so a second call is harmless.
     */
    public static void recycleAll(ParticleScene scene) {
        if (scene.particles != null) {
            for (int i = 0; i < scene.particles.size(); i++) {
                scene.particlePool.recycle(scene.particles.get(i));
            }
            scene.particles = null;
            scene.particleCount = 0;
        }
    }
}
