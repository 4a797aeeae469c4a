/*
 * Caches the result of a calculation as a snapshot state object whose records hold the result, its
 * hash and the map of state objects read while computing it. getValue reports this object to the
 * current read observer, then asks recalculate for a record usable in the current snapshot.
 * recalculate recomputes only when the readable record is no longer valid. When the record is
 * valid and notify is set, it replays the stored dependencies to the snapshot's read observer
 * instead. A shared level counter tracks how deeply derived calculations are nested, and every
 * registered listener gets onStart and onDone around each computation or replay.
 */
package unnamed;

import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.runtime.snapshots.StateObject;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DerivedSnapshotState extends StateObject implements StateFlowSource {
    public final Function0 calculation;
    public final TypeSystemAdapter policy;
    /**
     * Head of this object's record chain, read through getFirstStateRecord and replaced through
     * setFirstStateRecord; it starts as one record stamped with the snapshot id current at
     * construction.
     */
    public DerivedRecord current;

    public DerivedSnapshotState(Function0 calculation, TypeSystemAdapter policy) {
        this.calculation = calculation;
        this.policy = policy;
        this.current = new DerivedRecord(SnapshotKt.currentSnapshot().getId());
    }

    @Override
    public final SnapshotRecord getFirstStateRecord() {
        return this.current;
    }

    @Override
    public final void setFirstStateRecord(SnapshotRecord value) {
        this.current = (DerivedRecord) value;
    }

    /**
     * record must be the one readable in snapshot; the result is that record refreshed in place,
     * or a new writable record when the result changed.
     */
    public final DerivedRecord recalculate(DerivedRecord record, Snapshot snapshot, boolean notify, Function0 calculate) {
        Function1 readObserver;
        DerivedRecord currentRecord = record;
        GrowableArray toNotify;
        if (!currentRecord.isValid(this, snapshot)) {
            // Becomes the dependency map of the returned record; the replay branch below walks its
            // keys and levels.
            DependencyMap toRecord = new DependencyMap();

            ServiceHolder derivedStateObservers = DerivedStateSupport.calculationLevel;
            IntHolder observer = (IntHolder) derivedStateObservers.get();
            if (observer == null) {
                observer = new IntHolder();
                derivedStateObservers.set(observer);
            }

            int previousLevel = observer.value;
            toNotify = DerivedStateSupport.observers();
            Object[] array = toNotify.content;
            int size = toNotify.size;
            for (int i = 0; i < size; i++) {
                DerivedStateListener listener = (DerivedStateListener) array[i];
                listener.onStart();
            }

            Object result;
            try {
                // While calculate runs, the level is one higher than the caller's, so a derived
                // state read inside this calculation sees itself as nested; the level is put back
                // afterwards.
                observer.value = previousLevel + 1;
                result = AwaitUtil.observeReads(new DispatchingLambda(this, observer, toRecord, previousLevel, 0), calculate);
                observer.value = previousLevel;
            } finally {
                Object[] array1 = toNotify.content;
                int size1 = toNotify.size;
                for (int i = 0; i < size1; i++) {
                    DerivedStateListener listener = (DerivedStateListener) array1[i];
                    listener.onDone();
                }
            }

            Object lock;
            lock = SnapshotKt.lock;
            synchronized (lock) {
                Snapshot currentInstance = SnapshotKt.currentSnapshot();
                // A new record is written when there is no earlier result, no equivalence policy,
                // or the policy says the new result differs. Otherwise the old record keeps its
                // earlier result object, and only dependencies and hash are refreshed.
                if (currentRecord.result == DerivedRecord.UNSET
                        || this.policy == null
                        || !this.policy.equivalent(result, currentRecord.result)) {

                    SnapshotRecord writable;
                    synchronized (lock) {
                        // The new record copies the current head through assign and is then
                        // stamped with the snapshot id in which the result was computed.
                        writable = SnapshotKt.newWritableRecord(this.current, this);
                        writable.assign(this.current);
                        writable.snapshotId = currentInstance.getId();
                    }

                    currentRecord = (DerivedRecord) writable;
                    currentRecord.dependencies = toRecord;
                    currentRecord.resultHash = currentRecord.readableHash(this, currentInstance);
                    currentRecord.result = result;
                } else {
                    currentRecord.dependencies = toRecord;
                    currentRecord.resultHash = currentRecord.readableHash(this, currentInstance);
                }
            }

            ServiceHolder levelHolder = DerivedStateSupport.calculationLevel;
            IntHolder currentLevel = (IntHolder) levelHolder.get();
            // Only the outermost calculation, back at level zero, stamps the record as valid with
            // the latest snapshot's id and write count; nested inner calculations leave this to
            // the outer one.
            if (currentLevel != null && currentLevel.value == 0) {
                SnapshotKt.currentSnapshot().notifyObjectsInitialized();
                Object initLock;
                initLock = SnapshotKt.lock;
                synchronized (initLock) {
                    Snapshot latest = SnapshotKt.currentSnapshot();
                    currentRecord.validSnapshotId = latest.getId();
                    currentRecord.validSnapshotWriteCount = latest.getWriteCount();
                }
            }
        } else if (notify) {
            toNotify = DerivedStateSupport.observers();
            Object[] array = toNotify.content;
            int size = toNotify.size;
            for (int i = 0; i < size; i++) {
                DerivedStateListener listener = (DerivedStateListener) array[i];
                listener.onStart();
            }

            try {
                DependencyMap dependencies = record.dependencies;
                ServiceHolder derivedStateObservers = DerivedStateSupport.calculationLevel;
                IntHolder observer = (IntHolder) derivedStateObservers.get();
                if (observer == null) {
                    observer = new IntHolder();
                    derivedStateObservers.set(observer);
                }

                int previousLevel = observer.value;
                Object[] keys = dependencies.keys;
                int[] levels = dependencies.values;
                long[] metadata = dependencies.metadata;
                // The dependency map packs eight one-byte slot controls per metadata long; a
                // control byte below 128 marks a filled slot whose key and level sit at index
                // group * 8 + slot. With three metadata longs, lastGroup is 1, so groups 0 and 1
                // are scanned.
                int lastGroup = metadata.length - 2;
                // replays the recorded dependency reads to the snapshot's read observer
                if (lastGroup >= 0) {
                    int group = 0;
                    while (true) {
                        long slots = metadata[group];
                        if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                            // Worked values: for a group below lastGroup the shifted term is 0 and
                            // eight slots are scanned; for group equal to lastGroup it is 1, so
                            // seven are scanned and the break below ends the loop.
                            int slotCount = 8 - (~(group - lastGroup) >>> 31);
                            for (int slot = 0; slot < slotCount; slot++) {
                                if ((slots & 0xffL) < 128L) {
                                    int index = (group << 3) + slot;
                                    SnapshotStateObject dependency = (SnapshotStateObject) keys[index];
                                    // Each replayed read is reported at the caller's level plus
                                    // the level recorded during calculation, reproducing the
                                    // nesting depth seen when the value was computed.
                                    observer.value = previousLevel + levels[index];
                                    readObserver = snapshot.getReadObserver();
                                    if (readObserver != null) {
                                        readObserver.invoke(dependency);
                                    }
                                }
                                slots >>= 8;
                            }
                            if (slotCount != 8) {
                                break;
                            }
                        }
                        if (group == lastGroup) {
                            break;
                        }
                        group++;
                    }
                }
                observer.value = previousLevel;
            } finally {
                Object[] array1 = toNotify.content;
                int size1 = toNotify.size;
                for (int i = 0; i < size1; i++) {
                    DerivedStateListener listener = (DerivedStateListener) array1[i];
                    listener.onDone();
                }
            }
        }

        return currentRecord;
    }

    @Override
    public final Object getValue() {
        // This object is reported as read before any recalculation, so an observer tracks the
        // derived state itself and, through the replay, its dependencies.
        Function1 observer = SnapshotKt.currentSnapshot().getReadObserver();
        if (observer != null) {
            observer.invoke(this);
        }

        Snapshot snapshot = SnapshotKt.currentSnapshot();
        return recalculate((DerivedRecord) SnapshotKt.readable(current, snapshot), snapshot, true, calculation).result;
    }

    /**
     * Same lookup as getValue but with notify false: no read is reported, and a still-valid record
     * is returned without replaying its dependencies.
     */
    public final DerivedRecord getCurrentRecord() {
        Snapshot snapshot = SnapshotKt.currentSnapshot();
        return recalculate((DerivedRecord) SnapshotKt.readable(current, snapshot), snapshot, false, calculation);
    }

    @Override
    public final String toString() {
        DerivedRecord firstRecord = (DerivedRecord) SnapshotKt.current(current);

        DerivedRecord record = (DerivedRecord) SnapshotKt.current(current);
        String valueString;
        // toString never triggers a calculation; an invalid record prints as <Not calculated>.
        if (record.isValid(this, SnapshotKt.currentSnapshot())) {
            valueString = String.valueOf(record.result);
        } else {
            valueString = "<Not calculated>";
        }

        StringBuilder output = new StringBuilder("DerivedState(value=");
        output.append(valueString).append(")@").append(hashCode());
        return output.toString();
    }
}
