/*
 * Callback that receives a single boolean value through onChanged.
 */
package unnamed;

public interface FlagListener {
    void onChanged(boolean value);
}
