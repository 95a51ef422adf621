/*
 * A static slot shared by the whole process; it reads null until filled.
 */
package common.scene.data;

import app.live.main.patterns.ChooserPattern;

public class Patterns {
    // The four spawn zones of move direction 4, filled when the scene is created.
    public static ChooserPattern[] spawnZones;
}
