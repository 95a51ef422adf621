// Stand-in for the mobile ads SDK's holder of the main-thread handler.
package d.d.b.a.e.a;

import android.os.Handler;
import android.os.Looper;

public class ik {
    public static Handler b = new Handler(Looper.getMainLooper());
}
