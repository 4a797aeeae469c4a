package unnamed;

/**
 * A readable property that can also be written through set or getSetter.
 */
public interface PropertyHolder extends ReadableProperty, SetterProvider {
    Setter getSetter();

    void set(Object arg1, Object arg2);
}
