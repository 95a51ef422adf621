// Stand-in for the mobile ads SDK's flag set.
package d.d.b.a.e.a;

import android.content.Context;

public class k0 {
    public static x<Boolean> R2 = new x<>(true);

    public static void a(Context context) {
    }
}
