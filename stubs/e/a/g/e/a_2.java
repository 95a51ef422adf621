// Stand-in for the 2D engine's debug log.
package e.a.g.e;

import android.util.Log;

public class a_2 {
    public static void a(String message) {
        Log.d("Engine", message);
    }

    public static void c(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
