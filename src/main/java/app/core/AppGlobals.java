package app.core;

import android.content.Context;

import e.a.e.h.d_2;

/**
 * Process-wide static state; getComponent throws until initialized is set to true.
 */
public class AppGlobals
{
	public static boolean initialized = false;
	public static Context appContext;
	
	public static e.a.b.b.a_2 appComponent;
	
	public static e.a.b.a_2 getComponent()
	{
		if(!initialized)
			throw null;
	    return engine.c;
	}
	
	public static d_2 getNavigation()
	{
	    return getComponent().l;
	}

	public static e.a.f.d.a_2 engine;
	
	public static e.a.b.d.i.b_2 renderer;
	
	/**
	 * Locks the queue object itself, so adds here serialize with other code holding the same lock.
	 */
	public static void queueTask(Runnable task)
	{
		e.a.b.c.e.a_2 taskQueue = getComponent().h;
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
