package unnamed;

/**
 * Always returns the shared instance; no serializer is built per call.
 */
public final class CompanionSerializer {
    public final KSerializer2 serializer() {
        return CompanionSerializerImpl.INSTANCE;
    }
}
