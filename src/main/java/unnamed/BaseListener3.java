package unnamed;

/**
 * Marker type the library code of this package names; its callers use no members of it.
 */
public interface BaseListener3 {
}
