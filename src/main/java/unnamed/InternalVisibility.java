package unnamed;

public final class InternalVisibility extends VisibilityKind {
    public static final InternalVisibility INSTANCE;

    static {
        // The single shared instance, named "internal" and not public API.
        INSTANCE = new InternalVisibility("internal", false);
    }

    public InternalVisibility(String name, boolean isPublicApi) {
        super(name, isPublicApi);
    }
}
