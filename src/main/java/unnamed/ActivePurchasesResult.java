/*
 * Pairs the billing response from a purchases query with its list of purchase items, as a value
 * type with field-based equals, hashCode and toString.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class ActivePurchasesResult {
    public final BillingResult billingResult;
    public final List items;

    public ActivePurchasesResult(BillingResult billingResult, List items) {
        this.billingResult = billingResult;
        this.items = items;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ActivePurchasesResult)) return false;
        ActivePurchasesResult that = (ActivePurchasesResult) other;
        // billingResult is compared with null-tolerant Intrinsics.areEqual, but items and hashCode
        // dereference both fields, so both must be non-null.
        if (!Intrinsics.areEqual(this.billingResult, that.billingResult)) return false;
        return this.items.equals(that.items);
    }

    @Override
    public int hashCode() {
        int result = this.billingResult.hashCode();
        result = 31 * result + this.items.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ActivePurchasesResult(billingResult=" + this.billingResult + ", items=" + this.items + ")";
    }
}
