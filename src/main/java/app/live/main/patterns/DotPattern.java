/*
 * For size 20 the margin is 8, so x runs from orientedWidth to orientedWidth + 8 over the full
 * height.
 */
package app.live.main.patterns;

import app.core.AppSettings;

// The zone by the right edge.
public class DotPattern extends ChooserPattern {
    @Override
    public void adjust(float size) {
        float margin = size / 2 - 2;
        minX = AppSettings.orientedWidth;
        maxX = AppSettings.orientedWidth + margin;
        minY = 0;
        maxY = AppSettings.orientedHeight;
    }
}
