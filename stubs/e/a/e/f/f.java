// Stand-in for the 2D engine's texture options (filters); only their identity matters here.
package e.a.e.f;

public class f {
    public static final f f = new f(), g = new f(), h = new f(), i = new f(), j = new f(), k = new f(),
            l = new f(), m = new f(), n = new f();
}
