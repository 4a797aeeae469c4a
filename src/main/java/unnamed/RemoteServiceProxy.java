/*
 * Pairs RemoteInterface with RemoteCallBase, passing binder, interface name and transaction code
 * to the superclass unchanged.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy
        extends RemoteCallBase
        implements RemoteInterface {
  public RemoteServiceProxy(IBinder binder,
                            String interfaceName, int transactionCode) {
    super(binder, interfaceName, transactionCode);
  }
}
