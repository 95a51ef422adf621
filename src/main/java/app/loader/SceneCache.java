package app.loader;

import app.core.AppGlobals;

import e.a.e.f.f;

import java.util.Map;

public class SceneCache
{
	public static Map<String, e.a.e.f.j.b_2> sceneCache;
	public static Map<String, e.a.e.f.h.c.a_2> textureCache;
	public static Map<String, e.a.e.f.j.d_2> layerCache;
	public static String lastPath;
	
	public SceneCache()
	{
	
	}
	
	public static e.a.e.f.j.b_2 getScene(String path)
	{
		return sceneCache.get(path);
	}
	
	/**
	 * Every scene uses render mode 0 and filter 5.
	 */
	public static LoadResult createScene(String path, int width, int height)
	{
		e.a.e.f.i.a_2 renderMode = getRenderMode(0);
		f filter = getFilterFor(5);
		e.a.e.f.h.c.a_2 texture = new e.a.e.f.h.c.a_2(AppGlobals.getComponent().m, width, height, renderMode, filter);
		e.a.e.f.j.c_2 scene = e.a.e.f.h.c.b_2.a(texture, AppGlobals.appContext, path, 0, 0);
		texture.j();
		return new LoadResult(scene, texture);
	}
	
	/**
	 * mode indexes the enum in declaration order; a value outside it throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static e.a.e.f.i.a_2 getRenderMode(int mode)
	{
		return e.a.e.f.i.a_2.values()[mode];
	}
	
	/**
	 * Any mode outside 0 to 7, negative included, gets the default filter.
	 */
	public static f getFilterFor(int mode)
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
