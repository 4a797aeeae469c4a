/*
 * Adapts a BoundsProvider: each getContent call returns the provider's getBounds result.
 */
package unnamed;

public final class ViewProviderAdapter extends AssertionUtils {
    public final BoundsProvider provider;

    public ViewProviderAdapter(BoundsProvider provider) {
        this.provider = provider;
    }

    @Override
    public final Bounds getContent() {
        return this.provider.getBounds();
    }
}
