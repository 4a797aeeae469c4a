/*
 * Exposes LayoutSpec.DEFAULT as DEFAULT_SPEC, next to one shared SpecHolder instance.
 */
package unnamed;

public final class SpecHolder {
    public static final LayoutSpec DEFAULT_SPEC = LayoutSpec.DEFAULT;
    public static final SpecHolder INSTANCE = new SpecHolder();
}
