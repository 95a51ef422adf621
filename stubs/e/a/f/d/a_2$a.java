// Stand-in for the 2D engine's populate-scene callback: leads on to onGameCreated (d).
package e.a.f.d;

public class a_2$a implements e.a.f.c_2 {
    public final a_2 this$0;

    public a_2$a(a_2 service) {
        this$0 = service;
    }
}
