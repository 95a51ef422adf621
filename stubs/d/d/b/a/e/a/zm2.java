// Stand-in for the mobile ads SDK's status holder used when initialization is unavailable.
package d.d.b.a.e.a;

public class zm2 {
    public zm2(um2 manager) {
    }
}
