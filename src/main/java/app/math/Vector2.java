/*
 * A mutable 2D pair whose x and y callers write directly.
 */
package app.math;

public class Vector2 {
    public float x;
    public float y;
}
