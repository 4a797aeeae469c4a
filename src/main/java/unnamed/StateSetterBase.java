/*
 * Message builder over a GeneratedMessageBase target that adds nothing to MessageBuilder.
 */
package unnamed;

public final class StateSetterBase extends MessageBuilder {
   public StateSetterBase(GeneratedMessageBase target) {
      super(target);
   }
}
