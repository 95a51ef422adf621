/*
 * Star sprite that, on activate, gets a random value passed to sprite.m, sprite.e reset to 1, and
 * a spin rate of 5 to 10 with a random sign; only star move type 0 also draws a launch velocity
 * and acceleration. Each x call computes a new position, either along a constant-acceleration
 * curve from baseX, baseY (type 0) or by adding a decaying velocity to sprite.v() and sprite.E()
 * (type 1). It then adds the spin and lowers sprite.w() by starFading. The star asks SpawnScene to
 * release it once sprite.w() reaches 0.05 or less, or sprite.E() goes negative.
 */
package app.particles;

import app.core.AppGlobals;
import app.core.AppSettings;
import app.defaults.SettingsDefaults;
import app.math.MathUtils;
import app.loader.SceneCache;
import app.scene.SpawnScene;

public class StarParticle extends Particle {
    public float elapsed;
    public float acceleration;
    public float velocityX;
    public float velocityY;
    public float baseY;
    public float baseX;
    public float spinRate;

    public StarParticle(int index, ParticleOwner listener) {
        super(index, listener);

        e.a.c.a_2 star = new e.a.c.e.a_2(0, 0, SceneCache.getRegion("star"), AppGlobals.getVertexBufferObjectManager());
        sprite = star;
        star.K(this);
    }

    @Override
    public void activate() {
        sprite.o(AppSettings.centerX, AppSettings.centerY);
        sprite.d(false);
        sprite.setVisible(true);
        sprite.m(MathUtils.randomFloat(0.3f, 1.0f));
        sprite.e(1.0f);

        if (SettingsDefaults.starMoveType == 0) {
            acceleration = MathUtils.randomFloat(-1000, -1600);
            velocityX = MathUtils.randomFloat(-170, 170);
            velocityY = MathUtils.randomFloat(200, 600);
        }

        spinRate = MathUtils.randomFloat(5f, 10f);
        if (Math.random() < 0.5) {
            spinRate *= -1;
        }

        elapsed = 0;
    }

    @Override
    public void deactivate() {
        sprite.d(true);
        sprite.setVisible(false);
    }

    @Override
    public void release() {
        sprite.C();
        sprite.g();
    }

    @Override
    public void x(float time) {
        // For any starMoveType other than 0 or 1, x and y stay 0, and that point is what goes to
        // sprite.o.
        float x = 0, y = 0;
        if (SettingsDefaults.starMoveType == 0) {
            // Constant-acceleration path: with velocityY 400, acceleration -1200 and elapsed 0.5,
            // y = baseY + 200 - 150 = baseY + 50. Elapsed is advanced after use, so the first
            // call places the star at baseX, baseY.
            y = baseY + velocityY * elapsed + acceleration * elapsed * elapsed * 0.5f;
            x = baseX + velocityX * elapsed;
            elapsed += time;
        } else if (SettingsDefaults.starMoveType == 1) {
            // Type 1 keeps 95% of the velocity per call, so 100 becomes 95, then 90.25; activate
            // assigns velocities only for type 0.
            velocityX *= 0.95f;
            velocityY *= 0.95f;
            x = sprite.v() + velocityX;
            y = sprite.E() + velocityY;
        }
        sprite.o(x, y);
        sprite.k(sprite.s() + spinRate);
        sprite.e(sprite.w() - SettingsDefaults.starFading);

        // With starFading 0.02, starting from 1.0 the value reaches the 0.05 threshold after about
        // 48 calls.
        if (sprite.w() <= 0.05f) {
            ((SpawnScene) listener).releaseParticle(this);
        } else if (sprite.E() < 0) {
            ((SpawnScene) listener).releaseParticle(this);
        }
    }
}
