/*
 * Pairs a BillingResult with its purchase list as a value whose equality, hash and text cover both
 * fields.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class PurchasesResult {
    public final BillingResult billingResult;
    public final List purchasesList;

    public PurchasesResult(BillingResult billingResult, List purchasesList) {
        // getClass throws NullPointerException on a null argument, so neither field is ever null.
        billingResult.getClass();
        purchasesList.getClass();
        this.billingResult = billingResult;
        this.purchasesList = purchasesList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurchasesResult)) {
            return false;
        }
        PurchasesResult purchasesResult = (PurchasesResult) obj;
        return Intrinsics.areEqual(this.billingResult, purchasesResult.billingResult) && Intrinsics.areEqual(this.purchasesList, purchasesResult.purchasesList);
    }

    @Override
    public final int hashCode() {
        // Computes 31 times the billingResult hash plus the list hash. The list is stored as
        // passed, so changing its elements after construction changes this hash.
        return this.purchasesList.hashCode() + (this.billingResult.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "PurchasesResult(billingResult=" + this.billingResult + ", purchasesList=" + this.purchasesList + ")";
    }
}
