package unnamed;

/**
 * Class-name helper of the library code in this package.
 */
public final class ClassNameUtils {
    private ClassNameUtils() {
    }

    /** The class's binary name, as Class.getName gives it. */
    public static String nameOf(Class<?> cls) {
        return cls.getName();
    }
}
