/*
 * For size 20 the margin is 8, so x runs from −8 to 0 over the full height.
 */
package app.live.main.patterns;

import app.core.AppSettings;

// The zone by the left edge.
public class StripePattern extends ChooserPattern {
    @Override
    public void adjust(float size) {
        float margin = size / 2 - 2;
        minX = -margin;
        maxX = 0;
        minY = 0;
        maxY = AppSettings.orientedHeight;
    }
}
