// Stand-in for the 2D engine's create-resources callback: leads on to onCreateScene (k).
package e.a.f.d;

public class a_2$c implements e.a.f.a_2 {
    public final a_2 this$0;
    public final e.a.f.b_2 val$b;

    public a_2$c(a_2 service, e.a.f.b_2 next) {
        this$0 = service;
        val$b = next;
    }
}
