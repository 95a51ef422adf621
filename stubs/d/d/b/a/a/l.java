// Stand-in for the mobile ads SDK's interstitial ad: loads without a network and closes at once when shown.
package d.d.b.a.a;

import android.content.Context;

import d.d.b.a.e.a.ik;

public class l {
    public String adUnitId;
    public c_2 listener;
    public boolean loaded;

    public l(Context context) {
    }

    public void d(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Reported later on the main thread, so a listener set after this call hears the result.
     */
    public void b(e_2 request) {
        // The request is never read here, unlike in the SDK; a non-empty ad unit id alone decides
        // success.
        boolean found = adUnitId != null && !adUnitId.isEmpty();
        ik.b.post(() -> {
            if (found) {
                loaded = true;
                listener.y();
            } else {
                listener.s(new m());
            }
        });
    }

    public void c(c_2 listener) {
        this.listener = listener;
    }

    public boolean a() {
        return loaded;
    }

    public void f() {
        if (loaded) {
            loaded = false;
            listener.m();
        }
    }
}
