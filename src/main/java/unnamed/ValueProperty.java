package unnamed;

/**
 * A number a settings cell edits: the cell shows getValue() and hands each edit to setValue.
 */
public interface ValueProperty {
    float getValue();

    void setValue(float value);
}
