/*
 * One coroutine body with two behaviours chosen by mode. Mode 0 refreshes the owner's realm, but
 * only while the owner's transaction state is active. Mode 1 refreshes the snapshot's native
 * realm, reads its version id and compares it with the version of the frozen reference. Each
 * invoke call builds a fresh instance for the same owner and mode through create, then runs
 * invokeSuspend on it with Unit.
 */
package unnamed;

import io.realm.kotlin.internal.interop.LongPointerWrapper;
import io.realm.kotlin.internal.interop.NativePointer;
import io.realm.kotlin.internal.interop.realm_version_id_t;
import io.realm.kotlin.internal.interop.realmcJNI;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RefreshVersionCheck extends SuspendLambdaBase2 implements Function2 {
   public RefreshVersionCheck(RealmOwner owner, CoroutineContinuation completion, int mode) {
      super(2, completion);
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Both branches do the same thing, because the copy that create returns keeps its mode and
      // only invokeSuspend acts on it.
      switch (this.mode) {
         case 0:
            return ((RefreshVersionCheck)this.create(scope, (CoroutineContinuation)completion)).invokeSuspend(Unit.INSTANCE);
         default:
            return ((RefreshVersionCheck)this.create(scope, (CoroutineContinuation)completion)).invokeSuspend(Unit.INSTANCE);
      }
   }

   @Override
   public final CoroutineContinuation create(Object value, CoroutineContinuation completion) {
      switch (this.mode) {
         case 0:
            // Any mode other than 0 becomes 1 in the copy, which invokeSuspend handles in its
            // default branch just as it would the original value.
            return new RefreshVersionCheck(this.owner, completion, 0);
         default:
            return new RefreshVersionCheck(this.owner, completion, 1);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      switch (this.mode) {
         case 0: {
            AppHelpers.throwOnFailure(result);
            RealmOwner owner = this.owner;
            if (owner.transactionState.isActive()) {
               owner.getRealm().refresh();
            }

            return Unit.INSTANCE;
         }
         default: {
            AppHelpers.throwOnFailure(result);
            RealmOwner owner = this.owner;
            NativePointer pointer = owner.getRealm().getSnapshot().pointer;
            // A one-element array is passed so that realm_refresh can write its changed flag into
            // it.
            boolean[] changed = new boolean[1];
            changed[0] = false;
            LongPointerWrapper wrapper = (LongPointerWrapper)pointer;
            long realmPtr = wrapper.getPtr$cinterop();
            // static read that makes sure the class is initialized before the native calls
            int defaultValue = Defaults.DEFAULT_VALUE;
            realmcJNI.realm_refresh(realmPtr, changed);
            long versionIdPtr = realmcJNI.new_realm_version_id_t();
            realm_version_id_t versionId = new realm_version_id_t();
            // Setting swigCMemOwn marks this wrapper as the owner of the native struct made by
            // new_realm_version_id_t.
            versionId.swigCMemOwn = true;
            versionId.swigCPtr = versionIdPtr;
            boolean[] found = new boolean[1];
            realmcJNI.realm_get_version_id(wrapper.getPtr$cinterop(), found, versionId.swigCPtr, versionId);
            Unit unit = null;
            // If found is false, no version id was read, so the method logs and returns null.
            if (found[0]) {
               long version = realmcJNI.realm_version_id_t_version_get(versionId.swigCPtr, versionId);
               VersionNumber liveVersion = new VersionNumber(version);
               VersionNumber snapshotVersion = ((FrozenRealmLiveReference)owner.getRealm().source.ref).getVersion();
               // Equal versions give Unit, and a mismatch logs both versions. The caller therefore
               // gets null for both failure paths and Unit only for a match.
               if (snapshotVersion.equals(liveVersion)) {
                  unit = Unit.INSTANCE;
               } else {
                  Logger2.log(Messages.format("\n                        Live Realm and Snapshot version does not \n                        match: " + liveVersion + " vs. " + snapshotVersion + "\n                        "));
               }
            } else {
               Logger2.log("No VersionId was available. Reading the VersionId requires a valid read transaction.");
            }

            return unit;
         }
      }
   }

   public final int mode;

   public final RealmOwner owner;
}
