/*
 * Declares a factory that builds a ResolvedHandle for a SchemaType.
 */
package unnamed;

public interface Resolver {
    ResolvedHandle createHandle(SchemaType type);
}
