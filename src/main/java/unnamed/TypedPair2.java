/*
 * Copies a BottomBarBinding's first and second values into typed fields, casting each.
 */
package unnamed;

public final class TypedPair2 {
    public final EntryType type;
    public final String name;

    public TypedPair2(BottomBarBinding bottomBarBinding) {
        this.type = (EntryType) bottomBarBinding.first;
        this.name = (String) bottomBarBinding.second;
    }
}
