/*
 * For size 20 the margin is 8, so y runs from orientedHeight to orientedHeight + 8 across the full
 * width.
 */
package app.live.main.patterns;

import app.core.AppSettings;

// The zone by the top edge.
public class GridPattern extends ChooserPattern {
    @Override
    public void adjust(float size) {
        float margin = size / 2 - 2;
        minX = 0;
        maxX = AppSettings.orientedWidth;
        minY = AppSettings.orientedHeight;
        maxY = AppSettings.orientedHeight + margin;
    }
}
