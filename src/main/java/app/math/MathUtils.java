/*
 * Random helpers over one shared Random, plus two angle offsets for star launches; each helper
 * scales a uniform draw into its range.
 */
package app.math;

import java.util.Random;

public class MathUtils {
    public static final Random RANDOM = new Random();

    // Star launch directions of move type 1, added to the base angle: up and to the right or left.
    public static float firstAngleOffset = (float) (Math.PI / 3);
    public static float secondAngleOffset = (float) (2 * Math.PI / 3);

    // Between a and b, in either order.
    public static float randomFloat(float a, float b) {
        return a + RANDOM.nextFloat() * (b - a);
    }

    /**
     * Result lies in [a, b) when a < b, since nextDouble is in [0, 1).
     */
    public static double randomDouble(double a, double b) {
        return a + RANDOM.nextDouble() * (b - a);
    }

    // min and max both included.
    public static int randomInt(int min, int max) {
        // Example: randomInt(1, 3) calls nextInt(3), which gives 0 to 2, so the result is 1 to 3.
        // If min equals max, the result is min. If max < min, nextInt throws
        // IllegalArgumentException.
        return min + RANDOM.nextInt(max - min + 1);
    }
}
