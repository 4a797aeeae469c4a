package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

/** Compose state holders made from Java code. */
public final class StateFactory {
    private StateFactory() {
    }

    /** Compose's mutableStateOf(value) with its default (structural equality) policy. */
    public static MutableState mutableStateOf(Object value) {
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }
}
