/*
 * Exposes the ResultsView given at construction, unchanged, as this data source's source.
 */
package unnamed;

public final class ProviderHolder2 implements ModelDataSource {
    public final ResultsView source;

    public ProviderHolder2(ResultsView ri) {
        source = ri;
    }

    @Override
    public final DeletedSequence getSource() {
        return source;
    }
}
