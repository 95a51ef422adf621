// Stand-in for the mobile ads SDK's settings manager, which runs the SDK's initialization.
package d.d.b.a.e.a;

import android.content.Context;

import d.d.b.a.a.InitListener;
import d.d.b.a.a.InitStatus;

import java.util.ArrayList;
import java.util.List;

public class um2 {
    public static um2 instance;
    public final Object b = new Object();
    public boolean d_4;
    public boolean e;
    public final List<InitListener> a = new ArrayList<>();
    public rl2 c;
    public zm2 h;

    public static um2 e() {
        if (instance == null) {
            instance = new um2();
        }
        return instance;
    }

    public InitStatus a() {
        return new InitStatus();
    }

    public String b() {
        return "1.0.0";
    }

    public void d(Context context) {
        if (c == null) {
            c = new rl2();
        }
    }

    public class a_2 {
        public a_2(Object unused) {
        }
    }
}
