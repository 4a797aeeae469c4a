/*
 * Abstract ComponentContract base whose subclasses supply a count, start and end values, and
 * writing to a ComponentWriter.
 */
package unnamed;

public abstract class BaseComponent implements ComponentContract {
    public BaseComponent() {}

    public abstract int count();

    public abstract ComponentValue start();

    public abstract ComponentValue end();

    public abstract void writeTo(ComponentWriter writer);

    public BaseComponent(int i) {}
}
