// Stand-in for the mobile ads SDK's ad load error.
package d.d.b.a.a;

public class m {
}
