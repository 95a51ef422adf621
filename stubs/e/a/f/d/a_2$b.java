// Stand-in for the 2D engine's create-scene callback: leads on to onPopulateScene (l).
package e.a.f.d;

public class a_2$b implements e.a.f.b_2 {
    public final a_2 this$0;
    public final e.a.f.c_2 val$b;

    public a_2$b(a_2 service, e.a.f.c_2 next) {
        this$0 = service;
        val$b = next;
    }
}
