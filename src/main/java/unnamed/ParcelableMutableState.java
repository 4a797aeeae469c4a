/*
 * Holds a Compose snapshot-aware mutable value that can also be written to a Parcel. Each value
 * lives in a StateRecord chain: getValue reads through SnapshotKt.readable, and setValue writes
 * only when the policy says the new value differs. The write goes into an overwritable record
 * under the snapshot lock, after which the write is announced. mergeRecords resolves concurrent
 * writes by asking the same policy, and writeToParcel stores the value followed by a code for the
 * policy.
 */
package unnamed;

import androidx.compose.runtime.snapshots.GlobalSnapshot;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.runtime.snapshots.StateObject;
import androidx.compose.runtime.snapshots.StateRecord;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.Unit;

public final class ParcelableMutableState extends StateObject implements Parcelable, PropertySource
{
    public static final Parcelable.Creator<ParcelableMutableState> CREATOR = new MutableStateCreator(0);
    public final TypeSystemAdapter policy;
    public StateRecord stateRecord;

    public ParcelableMutableState(Object value, TypeSystemAdapter policy)
    {
        this.policy = policy;
        Snapshot snapshot = SnapshotKt.currentSnapshot();
        StateRecord record = new StateRecord(snapshot.getId(), value);
        // Outside the global snapshot, a second record tagged with id 1 is chained behind the
        // record for the current snapshot, so the object holds two records from the start.
        if(!(snapshot instanceof GlobalSnapshot))
        {
            record.next = new StateRecord(1L, value);
        }
        stateRecord = record;
    }

    @Override
    public BaseStateRecord getFirstStateRecord()
    {
        return stateRecord;
    }

    @Override
    public BaseStateRecord mergeRecords(BaseStateRecord previous, BaseStateRecord current, BaseStateRecord applied)
    {
        StateRecord previousRecord = (StateRecord)previous;
        Object currentValue = ((StateRecord)current).value;
        Object appliedValue = ((StateRecord)applied).value;
        // When the current and applied values are equal under the policy, the current record is
        // kept; null reports that the two writes cannot be merged.
        return policy.equalsByPolicy(currentValue, appliedValue) ? current : null;
    }

    @Override
    public TypeSystemAdapter getGroup()
    {
        return policy;
    }

    @Override
    public void setFirstStateRecord(BaseStateRecord record)
    {
        stateRecord = (StateRecord)record;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public Object getValue()
    {
        return ((StateRecord)SnapshotKt.readable(stateRecord, this)).value;
    }

    @Override
    public void setValue(Object value)
    {
        StateRecord current = (StateRecord)SnapshotKt.current(stateRecord);
        // A value equal under the policy skips both the write and the notification, so setting the
        // same value again does not signal observers.
        if(!policy.equalsByPolicy(current.value, value))
        {
            StateRecord firstRecord = stateRecord;
            Snapshot snapshot;
            // Choosing and filling the writable record happen under the global snapshot lock,
            // while notifyWrite runs after the lock is released.
            synchronized (SnapshotKt.lock)
            {
                snapshot = SnapshotKt.currentSnapshot();
                StateRecord writable = (StateRecord)SnapshotKt.overwritableRecord(firstRecord, this, snapshot, current);
                writable.value = value;
                Unit unit = Unit.INSTANCE;
            }
            SnapshotKt.notifyWrite(snapshot, this);
        }
    }

    @Override
    public String toString()
    {
        // Reads the current record directly instead of the readable path that getValue uses.
        Object value = ((StateRecord)SnapshotKt.current(stateRecord)).value;
        int hash = this.hashCode();
        return "MutableState(value=" + value + ")@" + hash;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        int policyCode = 0;
        // The value is written first and the policy code second: 0 for never-equal, 1 for
        // structural, 2 for referential.
        parcel.writeValue(this.getValue());
        if(policy.equals(TypeSystemAdapter.NEVER_EQUAL_POLICY))
        {
            policyCode = 0;
        }
        else if(policy.equals(TypeSystemAdapter.STRUCTURAL_EQUALITY_POLICY))
        {
            policyCode = 1;
        }
        else if(policy.equals(TypeSystemAdapter.REFERENTIAL_EQUALITY_POLICY))
        {
            policyCode = 2;
        }
        else
        {
            Logger2.fail("Only known types of MutableState's SnapshotMutationPolicy are supported");
            return;
        }
        parcel.writeInt(policyCode);
    }

}
