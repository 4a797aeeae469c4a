/*
 * Suspendable two-argument block whose behaviour is chosen by state, which is fixed by the
 * constructor used. With state 0 it runs after a navigation transition: once the transition rests
 * on its target, it marks every listed entry complete in the navigator and strips from a float map
 * each key other than the target entry's id. With state 1 it refreshes the live realm, resolves a
 * results source in it and registers a change listener, storing the token in the shared
 * TokenHolder. invoke always runs a fresh copy built by create.
 */
package unnamed;

import io.realm.kotlin.internal.interop.LongPointerWrapper;
import io.realm.kotlin.internal.interop.NativePointer;
import io.realm.kotlin.internal.interop.realmcJNI;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SuspendCleanupLambda extends SuspendLambdaBase2 implements Function2 {
    /**
     * Holds the Pair3 for state 0 and, for state 1, the coroutine scope passed to create.
     */
    public Object receiver;
    public final Object host;
    public final Object subject;
    public final Object sink;
    public final Object slot;
    public final Object handle;
    /**
     * 0 selects the navigation cleanup branch and 1 the realm notification branch; every switch
     * below reads it.
     */
    public final int state;

    public SuspendCleanupLambda(Pair3 pair, NavController navController, FontRequest fontRequest, ScatterFloatMap floatMap, StateFlowSource stateFlowSource, ComposeNavigator composeNavigator, Continuation continuation) {
        super(2, continuation);
        this.state = 0;
        this.receiver = pair;
        this.host = navController;
        this.subject = fontRequest;
        this.sink = floatMap;
        this.slot = stateFlowSource;
        this.handle = composeNavigator;
    }

    public SuspendCleanupLambda(RealmOwner realmObserverHandler, ResultsProvider resultsProvider, CoroutineTarget coroutineTarget, TokenHolder tokenHolder, NativePointer nativePointer, Continuation continuation) {
        super(2, continuation);
        this.state = 1;
        this.host = realmObserverHandler;
        this.subject = resultsProvider;
        this.sink = coroutineTarget;
        this.slot = tokenHolder;
        this.handle = nativePointer;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        switch (this.state) {
            case 0:
                SuspendCleanupLambda suspendCleanupLambda = new SuspendCleanupLambda(
                    (Pair3) this.receiver, (NavController) this.host, (FontRequest) this.subject,
                    (ScatterFloatMap) this.sink, (StateFlowSource) this.slot, (ComposeNavigator) this.handle, completion);
                return suspendCleanupLambda;
            default:
                SuspendCleanupLambda suspendCleanupLambda2 = new SuspendCleanupLambda(
                    (RealmOwner) this.host, (ResultsProvider) this.subject, (CoroutineTarget) this.sink,
                    (TokenHolder) this.slot, (NativePointer) this.handle, completion);
                // Only the realm branch takes the scope from create's argument; the navigation
                // branch keeps its Pair3 in receiver instead.
                suspendCleanupLambda2.receiver = obj;
                return suspendCleanupLambda2;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.state) {
            case 0:
                SuspendCleanupLambda suspendCleanupLambda = (SuspendCleanupLambda) create((CoroutineScopeOwner) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                return suspendCleanupLambda.invokeSuspend(unit);
            default:
                SuspendCleanupLambda suspendCleanupLambda2 = (SuspendCleanupLambda) create((CoroutineScopeOwner) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                return suspendCleanupLambda2.invokeSuspend(unit2);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.state) {
            case 0: {
                ResultUtils.throwOnFailure(result);
                Pair3 pair = (Pair3) this.receiver;
                Object current = pair.transitionState.getCurrentValue();
                ObservableValue target = pair.targetValue;
                // Cleanup runs only when the transition's current value equals the target and
                // either the back stack has no last entry or the target equals the captured entry;
                // otherwise nothing changes.
                if (EqualityUtils.areEqual(current, target.getValue())
                        && ((FontRequest) ((NavController) this.host).core.backStack.lastOrNull() == null
                            || EqualityUtils.areEqual(target.getValue(), (FontRequest) this.subject))) {
                    Iterable entries = (List) ((StateFlowSource) this.slot).getValue();
                    NavigatorBase navigator = (ComposeNavigator) this.handle;
                    for (FontRequest entry : (Iterable<FontRequest>) entries) {
                        navigator.getState().markComplete(entry);
                    }
                    // remove every key that differs from the target entry's id
                    ScatterFloatMap map = (ScatterFloatMap) this.sink;
                    // Each metadata word holds one control byte for each of eight slots; a byte
                    // below 128 marks an occupied slot, and word is shifted right by 8 after each
                    // slot.
                    long[] metadata = map.metadata;
                    int last = metadata.length - 2;
                    if (last >= 0) {
                        int group = 0;
                        while (true) {
                            long word = metadata[group];
                            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                // This is 8 for every group before last and 7 for the last group:
                                // group - last stays negative until the final group, where ~0 >>>
                                // 31 is 1.
                                int slots = 8 - (~(group - last) >>> 31);
                                for (int j = 0; j < slots; j++) {
                                    if ((word & 0xffL) < 128L) {
                                        int index = (group << 3) + j;
                                        Object key = map.keys[index];
                                        float value = map.values[index];
                                        // Keys are compared with the target entry's id: with id
                                        // "a" and keys "a" and "b", "b" is removed and size drops
                                        // from 2 to 1.
                                        if (!EqualityUtils.areEqual((String) key, ((FontRequest) target.getValue()).id)) {
                                            map.size--;
                                            long[] meta = map.metadata;
                                            int capacity = map.capacity;
                                            int wordIndex = index >> 3;
                                            int shift = (index & 7) << 3;
                                            // The control byte is set to 254 both in the slot's
                                            // word and in a second word derived from index and
                                            // capacity: with capacity 15 and index 3, ((3 - 7) &
                                            // 15) + 7 = 19, and 19 >> 3 gives word 2, while the
                                            // slot itself is in word 0.
                                            meta[(index - 7 & capacity) + (capacity & 7) >> 3] = meta[wordIndex] = meta[wordIndex] & ~(255L << shift)
                                                    | 254L << shift;
                                            // The key is cleared, but the float value stays in
                                            // place.
                                            map.keys[index] = null;
                                        }
                                    }
                                    word >>= 8;
                                }
                                if (slots != 8) {
                                    break;
                                }
                            }
                            if (group == last) {
                                break;
                            }
                            group++;
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                ResultUtils.throwOnFailure(result);
                // Throws if the scope's job is no longer active, so nothing is refreshed or
                // registered after cancellation.
                JobUtils.ensureActive(((CoroutineScopeOwner) this.receiver).getCoroutineContext());
                RealmOwner owner = (RealmOwner) this.host;
                NativePointer dbPointer = owner.getLiveRealm().getReference().dbPointer;
                boolean[] didRefresh = {false};
                long realmPtr = ((LongPointerWrapper) dbPointer).getPtr$cinterop();
                int initialized = RealmNative.initialized;
                // The live realm is refreshed before the results are resolved in it.
                realmcJNI.realm_refresh(realmPtr, didRefresh);
                Notifiable notifiable = ((ResultsProvider) this.subject).getResults();
                BoundNotifiable bound = notifiable.resolve(owner.getLiveRealm());
                ChangeEmitter emitter = notifiable.createCallback((CoroutineTarget) this.sink);
                // When the results cannot be resolved in the live realm, the emitter is called
                // once with nulls and no listener is registered.
                if (bound != null) {
                    ServiceHolder callback = new ServiceHolder(bound, owner, emitter, 15);
                    ((TokenHolder) this.slot).token = new NotificationToken(bound.registerNotification((NativePointer) this.handle, callback));
                } else {
                    emitter.emit(null, null);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
