/*
 * Keeps user settings in five typed in-memory maps that mirror one SharedPreferences file named by
 * the app_name_en string resource. init seeds the maps with fixed values and SettingsDefaults
 * fields, then replaces each entry with the stored value when one exists. The getters read only
 * the maps, and save writes every entry back in one commit. init must run before any getter,
 * setter or save, because init creates the maps. The class also measures the screen, opens XML
 * assets for SceneXmlReader and builds name arrays on first use.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import app.defaults.SettingsDefaults;
import app.util.log.Logger;
import app.xml.SceneXmlReader;

import com.quadalor.smiles_wallpaper.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AppSettings
{
	public static Context appContext;
	public static String prefsName;
	public static SharedPreferences prefs;
	public static SharedPreferences.Editor settingsEditor;
	
	public static Map<String, String> stringValues;
	public static Map<String, Integer> intValues;
	public static Map<String, Float> floatValues;
	public static Map<String, Boolean> boolValues;
	public static Map<String, Long> longValues;
	
	/**
	 * orientedWidth and orientedHeight are the pixel size after the optional swap in
	 * updateScreenMetrics, and centerX and centerY are half of them; rotationMode holds a
	 * Configuration orientation constant for the display's natural orientation.
	 */
	public static int screenWidth, screenHeight, screenOrientation, orientedWidth, orientedHeight;
	public static float centerX, centerY;
	public static int rotationMode;
	
	public static String[] backgroundNames;
    public static String[] particleNames;
    public static String[] particleMoveNames;
    public static String[] moveDirectionNames;
    
	public static void init(Context context)
	{
		// Only the first call takes effect; later calls, even with another context, return at once
		// and leave the maps as they are.
		if (appContext != null)
		{
			return;
		}
		appContext = context;
		// The file name comes from a string resource, so changing that string points the app at a
		// different preferences file.
		prefsName = appContext.getResources().getString(R.string.app_name_en);
		stringValues = new HashMap<>();
		intValues = new HashMap<>();
		floatValues = new HashMap<>();
		boolValues = new HashMap<>();
		longValues = new HashMap<>();
		
		// Only keys present in the maps are loaded here and written by save; getInt, getFloat and
		// getBoolean unbox the map value, so asking for a key that was never put throws
		// NullPointerException.
		boolValues.put("is_rated", false);
		boolValues.put("is_first_launch", true);
		boolValues.put("water_ripple_enabled", false);
		
		stringValues.put("orientation_options", SettingsDefaults.orientationOption);
		stringValues.put("filling_options", SettingsDefaults.fillingOption);
		intValues.put("show_time", SettingsDefaults.showTime);
		
		stringValues.put("background_image_options", SettingsDefaults.backgroundOption);
		stringValues.put("image_path", SettingsDefaults.imagePath);
		intValues.put("image_color", SettingsDefaults.imageColor);
		boolValues.put("background_changing", SettingsDefaults.backgroundChanging);
		intValues.put("background_type", SettingsDefaults.backgroundType);
		
		boolValues.put("particles_main_enabled", SettingsDefaults.particlesEnabled);
		intValues.put("particles_main_count", SettingsDefaults.particleCount);
		floatValues.put("particles_main_size", SettingsDefaults.particleSize);
		floatValues.put("particles_main_speed", SettingsDefaults.particleSpeed);
		boolValues.put("stars_secondary_enabled", SettingsDefaults.starsEnabled);
		intValues.put("particles_main_move_direction", SettingsDefaults.moveDirection);
		intValues.put("particles_main_type", SettingsDefaults.particleType);
		
		boolValues.put("stars_secondary_enabled", SettingsDefaults.starsEnabled);
		intValues.put("stars_secondary_move_type", SettingsDefaults.starMoveType);
		floatValues.put("stars_secondary_alpha_fading", SettingsDefaults.starFading);
		intValues.put("stars_secondary_count", SettingsDefaults.starCount);
		
		// save takes the same class lock, so a save cannot run in the middle of this load.
		synchronized (AppSettings.class)
		{
			// Each seeded value is used only when its key is missing from the file; a key stored
			// under another type makes the typed SharedPreferences getter throw
			// ClassCastException.
			prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			// setValue replaces values during iteration without changing the key set, so no
			// ConcurrentModificationException arises.
			for (Map.Entry<String, String> entry : stringValues.entrySet())
			{
				entry.setValue(prefs.getString(entry.getKey(), entry.getValue()));
			}
			for (Map.Entry<String, Integer> entry : intValues.entrySet())
			{
				entry.setValue(prefs.getInt(entry.getKey(), entry.getValue()));
			}
			for (Map.Entry<String, Float> entry : floatValues.entrySet())
			{
				entry.setValue(prefs.getFloat(entry.getKey(), entry.getValue()));
			}
			for (Map.Entry<String, Boolean> entry : boolValues.entrySet())
			{
				entry.setValue(prefs.getBoolean(entry.getKey(), entry.getValue()));
			}
			for (Map.Entry<String, Long> entry : longValues.entrySet())
			{
				entry.setValue(prefs.getLong(entry.getKey(), entry.getValue()));
			}
		}
	}
	
	/**
	 * startActivity throws ActivityNotFoundException when no installed app handles ACTION_VIEW for
	 * this URI.
	 */
	public static void openUrl(Activity activity, String url)
	{
	    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	    activity.startActivity(intent);
	}
	
	public static String getString(String key)
	{
	    return stringValues.get(key);
	}
	
	public static int getInt(String key)
	{
	    return intValues.get(key);
	}
	
	public static float getFloat(String key)
	{
	    return floatValues.get(key);
	}
	
	public static boolean getBoolean(String key)
	{
	    return boolValues.get(key);
	}
	
	/**
	 * Setters change only the map; with save false the value stays in memory until a later save
	 * call writes all maps at once.
	 */
	public static void setString(String key, String value, boolean save)
	{
	    stringValues.put(key, value);
	    if(save)
	        save();
	}
	
	public static void setInt(String key, Integer value, boolean save)
	{
	    intValues.put(key, value);
	    if(save)
	        save();
	}
	
	public static void setFloat(String key, Float value, boolean save)
	{
	    floatValues.put(key, value);
	    if(save)
	        save();
	}
	
	public static void setBoolean(String key, Boolean value, boolean save)
	{
	    boolValues.put(key, value);
	    if(save)
	        save();
	}
	
	/**
	 * flag decides whether width and height are swapped when the display's natural orientation
	 * differs from the current pixel shape.
	 */
	public static void updateScreenMetrics(Context context, boolean flag)
	{
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Landscape or portrait by pixel size.
		screenOrientation = screenWidth > screenHeight ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
		Configuration config = context.getResources().getConfiguration();
		int rotation = wm.getDefaultDisplay().getRotation();
		// Landscape means the display's natural orientation is landscape: landscape at rotation 0 or
		// 180, or portrait at 90 or 270.
		if((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && config.orientation == Configuration.ORIENTATION_LANDSCAPE
				|| (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && config.orientation == Configuration.ORIENTATION_PORTRAIT)
			rotationMode = Configuration.ORIENTATION_LANDSCAPE;
		else
			rotationMode = Configuration.ORIENTATION_PORTRAIT;
		// Example: 1080x1920 pixels with a landscape rotationMode and flag set gives oriented
		// 1920x1080 and center (960, 540).
		if(rotationMode != screenOrientation && flag)
		{
			orientedWidth = screenHeight;
			orientedHeight = screenWidth;
		} else
		{
			orientedWidth = screenWidth;
			orientedHeight = screenHeight;
		}
		centerX = orientedWidth / 2.0F;
		centerY = orientedHeight / 2.0F;
	}
	
	/**
	 * Opens the asset through AppGlobals.appContext, not this class's appContext, so AppGlobals
	 * must be set up first; this method does not close the stream itself.
	 */
	public static SceneXmlReader loadXml(String filename)
	{
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			InputStream stream = AppGlobals.appContext.getAssets().open(filename);
			return new SceneXmlReader(parser, stream, filename, false);
		}
		catch(XmlPullParserException e)
		{
			// Both failures log the same message and end in throw null, which raises
			// NullPointerException, so callers never receive a null reader.
			Logger.error("File " + filename + " could not load");
			throw null;
		}
		catch(IOException e)
		{
			Logger.error("File " + filename + " could not load");
		}
		throw null;
	}
	
	/**
	 * Writes every key in all five maps, not only changed ones, and commit is synchronous, so a
	 * setter called with save true blocks its thread until the write finishes.
	 */
	public static void save()
	{
		synchronized (AppSettings.class)
		{
			prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			settingsEditor = prefs.edit();
			for (Map.Entry<String, String> entry : stringValues.entrySet())
			{
				settingsEditor.putString(entry.getKey(), entry.getValue());
			}
			for (Map.Entry<String, Integer> entry : intValues.entrySet())
			{
				settingsEditor.putInt(entry.getKey(), entry.getValue());
			}
			for (Map.Entry<String, Float> entry : floatValues.entrySet())
			{
				settingsEditor.putFloat(entry.getKey(), entry.getValue());
			}
			for (Map.Entry<String, Boolean> entry : boolValues.entrySet())
			{
				settingsEditor.putBoolean(entry.getKey(), entry.getValue());
			}
			for (Map.Entry<String,Long> entry : longValues.entrySet())
			{
				settingsEditor.putLong(entry.getKey(), entry.getValue());
			}
			settingsEditor.commit();
		}
	}
	
	/**
	 * Built on the first call and returned as the same array afterwards: index i holds bgr
	 * followed by i + 1, so index 0 is bgr1 and index 8 is bgr9.
	 */
	public static String[] getBackgroundNames()
	{
		if(backgroundNames == null)
		{
			backgroundNames = new String[9];
			for(int i = 0; i < 9; i++)
				backgroundNames[i] = "bgr" + (i + 1);
	
		}
		return backgroundNames;
	}
	
	/**
	 * Same lazy pattern with six entries, so index 0 is prt1 and index 5 is prt6.
	 */
	public static String[] getParticleNames()
	{
		if(particleNames == null)
		{
			particleNames = new String[6];
			for(int i = 0; i < 6; i++)
				particleNames[i] = "prt" + (i + 1);
	
		}
		return particleNames;
	}
	
	/**
	 * Created on the first call; every later call returns that same array instance.
	 */
	public static String[] getParticleMoveNames()
	{
		if(particleMoveNames == null)
			particleMoveNames = (new String[] {
	            "particles_move_0", "particles_move_1"
	        });
		return particleMoveNames;
	}
}
