// Stand-in for the mobile ads SDK's adapter status object.
package d.d.b.a.e.a;

public class ya {
}
