/*
 * Serializer for one fixed object. It writes an empty structure, and on read it accepts only an
 * empty structure and returns the object given to the constructor. The descriptor comes from a
 * lazy holder and is created on first use.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlin.Unit;

public final class UnitSerializer implements KSerializer {
   public final Object value;
   public final LazyValue descriptor$delegate;

   public UnitSerializer(Unit value) {
      this.value = value;
      SwitchLambda initializer = new SwitchLambda(15, this);
      this.descriptor$delegate = Lazies.lazy(ThreadSafetyMode.PUBLICATION, initializer);
   }

   @Override
   public final SerialDescriptor2 getDescriptor() {
      return (SerialDescriptor2) this.descriptor$delegate.getValue();
   }

   @Override
   public final void serialize(StructureEncoder encoder, Object value) {
      // Nothing is written between begin and end, so the output is an empty structure.
      encoder.beginStructure(this.getDescriptor()).endStructure(this.getDescriptor());
   }

   @Override
   public final Object deserialize(ValueDecoder decoder) {
      SerialDescriptor2 descriptor = this.getDescriptor();
      ElementDecoder composite = decoder.beginStructure(descriptor);
      int index = composite.decodeElementIndex(this.getDescriptor());
      // -1 means the structure has no elements. Any other index means the input had content and
      // raises an Unexpected index error.
      if (index == -1) {
         Unit unit = Unit.INSTANCE;
         composite.endStructure(descriptor);
         // The object stored at construction is returned, not anything read from the input.
         return this.value;
      }
      MultiTypeHelper.throwCkError(HashUtils.concat(index, "Unexpected index "));
      return null;
   }
}
