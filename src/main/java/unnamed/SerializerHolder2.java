package unnamed;

public final class SerializerHolder2 {
   /**
    * Always returns the shared HolderSerializer instance.
    */
   public final KSerializer2 serializer() {
      return HolderSerializer.INSTANCE;
   }
}
