/*
 * Rebuilds the shared texture caches in SceneCache and prepares the SpawnScene held in host, then
 * keeps that scene in step with the user's settings. j fills the caches from an XML description
 * and calls k on its callback's enclosing object. k loads the ball particle atlas for the chosen
 * particle type, sets up the scene and its background, registers for preference changes and calls
 * l the same way. l runs the next two engine steps. After that, onSharedPreferenceChanged reloads
 * SettingsDefaults and applies each changed key to the scene, often by queueing tasks through
 * AppGlobals.
 */
package app.wallpaper.scene;

import android.content.SharedPreferences;

import app.core.AppGlobals;
import app.core.AppSettings;
import app.util.log.Logger;
import app.live.core.loader.AtlasSize;
import app.live.core.loader.DuplicateRegionException;
import app.loader.SceneCache;
import app.math.MathUtils;
import app.defaults.SettingsDefaults;
import app.defaults.BaseScene;
import app.xml.SceneXmlReader;
import app.particles.BallParticle;
import app.live.main.patterns.CheckerPattern;
import app.live.main.patterns.ChooserPattern;
import app.live.main.patterns.DotPattern;
import app.live.main.patterns.GridPattern;
import app.live.main.patterns.StripePattern;
import app.scene.CleanupTask;
import app.live.main.scene.ClearStarsTask;
import app.scene.RecycleTask;
import app.scene.RefillTask;
import app.scene.SpawnScene;
import app.scene.SwitchTask;
import common.scene.data.Patterns;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class WallpaperScene extends e.a.f.d.a_2 implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Every method casts this to SpawnScene, so it must hold a SpawnScene or those casts throw
	 * ClassCastException.
	 */
	public BaseScene host;

	public void j(e.a.f.a_2 pOnCreateResourcesCallback) {
		// Release every loaded atlas and drop the region caches
		synchronized(SceneCache.class) {
			Map<String, e.a.e.f.h.c.a_2> textures = SceneCache.textureCache;
			if(textures != null) {
				for(Map.Entry<String, e.a.e.f.h.c.a_2> entry : textures.entrySet()) {
					entry.getValue().k();
				}
				SceneCache.textureCache = null;
			}
			if(SceneCache.regionCache != null) {
				SceneCache.regionCache = null;
			}
			if(SceneCache.tiledCache != null) {
				SceneCache.tiledCache = null;
			}
		}
		// Rebuild atlases and regions from the texture description
		try {
			// The block above leaves all three caches null, so fresh maps are always created here.
			if(SceneCache.textureCache == null) {
				SceneCache.textureCache = new HashMap<>();
			}
			if(SceneCache.regionCache == null) {
				SceneCache.regionCache = new HashMap<>();
			}
			if(SceneCache.tiledCache == null) {
				SceneCache.tiledCache = new HashMap<>();
			}
			SceneXmlReader reader = AppSettings.loadXml("xml/textures_xml/wallpaper.xml");
			XmlPullParser parser = reader.parser;
			// Attributes are read by position, not by name, so the XML must keep its attribute
			// order: atlas takes width, height, format code, options code and name, and region
			// takes name, extension, x, y, tiled flag, then columns and rows when tiled.
			for(int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
				if(eventType == XmlPullParser.START_TAG) {
					if(parser.getName().equals("atlas")) {
						int width = Integer.parseInt(parser.getAttributeValue(0));
						int height = Integer.parseInt(parser.getAttributeValue(1));
						e.a.e.f.i.a_2 format = SceneCache.getFormat(Integer.parseInt(parser.getAttributeValue(2)));
						e.a.e.f.f options = SceneCache.getOptions(Integer.parseInt(parser.getAttributeValue(3)));
						// currentAtlas is set here so that every following region tag, and the
						// matching end tag, refer to this atlas until the next atlas tag.
						String atlasName = SceneCache.currentAtlas = parser.getAttributeValue(4);
						e.a.e.f.h.c.a_2 atlas = new e.a.e.f.h.c.a_2(AppGlobals.getEngine().m, width, height, format, options);
						e.a.e.f.h.c.b_2.b(atlas, new AtlasSize(width, height), 0, 0);
						SceneCache.textureCache.put(atlasName, atlas);
					} else if(parser.getName().equals("region")) {
						String name = parser.getAttributeValue(0);
						String path = "textures/" + name + "." + parser.getAttributeValue(1);
						String[] parts = name.split("/");
						// The key is the last path segment, so "bg/sky" with extension "png" loads
						// "textures/bg/sky.png" under the key "sky". Two regions whose names share
						// that last segment collide even in different folders.
						String key = parts[parts.length - 1];
						int x = Integer.parseInt(parser.getAttributeValue(2));
						int y = Integer.parseInt(parser.getAttributeValue(3));
						boolean tiled = Boolean.parseBoolean(parser.getAttributeValue(4));
						int columns;
						int rows;
						if(tiled) {
							columns = Integer.parseInt(parser.getAttributeValue(5));
							rows = Integer.parseInt(parser.getAttributeValue(6));
						} else {
							columns = 0;
							rows = 0;
						}
						Map cache;
						e.a.e.f.j.a_2 region;
						if(tiled) {
							// Tiled and plain regions live in separate maps, so the same key may
							// appear once in each without throwing.
							if(SceneCache.tiledCache.get(key) != null) {
								throw new DuplicateRegionException(key);
							}
							cache = SceneCache.tiledCache;
							region = e.a.e.f.h.c.b_2.c(SceneCache.textureCache.get(SceneCache.currentAtlas), AppGlobals.appContext, path, x, y, columns, rows);
						} else {
							if(SceneCache.regionCache.get(key) != null) {
								throw new DuplicateRegionException(key);
							}
							cache = SceneCache.regionCache;
							region = e.a.e.f.h.c.b_2.a(SceneCache.textureCache.get(SceneCache.currentAtlas), AppGlobals.appContext, path, x, y);
						}
						cache.put(key, region);
					}
				} else if(eventType == XmlPullParser.END_TAG && parser.getName().equals("atlas")) {
					SceneCache.textureCache.get(SceneCache.currentAtlas).j();
				}
			}
			try {
				// Reached only when the whole document parsed without an exception; the stream is
				// closed and the reader's fields are cleared.
				reader.inputStream.close();
				reader.inputStream = null;
				reader.parser = null;
			} catch(IOException e) {
				Logger.error("XMLReaderHolder could not close InputStream!");
			}
		} catch(XmlPullParserException e) {
			e.printStackTrace();
		} catch(IOException e) {
			e.printStackTrace();
		}
		// The cast is outside the try, so a callback of another type throws. Failures inside k are
		// logged under the "AndEngine" tag and not rethrown.
		final e.a.f.d.a_2$c task = (e.a.f.d.a_2$c) pOnCreateResourcesCallback;
		try {
			e.a.g.e.a_2.a(task.this$0.getClass().getSimpleName() + ".onCreateScene" + " @(Thread: '" + Thread.currentThread().getName() + "')");
			task.this$0.k(task.val$b);
		} catch(Throwable pThrowable) {
			e.a.g.e.a_2.c("AndEngine", task.this$0.getClass().getSimpleName() + ".onCreateScene failed." + " @(Thread: '" + Thread.currentThread().getName() + "')", pThrowable);
		}
	}

	public void k(e.a.f.b_2 pOnCreateSceneCallback) {
		SpawnScene scene = (SpawnScene) host;
		// Each call replaces the four spawn patterns with new instances, in a fixed order at
		// indices 0 to 3.
		Patterns.spawnZones = new ChooserPattern[4];
		Patterns.spawnZones[0] = new StripePattern();
		Patterns.spawnZones[1] = new GridPattern();
		Patterns.spawnZones[2] = new DotPattern();
		Patterns.spawnZones[3] = new CheckerPattern();
		// Loaded before the path is built, so particleType reflects the stored setting.
		SettingsDefaults.loadFromSettings();
		// Unload the previous particle atlas before creating a new one
		String[] atlasNames = {"ball_atlas"};
		synchronized(SceneCache.class) {
			if(SceneCache.textureCache != null) {
				for(int i = 0; i < atlasNames.length; i++) {
					e.a.e.f.d_2 oldTexture = SceneCache.textureCache.get(atlasNames[i]);
					if(oldTexture != null) {
						oldTexture.k();
						SceneCache.textureCache.remove(atlasNames[i]);
					}
				}
			}
		}
		// For example, particleType 3 gives the file "textures/ball_3.png" and the region key
		// "ball_3".
		String path = "textures/ball_" + SettingsDefaults.particleType + ".png";
		String regionKey = "ball_" + SettingsDefaults.particleType;
		e.a.e.f.i.a_2 format = SceneCache.getFormat(0);
		e.a.e.f.f options = SceneCache.getOptions(5);
		// The atlas is fixed at 172 by 172 with format code 0 and options code 5, and the ball
		// image is placed at 0,0.
		e.a.e.f.h.c.a_2 atlas = new e.a.e.f.h.c.a_2(AppGlobals.getEngine().m, 172, 172, format, options);
		e.a.e.f.j.c_2 region = e.a.e.f.h.c.b_2.a(atlas, AppGlobals.appContext, path, 0, 0);
		// k can run without j having filled the caches, so any map that is still null is created
		// before the puts below.
		if(SceneCache.textureCache == null) {
			SceneCache.textureCache = new HashMap<>();
		}
		if(SceneCache.regionCache == null) {
			SceneCache.regionCache = new HashMap<>();
		}
		if(SceneCache.tiledCache == null) {
			SceneCache.tiledCache = new HashMap<>();
		}
		SceneCache.textureCache.put("ball_atlas", atlas);
		SceneCache.regionCache.put(regionKey, region);
		atlas.j();
		SettingsDefaults.loadFromSettings();
		// If the scene already holds content, cleanup is queued instead of calling init directly.
		if(scene.scene != null) {
			AppGlobals.queueTask(new CleanupTask(scene));
		} else scene.init();
		scene.resetTimer();
		// With background changing off, the index is pinned to the chosen background before
		// loadBackground reads it.
		if(!SettingsDefaults.backgroundChanging) scene.index = SettingsDefaults.backgroundType;
		scene.loadBackground();
		synchronized(AppSettings.class) {
			AppSettings.prefs.registerOnSharedPreferenceChangeListener(this);
		}
		final e.a.f.d.a_2$b task = (e.a.f.d.a_2$b) pOnCreateSceneCallback;
		// The scene is handed to the engine before the populate callback runs.
		task.this$0.c.r = host;
		try {
			e.a.g.e.a_2.a(task.this$0.getClass().getSimpleName() + ".onPopulateScene" + " @(Thread: '" + Thread.currentThread().getName() + "')");
			task.this$0.l(host, task.val$b);
		} catch(Throwable pThrowable) {
			e.a.g.e.a_2.c("AndEngine", task.this$0.getClass().getSimpleName() + ".onPopulateScene failed." + " @(Thread: '" + Thread.currentThread().getName() + "')", pThrowable);
		}
	}

	/**
	 * h() is outside the try, so it still runs when d() throws and only the log records that
	 * failure.
	 */
	public void l(e.a.c.c.b_2 scene, e.a.f.c_2 pOnPopulateSceneCallback) {
		final e.a.f.d.a_2$a task = (e.a.f.d.a_2$a) pOnPopulateSceneCallback;
		try {
			e.a.g.e.a_2.a(task.this$0.getClass().getSimpleName() + ".onGameCreated" + " @(Thread: '" + Thread.currentThread().getName() + "')");
			task.this$0.d();
		} catch(Throwable pThrowable) {
			e.a.g.e.a_2.c("AndEngine", task.this$0.getClass().getSimpleName() + ".onGameCreated failed." + " @(Thread: '" + Thread.currentThread().getName() + "')", pThrowable);
		}
		task.this$0.h();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		SpawnScene scene = (SpawnScene) host;
		// Settings are reloaded before any branch, so every branch reads the new value. The scene,
		// particle and star checks are separate chains, and each key matches at most one branch in
		// each.
		SettingsDefaults.loadFromSettings();
		if(key.equals("show_time")) {
			scene.resetTimer();
		} else if(key.equals("filling_options")) {
			// Both the current and the next layer are rescaled, so a layer change that is under
			// way keeps the new fill setting.
			scene.applyScale(scene.currentLayer);
			scene.applyScale(scene.nextLayer);
		} else if(key.equals("orientation_options")) {
			// Fading is stopped and the timer reset before the switch is queued, so it starts from
			// a still state.
			scene.fading = false;
			scene.resetTimer();
			AppGlobals.queueTask(new SwitchTask(scene));
		} else if(key.equals("background_changing")) {
			scene.checkChange();
		} else if(key.equals("background_type")) {
			scene.checkChange();
		}

		if(key.equals("particles_main_enabled")) {
			boolean particlesEnabled = SettingsDefaults.particlesEnabled;
			// Only the two mismatched states do anything: a pool is built when particles are on
			// and missing, and a recycle is queued when they are off and present.
			if(particlesEnabled && scene.particles == null) {
				scene.fillPool();
			} else if(!particlesEnabled && scene.particles != null) {
				AppGlobals.queueTask(new RecycleTask(scene));
			}
		} else if(key.equals("particles_main_count")) {
			AppGlobals.queueTask(new RefillTask(scene));
		} else if(key.equals("particles_main_size")) {
			// These branches read scene.particles without a null check, so they expect the pool to
			// exist. Each particle is deactivated, activated again and placed at a random point
			// within the oriented width and height.
			for(int i = 0; i < scene.particles.size(); i++) {
				BallParticle e = scene.particles.get(i);
				e.deactivate();
				e.activate();
				e.sprite.o(MathUtils.randomFloat(0.0f, AppSettings.orientedWidth), MathUtils.randomFloat(0.0f, AppSettings.orientedHeight));
			}
		} else if(key.equals("particles_main_speed")) {
			for(int i = 0; i < scene.particles.size(); i++) {
				BallParticle e = scene.particles.get(i);
				e.deactivate();
				e.activate();
				e.sprite.o(MathUtils.randomFloat(0.0f, AppSettings.orientedWidth), MathUtils.randomFloat(0.0f, AppSettings.orientedHeight));
			}
		} else if(key.equals("particles_main_type")) {
			String regionKey = "ball_" + SettingsDefaults.particleType;
			String path = "textures/ball_" + SettingsDefaults.particleType + ".png";
			// Reuse the existing atlas: drop its sources and mark it for re-upload
			e.a.e.f.h.c.a_2 atlas = SceneCache.textureCache.get("ball_atlas");
			// Clearing the atlas sources lets the new ball image take the same 0,0 slot. The
			// previous type's key stays in regionCache.
			atlas.i.clear();
			// e_3 is set before the new region is added to the emptied atlas.
			atlas.e_3 = true;
			// The new region goes into regionCache under the new type's key, for example "ball_5"
			// after switching to type 5.
			e.a.e.f.j.c_2 region = e.a.e.f.h.c.b_2.a(atlas, AppGlobals.appContext, path, 0, 0);
			SceneCache.regionCache.put(regionKey, region);
		} else if(key.equals("particles_main_move_direction")) {
			for(int i = 0; i < scene.particles.size(); i++) {
				BallParticle e = scene.particles.get(i);
				e.deactivate();
				e.activate();
				e.sprite.o(MathUtils.randomFloat(0.0f, AppSettings.orientedWidth), MathUtils.randomFloat(0.0f, AppSettings.orientedHeight));
			}
		}

		if(key.equals("stars_secondary_enabled")) {
			boolean starsEnabled = SettingsDefaults.starsEnabled;
			// When stars are turned on, an empty list is created; when they are turned off,
			// clearing is queued rather than done here.
			if(!starsEnabled && scene.emitted != null) {
				AppGlobals.queueTask(new ClearStarsTask(scene));
			} else if(starsEnabled && scene.emitted == null) {
				scene.emitted = new ArrayList<>();
			}
		}
	}

	public WallpaperScene(BaseScene hostIn) {
		// The constructor only stores the host; the caches and listener are set up later in j and
		// k.
		host = hostIn;
	}
}
