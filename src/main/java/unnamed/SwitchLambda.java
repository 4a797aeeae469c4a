/*
 * Implements one Kotlin Function0 whose behaviour is fixed per instance by an integer kind and one
 * captured object, both set at construction. Each invoke call switches on kind and casts the
 * captured object to the type that branch expects. The branch then either runs a side effect and
 * returns Unit or TRUE, or builds and returns a new value. Any kind without its own case, negative
 * values included, falls into the map-backed get-or-create branch at the end.
 */
package unnamed;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.app.RemoteAction;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

import androidx.compose.ui.graphics.vector.VectorPainter;

import com.garvobex.galileo.MainActivity;

import io.realm.kotlin.internal.interop.LongPointerWrapper;
import io.realm.kotlin.internal.interop.NativePointer;
import io.realm.kotlin.internal.interop.realmcJNI;

import java.util.HashMap;
import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shared Function0 body: {@code kind} selects which action runs against the captured object.
 */
public final class SwitchLambda implements Function0 {
    /**
     * Selects the branch in invoke; it is never checked against captured's type.
     */
    public final int kind;
    /**
     * Cast differently by each branch, so a mismatch with kind surfaces only as a
     * ClassCastException when invoke runs.
     */
    public final Object captured;

    public SwitchLambda(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        Object buildFilteredList;
        switch (this.kind) {
            case 0:
                ((CancelableTask) ((CancelableHolder) this.captured).task).cancel();
                return Unit.INSTANCE;
            case 1:
                RealmHolder realmHolder = (RealmHolder) this.captured;
                return new RealmInstance(realmHolder.realm, realmHolder.realm.scope, realmHolder.configuration);
            case 2:
                RealmQueryable realmQueryable = ((ClosableRealmHolder) this.captured).realm;
                NativePointer pointer = realmQueryable.getReference().pointer;
                // Unwraps the realm reference's native pointer to a raw long for the JNI call,
                // which returns the session as another raw long.
                long sessionPointer = realmcJNI.realm_sync_session_get(((LongPointerWrapper) pointer).getPtr$cinterop_release());
                return new SyncSessionOperation(realmQueryable, new LongPointerWrapper(sessionPointer, false, 2, null));
            case 3:
                AnnotatedTextNode annotatedTextNode = (AnnotatedTextNode) this.captured;
                // Substitution is cleared before the dispose and two invalidate calls run on the
                // node; the branch always reports TRUE.
                annotatedTextNode.substitution = null;
                TypefaceCompatBase.disposeComposition(annotatedTextNode);
                CollectionUtils.invalidate(annotatedTextNode);
                ObjectUtils.invalidate(annotatedTextNode);
                return Boolean.TRUE;
            case 4:
                PendingIntent actionIntent = ((RemoteAction) this.captured).getActionIntent();
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        // On API 34 and later the intent is sent with a basic ActivityOptions
                        // bundle. A cancelled intent is only logged here, so the branch still
                        // returns Unit.
                        BackEventReader.send(actionIntent, BackEventReader.allowBackgroundActivityStart(ActivityOptions.makeBasic()).toBundle());
                    } catch (PendingIntent.CanceledException e) {
                        Log.e("TextClassification", "error sending pendingIntent: " + actionIntent + " error: " + e);
                    }
                } else {
                    // below API 34 a cancelled intent propagates to the caller unchanged
                    try {
                        actionIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        // sneakyThrow lets the checked CanceledException escape invoke, which
                        // declares no checked exceptions; the throw keyword only satisfies the
                        // compiler, since the call never returns.
                        throw sneakyThrow(e);
                    }
                }
                return Unit.INSTANCE;
            case 5:
                FragmentNode fragmentNode = (FragmentNode) this.captured;
                // A detached node yields the shared Defaults.EMPTY rather than a newly built list.
                if (fragmentNode.attached) {
                    buildFilteredList = ParcelAndMiscHelpers.buildFilteredList(fragmentNode);
                } else {
                    buildFilteredList = Defaults.EMPTY;
                }
                return buildFilteredList;
            case 6:
                // Passes 24.0f and 16.0f with the source's current fraction, and wraps the float
                // that comes back.
                float lerpFloat = TypefaceCompatBase.lerpFloat(24.0f, 16.0f, ((ProgressSource) this.captured).getFraction());
                return new DimensionValue(lerpFloat);
            case 7:
                View view = ((InputViewOwner) this.captured).view;
                // The false argument creates the connection in non-full-editor mode, the
                // BaseInputConnection flag for views that are not text editors.
                return new BaseInputConnection(view, false);
            case 8:
                return new PackedValue(((PackedValueSource) this.captured).getPacked());
            case 9:
                SimpleTextNode simpleTextNode = (SimpleTextNode) this.captured;
                simpleTextNode.substitution = null;
                TypefaceCompatBase.disposeComposition(simpleTextNode);
                CollectionUtils.invalidate(simpleTextNode);
                ObjectUtils.invalidate(simpleTextNode);
                return Boolean.TRUE;
            // Case 10 (the sign-in screen's close) is CloseAuthScreen.
            // Case 11 (the sign-in screen's skip: "User Auth" skip, then the callback) is SkipClick.
            case 12:
                VectorPainter vectorPainter = (VectorPainter) this.captured;
                Unit unit = Unit.INSTANCE;
                // Writes Unit into h through setValue and returns that same Unit instance.
                vectorPainter.h.setValue(unit);
                return unit;
            case 13:
                ((Function0) ((ValueHolder) this.captured).value).invoke();
                return Unit.INSTANCE;
            default:
                StoreEntryRequest request = (StoreEntryRequest) this.captured;
                EntryStore store = (EntryStore) request.store;
                ExpiredEntryRemover remover;
                // Without a store, a fresh remover is returned but kept nowhere, so repeated calls
                // give distinct instances.
                if (store != null) {
                    String key = (String) request.key;
                    LinkedHashMap entries = store.entries;
                    Object entry = entries.get(key);
                    // Get-or-create per key: a second request for the same key returns the
                    // instance stored by the first. A key mapped to null is treated as absent and
                    // overwritten.
                    if (entry == null) {
                        entry = new ExpiredEntryRemover();
                        entries.put(key, entry);
                    }
                    remover = (ExpiredEntryRemover) entry;
                } else {
                    remover = new ExpiredEntryRemover();
                }
                return remover;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
