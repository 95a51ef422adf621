// Stand-in for the mobile ads SDK's wrapper of one object.
package d.d.b.a.c;

public class b_2<T> {
    public final T a;

    public b_2(T a) {
        this.a = a;
    }
}
