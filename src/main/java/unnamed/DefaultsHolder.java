/*
 * Exposes SharedHolder's single INSTANCE as a constant that every implementer inherits.
 */
package unnamed;

public interface DefaultsHolder {
    SharedHolder defaultInstance = SharedHolder.INSTANCE;
}
