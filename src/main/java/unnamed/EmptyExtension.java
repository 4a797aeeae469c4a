/*
 * BaseExtension subclass that adds no members and keeps the inherited behavior unchanged.
 */
package unnamed;

public class EmptyExtension extends BaseExtension {
}
