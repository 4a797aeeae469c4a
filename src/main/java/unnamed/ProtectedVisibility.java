package unnamed;

public final class ProtectedVisibility extends VisibilityKind {
    /**
     * Shared instance for protected visibility.
     */
    public static final ProtectedVisibility PROTECTED = new ProtectedVisibility("protected", true);

    public ProtectedVisibility(String name, boolean flag) {
        super(name, flag);
    }
}
