/*
 * Exposes AppSettings values and CollectionChangeSetBuilder arrays as Kotlin mutable property
 * references, with get and set both switching on kind to read or write one field of the receiver.
 * The receiver is fixed at construction and held by the base class. For the kinds that use the
 * AppSettings static helpers (0, 1, 2, 7 and 17), get and set pass the same key and the same
 * settingDescriptors index, so both touch one stored value.
 */
package unnamed;

import io.realm.kotlin.internal.interop.CollectionChangeSetBuilder;

import java.util.List;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

/**
 * Property reference that serves a fixed set of properties chosen by kind. The receiver must be
 * the type that kind casts to: AppSettings for 0-7, 16, 17 and any other value, and realm's CollectionChangeSetBuilder for
 * 8-15. A mismatch throws ClassCastException.
 */
public final class PropertyAccessor extends MutablePropertyReference0Impl implements SettingReference
{
    /**
     * Selects the property. It is fixed for the object's life, so one instance always serves the
     * same field.
     */
    public final int kind;

    /**
     * Parameter order differs from the base constructor: arity comes first here but is passed last
     * to super, after receiver, owner, name and signature.
     */
    public PropertyAccessor(int arity, int kind, Class owner, Object receiver, String name, String signature) {
        super(receiver, owner, name, signature, arity);
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // Kinds 0, 1, 2, 7 and 17 go through AppSettings static getters with a key and a
        // descriptor. Kinds 3 to 6 and 16 call instance getters, and 8 to 15 read builder arrays.
        // Any other kind, negatives included, falls past the switch to getSyncEnabled.
        switch (kind) {
            case 0:
                AppSettings settings;
                settings = (AppSettings) receiver;
                return AppSettings.getBoolean(AppSettings.tileExpireEnabled, settings, AppSettings.settingDescriptors[62]);
            case 1:
                settings = (AppSettings) receiver;
                return AppSettings.getLong(AppSettings.tileRefreshInterval, settings, AppSettings.settingDescriptors[61]);
            case 2:
                settings = (AppSettings) receiver;
                return AppSettings.getInt(AppSettings.fontScale, settings, AppSettings.settingDescriptors[87]);
            case 3:
                return ((AppSettings)receiver).getDefaultFolderUuid();
            case 4:
                return ((AppSettings)receiver).getNavigationModesOrder();
            case 5:
                return ((AppSettings)receiver).getTtsLocale();
            case 6:
                return ((AppSettings)receiver).getRecordTrips();
            case 7:
                return AppSettings.getString(AppSettings.recordTripsFolderUuid, (AppSettings) receiver, AppSettings.settingDescriptors[44]);
            case 8:
                // The builder's own array is returned, so a caller changing its elements changes
                // the builder.
                int[] insertionIndices = ((CollectionChangeSetBuilder)receiver).insertionIndices;
                if (insertionIndices == null) {
                    // A field still null was never assigned. throwUninitialized raises an error
                    // naming the field, and the throw null after it, which raises
                    // NullPointerException, runs only if that call returns. Kinds 9 to 15 repeat
                    // this guard.
                    RuntimeChecks.throwUninitialized("insertionIndices");
                    throw null;
                }
                return insertionIndices;
            case 9:
                int[] deletionIndices = ((CollectionChangeSetBuilder)receiver).deletionIndices;
                if (deletionIndices == null) {
                    RuntimeChecks.throwUninitialized("deletionIndices");
                    throw null;
                }
                return deletionIndices;
            case 10:
                int[] modificationIndices = ((CollectionChangeSetBuilder)receiver).modificationIndices;
                if (modificationIndices == null) {
                    RuntimeChecks.throwUninitialized("modificationIndices");
                    throw null;
                }
                return modificationIndices;
            case 11:
                int[] modificationIndicesAfter = ((CollectionChangeSetBuilder)receiver).modificationIndicesAfter;
                if (modificationIndicesAfter == null) {
                    RuntimeChecks.throwUninitialized("modificationIndicesAfter");
                    throw null;
                }
                return modificationIndicesAfter;
            case 12:
                Object[] deletionRanges = ((CollectionChangeSetBuilder)receiver).deletionRanges;
                if (deletionRanges == null) {
                    RuntimeChecks.throwUninitialized("deletionRanges");
                    throw null;
                }
                return deletionRanges;
            case 13:
                Object[] insertionRanges = ((CollectionChangeSetBuilder)receiver).insertionRanges;
                if (insertionRanges == null) {
                    RuntimeChecks.throwUninitialized("insertionRanges");
                    throw null;
                }
                return insertionRanges;
            case 14:
                Object[] modificationRanges = ((CollectionChangeSetBuilder)receiver).modificationRanges;
                if (modificationRanges == null) {
                    RuntimeChecks.throwUninitialized("modificationRanges");
                    throw null;
                }
                return modificationRanges;
            case 15:
                Object[] modificationRangesAfter = ((CollectionChangeSetBuilder)receiver).modificationRangesAfter;
                if (modificationRangesAfter == null) {
                    RuntimeChecks.throwUninitialized("modificationRangesAfter");
                    throw null;
                }
                return modificationRangesAfter;
            case 16:
                // Reads getTtsLocale like kind 5.
                return ((AppSettings)receiver).getTtsLocale();
            case 17:
                return AppSettings.getBoolean(AppSettings.devSettingsVisible, (AppSettings) receiver, AppSettings.settingDescriptors[1]);
        }
        // Reached by every kind outside 0 to 17.
        return ((AppSettings)receiver).getSyncEnabled();
    }

    @Override
    public final void set(Object value) {
        // Casts follow the stored type: Boolean for 0, 6, 17 and the default, Number for 1 and 2,
        // String for 3, 5, 7 and 16, List for 4, int[] for 8 to 11 and Object[] for 12 to 15. A
        // value of another type throws ClassCastException, and a null Boolean or Number throws
        // NullPointerException when unboxed.
        switch (kind) {
            case 0:
                AppSettings settings;
                settings = (AppSettings) receiver;
                AppSettings.setBoolean(AppSettings.tileExpireEnabled, settings, AppSettings.settingDescriptors[62], ((Boolean)value).booleanValue());
                break;
            case 1:
                settings = (AppSettings) receiver;
                // Any Number is accepted: an Integer 30 is stored as the long 30, and a Double 1.9
                // is cut to 1 by longValue.
                AppSettings.setLong(AppSettings.tileRefreshInterval, settings, AppSettings.settingDescriptors[61], ((Number)value).longValue());
                break;
            case 2:
                settings = (AppSettings) receiver;
                // intValue keeps only the low 32 bits, so a Long 4294967297 becomes 1.
                AppSettings.setInt(AppSettings.fontScale, settings, AppSettings.settingDescriptors[87], ((Number)value).intValue());
                break;
            case 3:
                ((AppSettings)receiver).setDefaultFolderUuid((String)value);
                break;
            case 4:
                ((AppSettings)receiver).setNavigationModesOrder((List)value);
                break;
            case 5:
                ((AppSettings)receiver).setTtsLocale((String)value);
                break;
            // Writes through setBoolean with key recordTrips and descriptor 43, while get for this
            // kind reads getRecordTrips.
            case 6:
                settings = (AppSettings) receiver;
                AppSettings.setBoolean(AppSettings.recordTrips, settings, AppSettings.settingDescriptors[43], ((Boolean)value).booleanValue());
                break;
            case 7:
                settings = (AppSettings) receiver;
                AppSettings.setString(AppSettings.recordTripsFolderUuid, settings, AppSettings.settingDescriptors[44], (String)value);
                break;
            // Builder fields take the array as given, with no null check, so storing null here
            // makes a later get for the same kind throw.
            case 8:
                ((CollectionChangeSetBuilder)receiver).insertionIndices = ((int[])value);
                break;
            case 9:
                ((CollectionChangeSetBuilder)receiver).deletionIndices = ((int[])value);
                break;
            case 10:
                ((CollectionChangeSetBuilder)receiver).modificationIndices = ((int[])value);
                break;
            case 11:
                ((CollectionChangeSetBuilder)receiver).modificationIndicesAfter = ((int[])value);
                break;
            case 12:
                ((CollectionChangeSetBuilder)receiver).deletionRanges = ((Object[])value);
                break;
            case 13:
                ((CollectionChangeSetBuilder)receiver).insertionRanges = ((Object[])value);
                break;
            case 14:
                ((CollectionChangeSetBuilder)receiver).modificationRanges = ((Object[])value);
                break;
            case 15:
                ((CollectionChangeSetBuilder)receiver).modificationRangesAfter = ((Object[])value);
                break;
            case 16:
                ((AppSettings)receiver).setTtsLocale((String)value);
                break;
            case 17:
                settings = (AppSettings) receiver;
                AppSettings.setBoolean(AppSettings.devSettingsVisible, settings, AppSettings.settingDescriptors[1], ((Boolean)value).booleanValue());
                break;
            // Kinds outside 0 to 17 write syncEnabled, pairing with the fallthrough in get.
            default:
                settings = (AppSettings) receiver;
                AppSettings.setBoolean(AppSettings.syncEnabled, settings, AppSettings.settingDescriptors[104], ((Boolean)value).booleanValue());
        }
    }
}
