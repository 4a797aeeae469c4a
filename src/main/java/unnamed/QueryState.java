package unnamed;

import java.util.List;

public final class QueryState extends BaseStateHolder {
    public int position;
    public int offset;
    public int limit;
    public boolean active;
    public String query;
    public final ParcelableMutableState itemsState$delegate;
    public final SubscriptionFragment parent;
    public final ParcelableMutableState textState$delegate;
    /**
     * Starts at -1, which is outside any valid list index.
     */
    public int selectedIndex = -1;
    public final ProductSource lock = new ProductSource(0);

    public QueryState(SubscriptionFragment subscriptionFragment) {
        this.parent = subscriptionFragment;
        this.textState$delegate = e13.F("");
        // Items start as null, so getItems returns null until a list is stored.
        this.itemsState$delegate = e13.F(null);
    }

    public final List getItems() {
        return (List) this.itemsState$delegate.getValue();
    }
}
