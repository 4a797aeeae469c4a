/*
 * Holds one shared instance that implements w94, reached through INSTANCE.
 */
package unnamed;

public final class SharedInstanceHolder implements w94 {

  public static final SharedInstanceHolder INSTANCE = new SharedInstanceHolder();
}
