/*
 * Serializer for BsonValueJson, a structure with the single element $binary, which is written and
 * read through BinarySerializer. The descriptor built once in the static block is shared by
 * getDescriptor, serialize and deserialize. Element index 0 must therefore stay aligned with the
 * one entry in childSerializers.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class BsonValueJsonSerializer implements ClassSerializer {
   public static final BsonValueJsonSerializer INSTANCE = new BsonValueJsonSerializer();
   public static final GeneratedDescriptor descriptor;

   static {
      // The descriptor has one element, and the false passed to addElement marks $binary as
      // required.
      GeneratedDescriptor generated = new GeneratedDescriptor("org.mongodb.kbson.serialization.BsonBinarySerializer.BsonValueJson", INSTANCE, 1);
      generated.addElement("$binary", false);
      descriptor = generated;
   }

   @Override
   public final SerialDescriptor2 getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(StructureEncoder encoder, Object value) {
      BsonValueJson json = (BsonValueJson) value;
      GeneratedDescriptor descriptor = BsonValueJsonSerializer.descriptor;
      StructureEncoder composite = encoder.beginStructure(descriptor);
      composite.encodeSerializableElement(descriptor, 0, BinarySerializer.INSTANCE, json.binary);
      composite.endStructure(descriptor);
   }

   @Override
   public final KSerializer[] childSerializers() {
      return new KSerializer[]{BinarySerializer.INSTANCE};
   }

   @Override
   public final Object deserialize(ValueDecoder decoder) {
      GeneratedDescriptor descriptor = BsonValueJsonSerializer.descriptor;
      ElementDecoder composite = decoder.beginStructure(descriptor);
      boolean more = true;
      // mask records which elements were read: 1 after $binary is seen, and 0 if the input ended
      // without it. It is passed on to the BsonValueJson constructor.
      int mask = 0;
      Object binary = null;

      while (more) {
         int index = composite.decodeElementIndex(descriptor);
         switch (index) {
         case -1:
            more = false;
            break;
         case 0:
            // The value decoded so far is passed back as the previous value in case $binary
            // appears more than once.
            binary = composite.decodeSerializableElement(descriptor, 0, BinarySerializer.INSTANCE, binary);
            mask = 1;
            break;
         default:
            // Any index other than -1 or 0 goes to Checks.throwUnknownIndex; the return null
            // follows only if that call returns.
            Checks.throwUnknownIndex(index);
            return null;
         }
      }

      composite.endStructure(descriptor);
      return new BsonValueJson(mask, (BinaryJson) binary);
   }
}
