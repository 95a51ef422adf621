/*
 * Spans the full width below y 0; for size 20 the margin is 20/2 − 2 = 8, so y runs from −8 to 0.
 */
package app.live.main.patterns;

import app.core.AppSettings;

// The zone by the bottom edge.
public class CheckerPattern extends ChooserPattern {
    @Override
    public void adjust(float size) {
        float margin = size / 2 - 2;
        minX = 0;
        maxX = AppSettings.orientedWidth;
        minY = -margin;
        maxY = 0;
    }
}
