/*
 * Abstract indexed float storage that subclasses make readable, writable, sizable, clearable and
 * copyable.
 */
package unnamed;

public abstract class FloatSequence {
    public abstract FloatSequence copy();

    public abstract float getFloat(int i);

    public abstract void setFloat(int i, float f);

    public abstract int size();

    public abstract void clear();
}
