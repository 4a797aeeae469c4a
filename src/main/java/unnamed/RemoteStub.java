/*
 * A Binder base that routes each incoming transaction to one of several abstract handlers, chosen
 * by the transactionGroup fixed in the constructor. In every group, codes above 16777215
 * (IBinder.LAST_CALL_TRANSACTION) first go to Binder.onTransact, and the method returns true if
 * that call handles them. Codes at or below that limit must carry this stub's interface token,
 * which enforceInterface checks. The group's handler then gets the call.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteStub extends Binder implements IInterface {
   public final int transactionGroup;

   /**
    * Returns false by default, so group 3 declines every call unless a subclass overrides this.
    */
   public boolean onTransact3(int code, Parcel data, Parcel reply) {
      return false;
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (this.transactionGroup) {
         case 0:
            if (code > 16777215) {
               if (super.onTransact(code, data, reply, flags)) {
                  return true;
               }
            } else {
               data.enforceInterface(this.getInterfaceDescriptor());
            }

            return this.onTransact0(code, data, reply);
         case 1:
            if (code > 16777215) {
               if (super.onTransact(code, data, reply, flags)) {
                  return true;
               }
            } else {
               data.enforceInterface(this.getInterfaceDescriptor());
            }

            return this.onTransact1(code, data, reply);
         case 2: {
            boolean handled;
            if (code > 16777215) {
               handled = super.onTransact(code, data, reply, flags);
            } else {
               data.enforceInterface(this.getInterfaceDescriptor());
               handled = false;
            }

            // Group 2 gives the same result as the other groups, written as a conditional.
            return !handled ? this.onTransact2(code, data, reply) : true;
         }
         case 3:
            if (code > 16777215) {
               if (super.onTransact(code, data, reply, flags)) {
                  return true;
               }
            } else {
               data.enforceInterface(this.getInterfaceDescriptor());
            }

            return this.onTransact3(code, data, reply);
         default:
            if (code > 16777215) {
               if (super.onTransact(code, data, reply, flags)) {
                  return true;
               }
            } else {
               data.enforceInterface(this.getInterfaceDescriptor());
            }

            // The default handler gets its arguments as data and then code, and it gets no reply
            // parcel.
            return this.onTransactDefault(data, code);
      }
   }

   public abstract boolean onTransact2(int code, Parcel data, Parcel reply);

   public abstract boolean onTransact1(int code, Parcel data, Parcel reply);

   @Override
   public final IBinder asBinder() {
      return this;
   }

   public abstract boolean onTransact0(int code, Parcel data, Parcel reply);

   public abstract boolean onTransactDefault(Parcel data, int code);

   public RemoteStub(String descriptor, int group) {
      super();
      this.transactionGroup = group;
      // Registers this object as the local interface under the descriptor, which
      // getInterfaceDescriptor then returns for the enforceInterface checks.
      this.attachInterface(this, descriptor);
   }
}
