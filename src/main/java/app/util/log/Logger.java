/*
 * Writes messages to Android's error log under the tag "Logger".
 */
package app.util.log;

import android.util.Log;

public class Logger
{
	public static void error(String message)
	{
		Log.e("Logger", message);
	}
}
