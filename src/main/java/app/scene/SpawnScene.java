/*
 * Emits star particles from origin above the balls. While stars are enabled and active is set, G
 * takes a star from emitterPool every starCount calls, attaches it to emitterLayer, records it in
 * emitted and places it at origin. releaseParticle returns a star or a ball to its pool, replacing
 * a released ball at once through obtain. init must run first; emitted is created only if stars
 * are enabled then.
 */
package app.scene;

import app.defaults.SettingsDefaults;
import app.math.MathUtils;
import app.math.Vector2;
import app.particles.BallParticle;
import app.particles.Particle;
import app.particles.ParticleOwner;
import app.particles.ParticlePool;
import app.particles.StarParticle;
import java.util.ArrayList;

public class SpawnScene extends ParticleScene implements ParticleOwner {
    public float baseAngle;
    public boolean active;
    public e.a.c.a_2 emitterLayer;
    public ParticlePool emitterPool;
    public ArrayList<StarParticle> emitted;
    public Vector2 origin = new Vector2();
    public Vector2 unusedPoint = new Vector2();

    public int frameCounter = 0;

    @Override
    public void G(float pSecondsElapsed) {
        if (SettingsDefaults.starsEnabled) {
            this.frameCounter++;
            // With starCount 4, calls 1 to 3 only count and the 4th emits and resets; while active
            // is false the counter keeps rising, so the first active call emits at once.
            if (this.frameCounter >= SettingsDefaults.starCount && this.active) {
                this.frameCounter = 0;
                StarParticle star = (StarParticle) this.emitterPool.obtain(MathUtils.randomInt(1, 5), this);
                if (!star.sprite.n()) {
                    this.emitterLayer.z(star.sprite);
                }
                this.emitted.add(star);
                float originX = this.origin.x;
                float originY = this.origin.y;
                // baseX receives the x coordinate and baseY the y. Type 0 spawns exactly at
                // origin; type 1 jitters by up to 10 on each axis.
                if (SettingsDefaults.starMoveType == 0) {
                    star.baseX = originX;
                    star.baseY = originY;
                } else if (SettingsDefaults.starMoveType == 1) {
                    star.baseX = MathUtils.randomFloat(-10.0f, 10.0f) + originX;
                    star.baseY = MathUtils.randomFloat(-10.0f, 10.0f) + originY;
                }
                star.sprite.o(star.baseX, star.baseY);
                float angle = this.baseAngle;
                // Only move type 1 sets a velocity: direction is baseAngle plus either offset with
                // equal chance, in radians, and speed is 0.7 to 2.5.
                if (SettingsDefaults.starMoveType == 1) {
                    float offsetAngle = Math.random() < 0.5d ? MathUtils.firstAngleOffset : MathUtils.secondAngleOffset;
                    float dist = MathUtils.randomFloat(0.7f, 2.5f);
                    star.velocityX = (float) (Math.cos(angle + offsetAngle) * dist);
                    star.velocityY = (float) (Math.sin(angle + offsetAngle) * dist);
                }
            }
        }
        super.G(pSecondsElapsed);
    }

    @Override
    public void init() {
        super.init();
        this.emitterPool = new ParticlePool() {
            @Override
            public Particle createParticle(int type, ParticleOwner owner) {
                StarParticle p = new StarParticle(type, owner);
                p.activate();
                return p;
            }
        };
        this.emitterLayer = new e.a.c.a_2(0.0f, 0.0f);
        z(this.emitterLayer);
        if (SettingsDefaults.starsEnabled) {
            this.emitted = new ArrayList<>();
        }
    }

    /**
     * A released ball is removed from particles with particleCount lowered, and obtain immediately
     * draws a replacement.
     */
    public void releaseParticle(Particle p) {
        if (p instanceof StarParticle) {
            this.emitterPool.recycle(p);
            this.emitted.remove(p);
        } else if (p instanceof BallParticle) {
            this.particlePool.recycle(p);
            this.particleCount--;
            this.particles.remove(p);
            obtain();
        }
    }
}
