/*
 * Creates texture regions for image assets and holds static maps keyed by path; only regionCache
 * is read here, through getRegion. loadRegion builds a texture of the requested size with
 * getFormat(0) and getOptions(5), gets a region for the path on it and returns both without
 * storing either.
 */
package app.loader;

import app.core.AppGlobals;

import e.a.e.f.f;

import java.util.Map;

public class SceneCache
{
	public static Map<String, e.a.e.f.j.b_2> regionCache;
	public static Map<String, e.a.e.f.h.c.a_2> textureCache;
	public static Map<String, e.a.e.f.j.d_2> tiledCache;
	public static String currentAtlas;
	
	public SceneCache()
	{
	
	}
	
	public static e.a.e.f.j.b_2 getRegion(String path)
	{
		return regionCache.get(path);
	}
	
	/**
	 * Every region gets an atlas of its own, with format 0 and options 5.
	 */
	public static LoadResult loadRegion(String path, int width, int height)
	{
		e.a.e.f.i.a_2 format = getFormat(0);
		f options = getOptions(5);
		// Goes through AppGlobals.getEngine(), so this throws until AppGlobals.initialized is
		// true.
		e.a.e.f.h.c.a_2 texture = new e.a.e.f.h.c.a_2(AppGlobals.getEngine().m, width, height, format, options);
		e.a.e.f.j.c_2 region = e.a.e.f.h.c.b_2.a(texture, AppGlobals.appContext, path, 0, 0);
		texture.j();
		return new LoadResult(region, texture);
	}
	
	/**
	 * mode indexes the enum's declaration order; a value outside it throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static e.a.e.f.i.a_2 getFormat(int mode)
	{
		return e.a.e.f.i.a_2.values()[mode];
	}
	
	/**
	 * Modes 0 to 7 map in order onto f.f through f.m; any other value, including negatives, gives
	 * f.n.
	 */
	public static f getOptions(int mode)
	{
		switch(mode)
		{
		case 0:
			return f.f;
		
		case 1:
			return f.g;
		
		case 2:
			return f.h;
		
		case 3:
			return f.i;
		
		case 4:
			return f.j;
		
		case 5:
			return f.k;
		
		case 6:
			return f.l;
		
		case 7:
			return f.m;
		
		default:
			return f.n;
		}
	}
}
