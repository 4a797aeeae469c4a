/*
 * Builder wrapper for StateMessage. Each setter calls copyOnWrite before writing into instance.
 * The value and ref setters first build the given builders, then store the results.
 */
package unnamed;

public final class PrimaryStateSetter extends MessageBuilder {
   public final void setValue(StateValueBuilder value) {
      this.copyOnWrite();
      StateMessage.setValue((StateMessage) this.instance, (StateValue) value.build());
   }

   public final void setRef(StateRefBuilder ref) {
      this.copyOnWrite();
      StateMessage.setRef((StateMessage) this.instance, (StateRef) ref.build());
   }

   public final void setIndex(int value) {
      this.copyOnWrite();
      StateMessage.setIndex((StateMessage) this.instance, value);
   }

   public PrimaryStateSetter(GeneratedMessageBase target) {
      super(target);
   }
}
