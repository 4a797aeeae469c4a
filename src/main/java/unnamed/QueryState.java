/*
 * Keeps productId, the selected plan and the product list in Compose snapshot state, so reads
 * during composition are tracked. Plain fields such as cursor, isActive and searchText are not
 * snapshot state, so writing them triggers no recomposition.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;

import java.util.List;

/** The subscription screen's state (SubscriptionFragment.subscriptionState). */
public final class QueryState {
    public int fromIndex;
    public int toIndex;
    public int cursor;
    public boolean isActive;
    public String searchText;
    public final MutableState products$delegate;
    public final SubscriptionFragment parent;
    public final MutableState productId;
    /**
     * A value of -1 means no item is selected yet, while selectedPlan starts at 0.
     */
    public int selectedIndex = -1;
    public final MutableIntState selectedPlan = SnapshotIntStateKt.mutableIntStateOf(0);

    public QueryState(SubscriptionFragment subscriptionFragment) {
        this.parent = subscriptionFragment;
        // Under the structural equality policy, setting an equal value again, such as the same
        // string, is not treated as a change.
        this.productId = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
        // Products start as null, so getProducts returns null until a list is stored.
        this.products$delegate = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    }

    public final List<ProductItem> getProducts() {
        return (List<ProductItem>) this.products$delegate.getValue();
    }

    /**
     * The list is stored in snapshot state, so composition that read getProducts is invalidated
     * when a structurally different list is set.
     */
    public final void setProducts(List<ProductItem> products) {
        this.products$delegate.setValue(products);
    }
}
