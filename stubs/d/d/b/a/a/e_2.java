// Stand-in for the mobile ads SDK's ad request and its builder.
package d.d.b.a.a;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class e_2 {
    public final RequestData a;

    public e_2(a_2 builder) {
        this.a = builder.a;
    }

    public static class RequestData {
        public final Map<Class<?>, Bundle> networkExtras = new HashMap<>();
        public int k;
    }

    public static class a_2 {
        public final RequestData a = new RequestData();

        public void a(Class<?> adapter, Bundle extras) {
            a.networkExtras.put(adapter, extras);
        }
    }
}
