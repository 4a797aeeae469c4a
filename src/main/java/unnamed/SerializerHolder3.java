package unnamed;

public final class SerializerHolder3 {
    public final KSerializer2 serializer() {
        return HolderSerializer.INSTANCE;
    }
}
