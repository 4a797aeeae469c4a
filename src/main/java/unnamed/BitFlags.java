package unnamed;

/** Bit tests on int flag sets (FlagUtils under another of the renamer's names). */
public class BitFlags {

    public static boolean hasFlag(int flags, int flag) {
        return FlagUtils.hasFlag(flags, flag);
    }

    public static boolean has(int flags, int flag) {
        return FlagUtils.hasFlag(flags, flag);
    }
}
