/*
 * Holds one shared CoordinateParser, built once with argument 0, for callers to reuse.
 */
package unnamed;

public final class DefaultsHolder2 {
   public static final CoordinateParser defaultInstance = new CoordinateParser(0);
}
