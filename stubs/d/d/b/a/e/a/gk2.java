// Stand-in for the mobile ads SDK's registry of flags, whose reader gives each flag's value.
package d.d.b.a.e.a;

public class gk2 {
    public static gk2 j = new gk2();
    public final FlagReader f = new FlagReader();

    public static class FlagReader {
        public <T> T a(x<T> flag) {
            return flag.a;
        }
    }
}
