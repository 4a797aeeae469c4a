/*
 * Interface extending BaseListener3 that declares no methods of its own.
 */
package unnamed;

public interface DirectBootAware
        extends BaseListener3 {
}
