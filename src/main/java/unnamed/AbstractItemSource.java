/*
 * Abstract callback that, for each ClientRequest, reports whether it is supported, an item count
 * and an array of items.
 */
package unnamed;

public abstract class AbstractItemSource extends BaseApiCallback {
    public abstract int count(ClientRequest request);

    public abstract SourceItem[] items(ClientRequest request);

    public abstract boolean supports(ClientRequest request);

    public AbstractItemSource(int a) {
        super(a);
    }
}
