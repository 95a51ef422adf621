/*
 * Holds the current wallpaper configuration as static fields, starting from built-in values that
 * AppSettings.init also uses as its defaults. loadFromSettings copies the AppSettings maps back
 * into these fields and derives ranges around size and speed, so it must run after
 * AppSettings.init or the getters throw.
 */
package app.defaults;

import app.core.AppSettings;

public class SettingsDefaults
{
	
	public SettingsDefaults()
	{
	
	}
	
	public static String orientationOption = "horizontal";
	public static String fillingOption = "crop";
	public static String backgroundOption = "background_standard";
	
	public static boolean backgroundChanging = true;
	public static int backgroundType = 8;
	public static int showTime = 5;
	public static int imageColor = 0;
	public static String imagePath = "";
	
	public static int particleType = 1;
	
	public static int particleCount = 20;
	public static boolean particlesEnabled = true;
	public static float particleSize = 0.5F;
	/**
	 * minSize, maxSize, minSpeed and maxSpeed stay 0 until loadFromSettings derives them.
	 */
	public static float minSize = 0.0F;
	public static float maxSize = 0.0F;
	public static float particleSpeed = 1.5F;
	public static double minSpeed = 0.0D;
	public static double maxSpeed = 0.0D;
	public static int moveDirection = 1;
	
	public static boolean starsEnabled = true;
	public static float starFading = 0.022499999F;
	public static int starMoveType = 1;
	public static int starCount = 0;
	
	public static void loadFromSettings()
	{
		orientationOption = AppSettings.getString("orientation_options");
		fillingOption = AppSettings.getString("filling_options");
		backgroundOption = AppSettings.getString("background_image_options");
		
		imageColor = AppSettings.getInt("image_color");
		imagePath = AppSettings.getString("image_path");
		backgroundType = AppSettings.getInt("background_type");
		backgroundChanging = AppSettings.getBoolean("background_changing");
		showTime = AppSettings.getInt("show_time");
		
		particlesEnabled = AppSettings.getBoolean("particles_main_enabled");
		particleCount = AppSettings.getInt("particles_main_count");
		
		// Size spans 0.2 either side of the chosen value: the default 0.5 gives 0.3 to 0.7, and a
		// stored 0.1 gives a minimum of -0.1.
		float s = AppSettings.getFloat("particles_main_size");
		particleSize = s;
		minSize = s - 0.2F;
		maxSize = s + 0.2F;
		
		// Speed spans 0.15 either side, computed in float and widened to double: the default 1.5
		// gives about 1.35 to 1.65.
		float v = AppSettings.getFloat("particles_main_speed");
		particleSpeed = v;
		minSpeed = v - 0.15F;
		maxSpeed = v + 0.15F;
		
		moveDirection = AppSettings.getInt("particles_main_move_direction");
		particleType = AppSettings.getInt("particles_main_type");
		
		starsEnabled = AppSettings.getBoolean("stars_secondary_enabled");
		starMoveType = AppSettings.getInt("stars_secondary_move_type");
		starFading = AppSettings.getFloat("stars_secondary_alpha_fading");
		starCount = AppSettings.getInt("stars_secondary_count");
	}
}
