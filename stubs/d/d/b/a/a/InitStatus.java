// Stand-in for the mobile ads SDK's initialization status.
package d.d.b.a.a;

public class InitStatus {
}
