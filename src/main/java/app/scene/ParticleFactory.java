/*
 * Pool for ParticleScene that makes each new particle a BallParticle of the requested type and
 * calls activate on it before returning it.
 */
package app.scene;

import app.particles.BallParticle;
import app.particles.Particle;
import app.particles.ParticleOwner;
import app.particles.ParticlePool;

public class ParticleFactory extends ParticlePool {
    public final ParticleScene scene;

    public ParticleFactory(ParticleScene scene) {
        this.scene = scene;
    }

    @Override
    public Particle createParticle(int type, ParticleOwner owner) {
        BallParticle particle = new BallParticle(type, owner);
        particle.activate();
        return particle;
    }
}
