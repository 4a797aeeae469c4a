/*
 * Holds the TextBuffer2 given at construction and a replaceable current buffer that starts as the
 * same object.
 */
package unnamed;

public final class ValueHolder {
   public final TextBuffer2 initial;
   public TextBuffer2 current;

   public ValueHolder(TextBuffer2 initial) {
      this.initial = initial;
      this.current = initial;
   }
}
