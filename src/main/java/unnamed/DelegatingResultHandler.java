/*
 * Answers any request with the wrapped ResultSource's result; the request is only null-checked.
 */
package unnamed;

public final class DelegatingResultHandler extends ValueResolver {
    public DelegatingResultHandler(ResultSource delegate) {
        super(delegate);
        delegate.getClass();
    }

    @Override
    public final ResolvedValue resolve(ResolveRequest result) {
        result.getClass();
        ResultSource delegate = (ResultSource) this.value;
        return delegate.getResult();
    }

    /**
     * Takes any value without checking it; resolve later casts it to ResultSource.
     */
    public DelegatingResultHandler(Object value) {
        super(value);
    }
}
