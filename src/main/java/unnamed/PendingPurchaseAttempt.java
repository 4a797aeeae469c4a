/*
 * Immutable value for one pending purchase attempt: an id, a product id and an analytics category.
 * equals and hashCode compare all three fields, and both nullable fields are handled without
 * throwing.
 */
package unnamed;

public final class PendingPurchaseAttempt {
    public final long id;
    public final String productId;
    public final AnalyticsCategory analyticsContext;

    public PendingPurchaseAttempt(long l, String string, AnalyticsCategory analyticsEvent) {
        this.id = l;
        this.productId = string;
        this.analyticsContext = analyticsEvent;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // instanceof also rejects null; the class is final, so no subclass can break symmetry.
        if (!(object instanceof PendingPurchaseAttempt)) {
            return false;
        }
        PendingPurchaseAttempt other = (PendingPurchaseAttempt) object;
        // The id is compared first because it is the cheapest check; the product id and category
        // may be null, and two nulls count as equal.
        if (this.id != other.id) {
            return false;
        }
        if (!EqualityUtils.equals(this.productId, other.productId)) {
            return false;
        }
        if (!EqualityUtils.equals(this.analyticsContext, other.analyticsContext)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the 31-multiplier pattern with 0 for null fields. For id 5 with both other fields
        // null: 5 * 31 = 155, then (155 + 0) * 31 = 4805, then 4805 + 0 = 4805.
        int n = Long.hashCode(this.id) * 31;
        String string = this.productId;
        int n2 = (n + (string == null ? 0 : string.hashCode())) * 31;
        AnalyticsCategory analyticsEvent = this.analyticsContext;
        return n2 + (analyticsEvent != null ? analyticsEvent.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("PendingPurchaseAttempt(id=");
        stringBuilder.append(this.id);
        stringBuilder.append(", productId=");
        stringBuilder.append(this.productId);
        stringBuilder.append(", analyticsContext=");
        stringBuilder.append(this.analyticsContext);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
