/*
 * Built once when the class loads. Ordinals that are not assigned stay 0, so a switch over this
 * table sends them to its default branch.
 */
package unnamed;

// Maps ItemKind ordinals to the case numbers of a switch over ItemKind.
public abstract class ItemKindSwitchMap {
    public static final int[] $SwitchMap$unnamed$ItemKind;

    static {
        // Sized from ItemKind.values(), so ItemKind needs at least 45 constants. With fewer,
        // map[44] throws ArrayIndexOutOfBoundsException, which the NoSuchFieldError handlers do
        // not catch.
        int[] map = new int[ItemKind.values().length];
        try {
            map[44] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[32] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[34] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[39] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[40] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[38] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$ItemKind = map;
    }
}
