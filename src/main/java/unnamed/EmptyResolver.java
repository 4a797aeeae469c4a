/*
 * Singleton ContextResolver that returns null for every context.
 */
package unnamed;

public final class EmptyResolver extends ContextResolver {
    public static final EmptyResolver INSTANCE = new EmptyResolver();

    @Override
    public final Object resolve(ResolveContext context) {
        return null;
    }
}
