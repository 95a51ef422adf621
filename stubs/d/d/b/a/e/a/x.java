// Stand-in for the mobile ads SDK's flag: a value with a default.
package d.d.b.a.e.a;

public class x<T> {
    public final T a;

    public x(T defaultValue) {
        this.a = defaultValue;
    }
}
