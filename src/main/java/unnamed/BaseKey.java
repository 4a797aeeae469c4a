package unnamed;

/**
 * Base class the library code of this package names; its subclasses use no members of it.
 */
public abstract class BaseKey {
}
