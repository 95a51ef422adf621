/*
 * A circle kept as a center point, a radius and a squared radius.
 */
package app.core.geometry;

import app.math.Vector2;

public class Circle {
    /**
     * Nothing here keeps radiusSq equal to radius squared; whoever writes radius must write
     * radiusSq too.
     */
    public Vector2 center = new Vector2();
    public float radius;
    public float radiusSq;
}
