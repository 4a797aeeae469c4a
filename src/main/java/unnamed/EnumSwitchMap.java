/*
 * Table indexed by EntryKind ordinal that gives a case number. Ordinals 0, 1 and 2 map to 1, 2 and
 * 3, and any later ordinal keeps the default 0. The array is sized by EntryKind.values().
 */
package unnamed;

public abstract class EnumSwitchMap {
    public static final int[] $SwitchMap$unnamed$EntryKind;

    static {
        final int[] mapping = new int[EntryKind.values().length];
        try {
            mapping[0] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            mapping[1] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError2) {}
        try {
            mapping[2] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError3) {}
        $SwitchMap$unnamed$EntryKind = mapping;
    }
}
