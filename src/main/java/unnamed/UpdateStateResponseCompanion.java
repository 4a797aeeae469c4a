package unnamed;

public final class UpdateStateResponseCompanion {
    /**
     * Returns the same shared serializer instance on every call.
     */
    public final Serializer serializer() {
        return TelegraphResultSerializer.INSTANCE;
    }
}
