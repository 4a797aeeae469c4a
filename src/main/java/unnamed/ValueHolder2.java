package unnamed;

/**
 * Base that holds one ClassifierName, fixed at construction.
 */
public abstract class ValueHolder2 {

    public final ClassifierName value;

    public ValueHolder2(ClassifierName value) {
        this.value = value;
    }
}
