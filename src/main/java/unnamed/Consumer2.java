/*
 * Callback that takes one object and returns nothing.
 */
package unnamed;

public interface Consumer2 {
    public void accept(Object obj);
}
