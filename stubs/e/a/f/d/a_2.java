// Stand-in for the 2D engine's live wallpaper service: it owns the engine (c); when the surface is
// first created it runs create-resources (j) -> create-scene (k) -> populate-scene (l) through
// the a_2$c, a_2$b and a_2$a callbacks; while visible, a frame runs every 16 ms on the main
// looper; touches reach the scene in scene coordinates (y up from the bottom of the surface).
package e.a.f.d;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public abstract class a_2 extends WallpaperService {
    public e.a.b.a_2 c;
    public boolean created, running;
    public int surfaceHeight;
    public final Handler frames = new Handler(Looper.getMainLooper());
    public long lastFrame;

    public final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            c.onUpdate((now - lastFrame) / 1000.0f);
            lastFrame = now;
            if (running) {
                frames.postDelayed(this, 16);
            }
        }
    };

    public abstract void j(e.a.f.a_2 pOnCreateResourcesCallback);

    public abstract void k(e.a.f.b_2 pOnCreateSceneCallback);

    public abstract void l(e.a.c.c.b_2 scene, e.a.f.c_2 pOnPopulateSceneCallback);

    public void onSceneTouch(int action, float x, float y) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        c = new e.a.b.a_2();
    }

    // onGameCreated
    public void d() {
    }

    // onResumeGame: starts the frame loop.
    public void h() {
        if (!running) {
            running = true;
            lastFrame = SystemClock.uptimeMillis();
            frames.postDelayed(frame, 16);
        }
    }

    public void pause() {
        running = false;
        frames.removeCallbacks(frame);
    }

    @Override
    public Engine onCreateEngine() {
        return new Engine() {
            @Override
            public void onSurfaceCreated(SurfaceHolder holder) {
                super.onSurfaceCreated(holder);
                surfaceHeight = getResources().getDisplayMetrics().heightPixels;
                if (!created) {
                    created = true;
                    j(new a_2$c(a_2.this, new a_2$b(a_2.this, new a_2$a(a_2.this))));
                }
            }

            @Override
            public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                super.onSurfaceChanged(holder, format, width, height);
                surfaceHeight = height;
            }

            @Override
            public void onVisibilityChanged(boolean visible) {
                if (visible && created) {
                    h();
                } else {
                    pause();
                }
            }

            @Override
            public void onTouchEvent(MotionEvent event) {
                onSceneTouch(event.getActionMasked(), event.getX(), surfaceHeight - event.getY());
            }

            @Override
            public void onDestroy() {
                pause();
                super.onDestroy();
            }
        };
    }
}
