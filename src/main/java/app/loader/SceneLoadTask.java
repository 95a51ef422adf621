/*
 * Runs SceneCache.loadRegion off the main thread for the first LoadParams passed to execute and
 * returns its LoadResult; further params are ignored, and passing none throws.
 */
package app.loader;

import android.os.AsyncTask;

public class SceneLoadTask extends AsyncTask
{
	public SceneLoadTask()
	{
	
	}
	
	@Override
	public Object doInBackground(Object[] paramsArray)
	{
		// Callers must hand execute an actual LoadParams[] array, or this cast throws
		// ClassCastException.
		SceneLoadTask.LoadParams[] params = (SceneLoadTask.LoadParams[]) paramsArray;
		LoadResult result = SceneCache.loadRegion(params[0].path, params[0].width, params[0].height);
		result.texture.j();
		return result;
	}
	
	public void deliverResult(LoadResult result)
	{
		super.onPostExecute(result);
	}
	
	public static class LoadParams
	{
		public int width;
		public int height;
		public String path;
		
		public LoadParams(int width, int height, String path)
		{
			this.width = width;
			this.height = height;
			this.path = path;
		}
	}
}
