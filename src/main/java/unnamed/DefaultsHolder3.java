/*
 * Keeps one shared DrawContextHolder, built with 4, as a static default.
 */
package unnamed;

public abstract class DefaultsHolder3
{
    public static final DrawContextHolder DEFAULT_POOL = new DrawContextHolder(4);
}
