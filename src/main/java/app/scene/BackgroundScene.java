/*
 * Shows numbered background images and, while background changing is on, cross-fades between them
 * on a timer. Once nextChangeTime passes, G sets fading, advances index and starts a
 * LoadBackgroundTask, which fills nextLayer. Later calls raise that layer's value through e until
 * it reaches 1, then a queued task releases the old layer and promotes the new one. checkChange
 * and loadBackground show a fixed choice from settings, and applyScale sizes a layer by stretching
 * or cropping.
 */
package app.scene;

import app.core.AppGlobals;
import app.core.AppSettings;
import app.defaults.BaseScene;
import app.defaults.SettingsDefaults;
import app.loader.LoadResult;
import app.loader.SceneCache;
import app.loader.SceneLoadTask;

public class BackgroundScene extends BaseScene {
    /**
     * Paired with currentLayer: both are set together and cleared together, and
     * releaseCurrentLayer expects a LoadResult here whenever the layer is non-null.
     */
    public LoadResult currentBackground;
    public e.a.c.e.a_2 currentLayer;
    public int height = 576;
    public long interval;
    /**
     * Image number used in the texture path; G keeps it within 1 to 9, while checkChange copies
     * backgroundType into it.
     */
    public int index = 1;
    public long nextChangeTime;
    public LoadResult nextBackground;
    public e.a.c.e.a_2 nextLayer;
    public e.a.c.a_2 scene;
    public long now;
    /**
     * True from the start of a change until nextLayer's value reaches 1; LoadBackgroundTask
     * discards its image if this has turned false meanwhile.
     */
    public boolean fading = false;
    public int width = 1024;

    // Subclasses build the scene graph.
    public void init() {
        throw null;
    }

    @Override
    public void G(float delta) {
        if (SettingsDefaults.backgroundChanging) {
            this.now = System.currentTimeMillis();
            String orientation;
            if (this.fading) {
                // nextLayer stays null while the image is still loading, so these calls just wait.
                if (this.nextLayer != null) {
                    // Adds 0.015 per call, starting from the 0 set in LoadBackgroundTask, so about
                    // 67 calls reach 1; the value is then pinned to exactly 1.
                    this.nextLayer.e(this.nextLayer.i.d_4 + 0.015f);
                    if (this.nextLayer.i.d_4 >= 1.0f) {
                        this.nextLayer.e(1.0f);
                        this.fading = false;
                        // The next interval counts from the end of the fade, not from its start.
                        this.nextChangeTime = this.now + this.interval;
                        // The swap is queued rather than done inline; it releases the old layer
                        // before the next pair moves into the current slots and is cleared.
                        AppGlobals.queueTask(new Runnable() {
                            @Override
                            public void run() {
                                BackgroundScene.this.releaseCurrentLayer();
                                BackgroundScene.this.currentLayer = BackgroundScene.this.nextLayer;
                                BackgroundScene.this.currentBackground = BackgroundScene.this.nextBackground;
                                BackgroundScene.this.nextLayer = null;
                                BackgroundScene.this.nextBackground = null;
                            }
                        });
                    }
                }
            } else if (this.now > this.nextChangeTime) {
                // Set before the load starts so LoadBackgroundTask keeps the image when it
                // arrives.
                this.fading = true;
                long overdue = this.now - this.nextChangeTime;
                try {
                    // Long division truncates before rounding, so this counts whole intervals
                    // missed. Example: interval 10000 and overdue 35000 give 3, so index 8 becomes
                    // 11 and then 3 % 9 = 3. An interval of 0 throws ArithmeticException, which
                    // the catch handles.
                    int skipped = Math.round(overdue / this.interval);
                    if (skipped > 1) {
                        this.index += skipped;
                        if (this.index > 9) {
                            this.index = skipped % 9;
                        }
                    } else {
                        this.index++;
                    }
                } catch (Exception e) {
                    this.index++;
                }
                // Catches an index pushed out of range: 9 plus one gives 10, and skipped 9 gives 9
                // % 9 = 0; both reset to 1.
                if (this.index > 9 || this.index < 1) {
                    this.index = 1;
                }
                // Horizontal uses a 1024 by 576 image tagged 1, any other value 576 by 1024 tagged
                // 2, giving paths such as textures/background_1_4.jpg.
                if (SettingsDefaults.orientationOption.equals("horizontal")) {
                    this.width = 1024;
                    this.height = 576;
                    orientation = "1";
                } else {
                    this.width = 576;
                    this.height = 1024;
                    orientation = "2";
                }
                new LoadBackgroundTask(this).execute(new SceneLoadTask.LoadParams[] {new SceneLoadTask.LoadParams(this.width, this.height, "textures/background_" + orientation + "_" + this.index + ".jpg")});
            }
        }
        super.G(delta);
    }

    public final void checkChange() {
        // Acts only when automatic changing is off and the chosen type differs. Clearing fading
        // makes any load still running discard its result.
        if (!SettingsDefaults.backgroundChanging && this.index != SettingsDefaults.backgroundType) {
            this.index = SettingsDefaults.backgroundType;
            this.fading = false;
            resetTimer();
            AppGlobals.queueTask(new Runnable() {
                @Override
                public void run() {
                    BackgroundScene.releaseNext(BackgroundScene.this);
                    BackgroundScene.this.loadBackground();
                }
            });
        }
    }

    /**
     * Releases the current layer, then the incoming one if present, calling C and g on each layer
     * and k on its texture and nulling every reference.
     */
    public static void releaseNext(BackgroundScene scene) {
        scene.releaseCurrentLayer();
        if (scene.nextLayer != null) {
            scene.nextLayer.C();
            scene.nextLayer.g();
            scene.nextLayer = null;
            LoadResult result = scene.nextBackground;
            result.textureRegion = null;
            result.texture.k();
            result.texture = null;
            scene.nextBackground = null;
        }
    }

    public final void releaseCurrentLayer() {
        if (this.currentLayer != null) {
            this.currentLayer.C();
            this.currentLayer.g();
            this.currentLayer = null;
            LoadResult result = this.currentBackground;
            result.textureRegion = null;
            result.texture.k();
            result.texture = null;
            this.currentBackground = null;
        }
    }

    /**
     * Loads directly through SceneCache rather than with a load task and attaches the layer to
     * scene, so scene must already exist.
     */
    public final void loadBackground() {
        String orientation;
        if (SettingsDefaults.orientationOption.equals("horizontal")) {
            this.width = 1024;
            this.height = 576;
            orientation = "1";
        } else {
            this.width = 576;
            this.height = 1024;
            orientation = "2";
        }
        this.currentBackground = SceneCache.loadRegion("textures/background_" + orientation + "_" + this.index + ".jpg", this.width, this.height);
        this.currentBackground.texture.j();
        this.currentLayer = new e.a.c.e.a_2(AppSettings.centerX, AppSettings.centerY, this.currentBackground.textureRegion, AppGlobals.getVertexBufferObjectManager()) {
            @Override
            public void J(e.a.e.g.c_2 pGLState, e.a.b.b.a_2 pCamera) {
                super.J(pGLState, pCamera);
                pGLState.a();
            }
        };
        this.scene.z(this.currentLayer);
        applyScale(this.currentLayer);
    }

    /**
     * Null layers are ignored, and a fillingOption other than stretch or crop leaves the size
     * unchanged.
     */
    public final void applyScale(e.a.c.e.a_2 pLayer) {
        if (pLayer != null) {
            if (SettingsDefaults.fillingOption.equals("stretch")) {
                pLayer.t(AppSettings.orientedWidth, AppSettings.orientedHeight);
            } else if (SettingsDefaults.fillingOption.equals("crop")) {
                // Cover the whole screen while keeping the image's aspect ratio.
                float k = (float) this.width / this.height;
                float nW = AppSettings.orientedWidth;
                float nH = AppSettings.orientedHeight;
                // Example: a 1024 by 576 image (k about 1.778) on a 2000 by 1000 screen first gets
                // width 1778, too narrow, so the width check below makes it 2000 by 1125.
                if (this.height > this.width) {
                    nH = AppSettings.orientedWidth / k;
                } else {
                    nW = AppSettings.orientedHeight * k;
                }
                if (nH < AppSettings.orientedHeight) {
                    nW = AppSettings.orientedHeight * k;
                    nH = AppSettings.orientedHeight;
                }
                if (nW < AppSettings.orientedWidth) {
                    nH = AppSettings.orientedWidth / k;
                    nW = AppSettings.orientedWidth;
                }
                pLayer.t(nW, nH);
            }
        }
    }

    public final void resetTimer() {
        // showTime is in seconds: 30 gives 30000 ms, with the deadline counted from now.
        this.interval = SettingsDefaults.showTime * 1000L;
        this.nextChangeTime = System.currentTimeMillis() + this.interval;
    }
}
