/*
 * Mutable holder of width, height, a visibility flag and an enabled flag.
 */
package unnamed;

public final class ViewFlags {
    public int width;
    public int height;

    public boolean visible;

    public boolean enabled;
}
