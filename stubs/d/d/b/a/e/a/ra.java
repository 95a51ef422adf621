// Stand-in for the mobile ads SDK's mediation adapter loader.
package d.d.b.a.e.a;

import android.content.Context;

public class ra {
    public static ra b;

    public void a(Context context, Object unused) {
    }
}
