/*
 * Holds process-wide references (application context, camera, renderer, wallpaperService) that
 * other code reads directly. getEngine returns wallpaperService.c, and
 * getVertexBufferObjectManager and queueTask both go through it, so they fail the same way before
 * setup; queueTask adds the Runnable to getEngine().h.b while synchronized on getEngine().h.
 */
package app.core;

import android.content.Context;

import e.a.e.h.d_2;

/**
 * Process-wide static state; getEngine throws until initialized is set to true.
 */
public class AppGlobals
{
	public static boolean initialized = false;
	public static Context appContext;
	
	public static e.a.b.b.a_2 camera;
	
	public static e.a.b.a_2 getEngine()
	{
		if(!initialized)
			throw null;
	    return wallpaperService.c;
	}
	
	public static d_2 getVertexBufferObjectManager()
	{
	    return getEngine().l;
	}

	public static e.a.f.d.a_2 wallpaperService;
	
	public static e.a.b.d.i.b_2 renderer;
	
	public static void queueTask(Runnable task)
	{
		e.a.b.c.e.a_2 taskQueue = getEngine().h;
		synchronized (taskQueue)
		{
			taskQueue.b.add(task);
		}
	}
	
	public static String getResourceString(int id)
	{
	    return appContext.getString(id);
	}
}
