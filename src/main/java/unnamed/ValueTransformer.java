/*
 * Maps a source value, either directly or within a given TransformScope.
 */
package unnamed;

public interface ValueTransformer {
    Object transform(Object sourceValue);

    Object transformWith(TransformScope scope, Object sourceValue);
}
