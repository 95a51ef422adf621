package app.particles;

/**
 * The scene that particles belong to and report to.
 */
public interface ParticleOwner {
}
