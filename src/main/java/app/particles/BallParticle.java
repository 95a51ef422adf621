/*
 * Builds a ball sprite from a region picked by the configured particle type, with a child smile
 * sprite picked by this particle's index. activate chooses a random scale, a start point and
 * velocity according to SettingsDefaults.moveDirection, and a signed spin, then saves the velocity
 * so it can be restored later. Each x call adds velocityX to sprite.v() and velocityY to
 * sprite.E(), passes the sums to sprite.o, and adds spin to sprite.s(). The particle hands itself
 * to the owning SpawnScene once its hit circle lies wholly past an edge of the oriented screen.
 */
package app.particles;

import app.core.AppGlobals;
import app.core.AppSettings;
import app.defaults.SettingsDefaults;
import app.core.geometry.Circle;
import app.math.MathUtils;
import app.loader.SceneCache;
import app.live.main.patterns.ChooserPattern;
import app.scene.SpawnScene;
import common.scene.data.Patterns;

public class BallParticle extends Particle {
    /**
     * Rebuilt from the sprite before each bounds test, with a radius of half the sprite width, so
     * one circle covers both axes.
     */
    public Circle hitCircle;
    /**
     * Set to null by release, so activate must not run on this particle after release.
     */
    public e.a.c.e.a_2 smileSprite;
    /**
     * While true, x shrinks the velocity by 5% per call until it is back at its saved value;
     * activate resets it to false.
     */
    public boolean returning;
    /**
     * Velocity chosen by activate, kept so that a faster velocity can be brought back down to it.
     */
    public float savedVelocityX;
    public float savedVelocityY;
    public float velocityX;
    public float velocityY;
    /**
     * Unscaled width read once at construction; activate multiplies this fixed base by a fresh
     * factor, so scaling never compounds when the particle is reused.
     */
    public float size;
    /**
     * Signed amount added to sprite.s() on every x call, with a magnitude of 0.3 to 2.0 and its
     * sign chosen by a coin flip.
     */
    public float spin;

    public BallParticle(int index, ParticleOwner listener) {
        super(index, listener);

        // The ball region name comes from the configured particle type, and the smile region name
        // from this particle's index.
        e.a.c.a_2 ball = new e.a.c.e.a_2(0, 0, SceneCache.getRegion("ball_" + SettingsDefaults.particleType), AppGlobals.getVertexBufferObjectManager());
        sprite = ball;
        ball.K(this);

        smileSprite = new e.a.c.e.a_2(0, 0, SceneCache.getRegion("smile_" + index), AppGlobals.getVertexBufferObjectManager());
        sprite.z(smileSprite);

        size = sprite.getWidth();
        hitCircle = new Circle();
    }

    @Override
    public void activate() {
        sprite.o(AppSettings.centerX, AppSettings.centerY);
        sprite.d(false);
        sprite.setVisible(true);

        // One factor for both axes keeps the ball round: size 64 and rs 1.5 give 96 by 96, and the
        // smile gets the same dimensions.
        float rs = MathUtils.randomFloat(SettingsDefaults.minSize, SettingsDefaults.maxSize);
        sprite.t(size * rs, size * rs);
        smileSprite.t(size * rs, size * rs);
        // Half the ball's width and height, read after the ball was resized, so they match the new
        // scale.
        smileSprite.o(sprite.getWidth() / 2, sprite.getHeight() / 2);

        float vel = (float) MathUtils.randomDouble(SettingsDefaults.minSpeed, SettingsDefaults.maxSpeed);       // случайная базовая скорость

        float x = 0;
        float y = 0;
        int moveDirection = SettingsDefaults.moveDirection;
        if (moveDirection == 0) {
            velocityX = -vel;
            velocityY = 0;

            // The -2 keeps the center just inside the release limit: at width 96 the center starts
            // at orientedWidth + 46, under the orientedWidth + 48 cutoff, so the first step does
            // not release it.
            x = AppSettings.orientedWidth + sprite.getWidth() / 2 - 2;
            y = MathUtils.randomFloat(0, AppSettings.orientedHeight);
        } else if (moveDirection == 1) {
            velocityX = 0;
            velocityY = vel;

            x = MathUtils.randomFloat(0, AppSettings.orientedWidth);
            y = -sprite.getWidth() / 2 + 2;
        } else if (moveDirection == 2) {
            velocityX = vel;
            velocityY = 0;

            x = -sprite.getWidth() / 2 + 2;
            y = MathUtils.randomFloat(0, AppSettings.orientedHeight);
        } else if (moveDirection == 3) {
            velocityX = 0;
            velocityY = -vel;

            x = MathUtils.randomFloat(0, AppSettings.orientedWidth);
            y = AppSettings.orientedHeight + sprite.getWidth() / 2 - 2;
        } else if (moveDirection == 4) {
            // Picks a zone from Patterns.spawnZones at a random index and lets it adjust to the
            // ball width before a point is sampled inside its bounds; each axis then gets its own
            // velocity within plus or minus minSpeed, so speed can be near zero.
            int r = MathUtils.randomInt(0, 3);
            ChooserPattern zone = Patterns.spawnZones[r];
            zone.adjust(sprite.getWidth());

            x = MathUtils.randomFloat(zone.minX, zone.maxX);
            y = MathUtils.randomFloat(zone.minY, zone.maxY);

            velocityX = (float) MathUtils.randomDouble(-SettingsDefaults.minSpeed, SettingsDefaults.minSpeed);
            velocityY = (float) MathUtils.randomDouble(-SettingsDefaults.minSpeed, SettingsDefaults.minSpeed);
        }

        // This second sprite.o call replaces the centerX and centerY values passed at the top of
        // activate.
        sprite.o(x, y);

        spin = MathUtils.randomFloat(0.3f, 2.0f);
        if (Math.random() < 0.5) {
            spin *= -1;
        }

        // Saved after the branches so that returning restores exactly this velocity.
        savedVelocityX = velocityX;
        savedVelocityY = velocityY;
        returning = false;
    }

    @Override
    public void deactivate() {
        sprite.d(true);
        sprite.setVisible(false);
    }

    @Override
    public void release() {
        // smileSprite gets C and g before the ball does, and its field is then nulled, so release
        // may run only once per particle.
        smileSprite.C();
        smileSprite.g();
        smileSprite = null;
        sprite.C();
        sprite.g();
    }

    @Override
    public void x(float delta) {
        // Скорость плавно затухает до исходной, затем восстанавливается
        if (returning) {
            // Both axes are restored as soon as either one has decayed to its saved magnitude:
            // from 10 with a saved 4, the velocity goes 9.5, 9.025 and so on, then snaps to 4.
            velocityX *= 0.95f;
            velocityY *= 0.95f;

            if (Math.abs(velocityX) <= Math.abs(savedVelocityX) || Math.abs(velocityY) <= Math.abs(savedVelocityY)) {
                velocityX = savedVelocityX;
                velocityY = savedVelocityY;

                returning = false;
            }
        }

        // delta is not used here; each call moves by one full velocity, so speeds are in units per
        // call.
        float x = sprite.v() + velocityX;
        float y = sprite.E() + velocityY;
        sprite.o(x, y);
        sprite.k(sprite.s() + spin);

        // Щажное тестирование границ с помощью окружности
        updateHitCircle();
        // Release happens only when the circle is entirely past an edge: with radius 48 and
        // orientedWidth 800, the center must exceed 848 or drop below -48.
        if (hitCircle.center.x < -hitCircle.radius || hitCircle.center.x > AppSettings.orientedWidth + hitCircle.radius
                || hitCircle.center.y < -hitCircle.radius || hitCircle.center.y > AppSettings.orientedHeight + hitCircle.radius) {
            ((SpawnScene) listener).releaseParticle(this);
        }
    }

    /**
     * Takes sprite.v() and sprite.E() as the center and half the current width as the radius;
     * radiusSq is its square, so 48 gives 2304.
     */
    private void updateHitCircle() {
        float x = sprite.v();
        float y = sprite.E();
        float r = sprite.getWidth() / 2.0f;
        hitCircle.center.x = x;
        hitCircle.center.y = y;
        hitCircle.radius = r;
        hitCircle.radiusSq = r * r;
    }
}
