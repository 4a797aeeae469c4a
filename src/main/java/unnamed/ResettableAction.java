/*
 * Subclasses must implement execute; reset does nothing unless overridden.
 */
package unnamed;

public abstract class ResettableAction {
    public void reset() {}

    public abstract void execute();
}
