/*
 * Immutable item description: an id, the category looked up from that id, flag bits wrapped in
 * ErrorCategoryFlags, and a label.
 */
package unnamed;

public final class ItemSpec {
    public final int id;
    public final ErrorCategoryFlags flags;
    public final ErrorCategory category;
    public final String label;

    public ItemSpec(int flagBits, int id, String label) {
        this.id = id;
        this.flags = new ErrorCategoryFlags(flagBits);
        ErrorCategory.Companion.getClass();
        this.category = ErrorCategories.of(id);
        this.label = label;
    }
}
