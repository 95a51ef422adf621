/*
 * Each subclass sets all four bounds from size/2 − 2 and the oriented screen size at call time, so
 * bounds stay stale until adjust runs again.
 */
package app.live.main.patterns;

/**
 * A spawn zone of move direction 4, by one screen edge: adjust(size) places it for a ball of that
 * size so that a ball starts inside the release margin of BallParticle.x.
 */
public abstract class ChooserPattern {
    public float minX;
    public float maxX;
    public float minY;
    public float maxY;

    public abstract void adjust(float size);
}
