// Stand-in for the mobile ads SDK's internal ads service that um2 drives during initialization; as a
// binder interface, each call may throw RemoteException.
package d.d.b.a.e.a;

import android.os.RemoteException;

import d.d.b.a.c.b_2;

/**
 * Unlike a binder call, no method here throws RemoteException.
 */
public class rl2 {
    public void D0(um2.a_2 listener) throws RemoteException {
    }

    public void I4(ya adapterStatus) throws RemoteException {
    }

    public void A0() throws RemoteException {
    }

    public void s6(Object unused, b_2<?> task) throws RemoteException {
        ((Runnable) task.a).run();
    }
}
