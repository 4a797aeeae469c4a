/*
 * Callback that accepts a single int value through accept2.
 */
package unnamed;

public interface IntCallback {
    void accept2(int i);
}
