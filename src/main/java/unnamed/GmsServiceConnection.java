/*
 * Passes Android service binding callbacks on to a Google Play services client. Each callback
 * updates the client's broker proxy under the lock on its g field, then posts a message to the
 * client's handler in field e. A connected binder is wrapped as a GmsServiceBrokerProxy and
 * announced with this connection's requestId. A null binder instead posts a message whose code
 * depends on the client's state. A disconnect clears the proxy and posts a message for the same
 * requestId.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

public final class GmsServiceConnection implements ServiceConnection {
    public final int requestId;
    public final com.google.android.gms.common.internal.a client;

    public GmsServiceConnection(com.google.android.gms.common.internal.a client, int i) {
        this.client = client;
        this.requestId = i;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        if (iBinder != null) {
            com.google.android.gms.common.internal.a connectedClient = this.client;
            synchronized (connectedClient.g) {
                IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                // A local interface of type GmsServiceBrokerProxy is reused as it is; otherwise,
                // including when queryLocalInterface returns null, the raw binder is wrapped in a
                // new proxy.
                GmsServiceBrokerProxy gmsServiceBrokerProxy = (localInterface == null || !(localInterface instanceof GmsServiceBrokerProxy)) ? new GmsServiceBrokerProxy(iBinder) : (GmsServiceBrokerProxy) localInterface;
                connectedClient.h = gmsServiceBrokerProxy;
            }
            com.google.android.gms.common.internal.a notifiedClient = this.client;
            int id = this.requestId;
            ServiceConnectedTask task = new ServiceConnectedTask(notifiedClient, 0, null);
            Handler handler = notifiedClient.e;
            // The message is posted after the lock is released and carries requestId and a
            // ServiceConnectedTask for the client.
            handler.sendMessage(handler.obtainMessage(7, id, -1, task));
            return;
        }
        com.google.android.gms.common.internal.a failedClient = this.client;
        int state;
        // The state is read under the lock on f. In state 3 the u flag is set and message code 5
        // is used; in every other state the code is 4.
        synchronized (failedClient.f) {
            state = failedClient.m;
        }
        int what = 4;
        if (state == 3) {
            failedClient.u = true;
            what = 5;
        }
        Handler handler = failedClient.e;
        handler.sendMessage(handler.obtainMessage(what, failedClient.w.get(), 16));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        com.google.android.gms.common.internal.a disconnectedClient = this.client;
        synchronized (disconnectedClient.g) {
            // The proxy is cleared under the same lock that guards its assignment in
            // onServiceConnected.
            disconnectedClient.h = null;
        }
        com.google.android.gms.common.internal.a notifiedClient = this.client;
        int id = this.requestId;
        Handler handler = notifiedClient.e;
        handler.sendMessage(handler.obtainMessage(6, id, 1));
    }
}
