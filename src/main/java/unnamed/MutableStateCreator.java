/*
 * Parcelable creator shared by several saved-state types, where type picks which class is read and
 * which array newArray allocates. Type 0 restores a value with its equality policy. Type 1 yields
 * the empty saved state. Types 2 to 5 and any higher type build their classes from the parcel. The
 * two createFromParcel overloads and newArray must keep the same type mapping, since a parcel may
 * be read through either overload.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class MutableStateCreator implements Parcelable.ClassLoaderCreator {
    public final int type;

    public MutableStateCreator(int i) {
        this.type = i;
    }

    /**
     * Reads the value first and then an int policy code, the order they must have been written in:
     * 0 gives never-equal, 1 structural and 2 referential equality, so code 1 restores a
     * ParcelableMutableState with STRUCTURAL_EQUALITY_POLICY. A null class loader falls back to
     * this class's own loader.
     */
    public static ParcelableMutableState readMutableState(Parcel parcel, ClassLoader classLoader) {
        Object readValue = parcel.readValue(classLoader == null ? MutableStateCreator.class.getClassLoader() : classLoader);
        int readInt = parcel.readInt();
        TypeSystemAdapter policy;
        if (readInt != 0) {
            if (readInt != 1) {
                if (readInt != 2) {
                    // Any other code goes to Logger2.fail, and null is returned if that call comes
                    // back.
                    Logger2.fail(StringUtils.concat("Unsupported MutableState policy ", readInt, " was restored"));
                    return null;
                }
                policy = TypeSystemAdapter.REFERENTIAL_EQUALITY_POLICY;
            } else {
                policy = TypeSystemAdapter.STRUCTURAL_EQUALITY_POLICY;
            }
        } else {
            policy = TypeSystemAdapter.NEVER_EQUAL_POLICY;
        }
        return new ParcelableMutableState(readValue, policy);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                return readMutableState(parcel, null);
            case 1:
                // Type 1 accepts only an absent super state; a non-null one goes to Logger2.fail,
                // and null is returned if that call comes back.
                SavedStateBase superState = null;
                Parcelable readParcelable = parcel.readParcelable(null);
                if (readParcelable == null) {
                    return EmptySavedState.INSTANCE;
                }
                Logger2.fail("superState must be null");
                return superState;
            case 2:
                return new SavedViewState(parcel, (ClassLoader) null);
            case 3:
                return new SavedLayoutState(parcel, (ClassLoader) null);
            case 4:
                return new SavedListState(parcel, (ClassLoader) null);
            case 5:
                return new SavedPanelState(parcel, (ClassLoader) null);
            default:
                return new SavedWidgetState(parcel, (ClassLoader) null);
        }
    }

    /**
     * Same mapping as the one-argument overload, but the caller's loader is passed on; only type 0
     * substitutes its own loader when it is null.
     */
    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.type) {
            case 0:
                return readMutableState(parcel, classLoader);
            case 1:
                SavedStateBase superState = null;
                Parcelable readParcelable = parcel.readParcelable(classLoader);
                if (readParcelable == null) {
                    return EmptySavedState.INSTANCE;
                }
                Logger2.fail("superState must be null");
                return superState;
            case 2:
                return new SavedViewState(parcel, classLoader);
            case 3:
                return new SavedLayoutState(parcel, classLoader);
            case 4:
                return new SavedListState(parcel, classLoader);
            case 5:
                return new SavedPanelState(parcel, classLoader);
            default:
                return new SavedWidgetState(parcel, classLoader);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new ParcelableMutableState[i];
            case 1:
                return new EmptySavedState[i];
            case 2:
                return new SavedViewState[i];
            case 3:
                return new SavedLayoutState[i];
            case 4:
                return new SavedListState[i];
            case 5:
                return new SavedPanelState[i];
            default:
                return new SavedWidgetState[i];
        }
    }
}
