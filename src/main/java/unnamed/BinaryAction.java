/*
 * Declares a callback that takes two Cacheable values and returns nothing.
 */
package unnamed;

public interface BinaryAction {
    void apply(Cacheable arg1, Cacheable arg2);
}
