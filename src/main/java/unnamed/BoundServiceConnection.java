/*
 * Binds to an Android service for an owner and passes connection events on to every
 * ServiceConnection held in connections. bind builds the intent and sets state 3. It then calls
 * the owner's connector with the StrictMode VM policy changed on API 31 and later. If the bind
 * succeeds, it posts a delayed message 1 keyed by bindRequest as a timeout. The connect and
 * disconnect callbacks run under owner.lock: each cancels that message, records the binder and
 * component, notifies the listeners, and sets state to 1 or 2. onBindingDied reuses the disconnect
 * path.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executor;

public final class BoundServiceConnection implements ServiceConnection {
  public final ConnectionOwner owner;
  public final BindRequestKey bindRequest;
  /**
   * Values seen here: 2 before binding and after a failure or disconnect, 3 while a bind is
   * pending, 1 once connected.
   */
  public int state;
  public final HashMap connections;
  public ComponentName componentName;
  public IBinder binder;
  public boolean bound;

  public BoundServiceConnection(ConnectionOwner owner, BindRequestKey bindRequest) {
    this.owner = owner;
    this.bindRequest = bindRequest;
    connections = new HashMap();
    state = 2;
  }

  public BindResult bind(String str, Executor executor) {
    Intent intent;
    try {
      intent = IntentFactory.createIntent(owner.context, bindRequest);
    } catch (ServiceBindingException e) {
      // An intent failure returns the exception's own result and leaves state at 2.
      return e.result;
    }
    state = 3;
    StrictMode.VmPolicy oldPolicy = StrictMode.getVmPolicy();
    if (Build.VERSION.SDK_INT >= 31) {
      StrictMode.setVmPolicy(PolicyHelper.wrap(new StrictMode.VmPolicy.Builder(oldPolicy)).build());
    }
    try {
      boolean bound = owner.connector.bindService(
          owner.context, str, intent, this, executor);
      this.bound = bound;
      if (bound) {
        Message msg = owner.handler.obtainMessage(1, bindRequest);
        // The timeout fires after owner.timeout unless a connect or disconnect callback removes it
        // first.
        owner.handler.sendMessageDelayed(msg, owner.timeout);
        return BindResult.PENDING;
      }
      state = 2;
      try {
        // Unbinds even though bindService returned false; an IllegalArgumentException from that
        // call is ignored.
        owner.connector.unbindService(owner.context, this);
      } catch (IllegalArgumentException t2) {
        //ignore
      }
      return new BindResult(16, null, null);
    } finally {
      // Restores the original policy on every path, including the early PENDING return.
      StrictMode.setVmPolicy(oldPolicy);
    }
  }

  @Override
  public void onBindingDied(ComponentName componentName) {
    onServiceDisconnected(componentName);
  }

  @Override
  public void onServiceConnected(ComponentName componentName, IBinder binder) {
    synchronized (owner.lock) {
      owner.handler.removeMessages(1, bindRequest);
      this.binder = binder;
      this.componentName = componentName;
      Iterator iterator = connections.values().iterator();
      while (iterator.hasNext()) {
        ((ServiceConnection) iterator.next()).onServiceConnected(componentName, binder);
      }
      // state becomes 1 only after every listener has seen the new binder.
      state = 1;
    }
  }

  @Override
  public void onServiceDisconnected(ComponentName componentName) {
    synchronized (owner.lock) {
      owner.handler.removeMessages(1, bindRequest);
      binder = null;
      this.componentName = componentName;
      Iterator iterator = connections.values().iterator();
      while (iterator.hasNext()) {
        ((ServiceConnection) iterator.next()).onServiceDisconnected(componentName);
      }
      state = 2;
    }
  }
}
