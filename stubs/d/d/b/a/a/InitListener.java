// Stand-in for the mobile ads SDK's listener told when initialization is complete.
package d.d.b.a.a;

public interface InitListener {
    void a(InitStatus status);
}
