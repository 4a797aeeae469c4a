/*
 * Value holder for four Compose text styles. subscribe is always textStyle(15, semibold), while
 * medium, small and large come from the caller unless a bit in defaults substitutes a built-in
 * style. equals, hashCode and toString all use the same four fields, so equality depends only on
 * the TextStyles.
 */
package unnamed;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

public final class SubscriptionFonts {
    public final TextStyle large;
    public final TextStyle medium;
    public final TextStyle small;
    public final TextStyle subscribe;

    // Bits 2, 4 and 8 of defaults replace medium, small and large with the built-in styles.
    public SubscriptionFonts(TextStyle medium, TextStyle small, TextStyle large, int defaults) {
        TextStyle subscribeStyle = SubscriptionScreenParts.textStyle(15, FontWeight.Companion.getSemiBold());
        // With defaults 6 (bits 2 and 4), for example, medium and small become textStyle(17) and
        // textStyle(13) and the caller's large is kept; other bits have no effect.
        TextStyle mediumStyle = (defaults & 2) != 0 ? SubscriptionScreenParts.textStyle(17, null) : medium;
        TextStyle smallStyle = (defaults & 4) != 0 ? SubscriptionScreenParts.textStyle(13, null) : small;
        TextStyle largeStyle = (defaults & 8) != 0 ? SubscriptionScreenParts.textStyle(28, null) : large;
        this.subscribe = subscribeStyle;
        this.medium = mediumStyle;
        this.small = smallStyle;
        this.large = largeStyle;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SubscriptionFonts)) {
            return false;
        }
        SubscriptionFonts subscriptionFonts = (SubscriptionFonts) other;
        return this.subscribe.equals(subscriptionFonts.subscribe) && this.medium.equals(subscriptionFonts.medium) && this.small.equals(subscriptionFonts.small) && this.large.equals(subscriptionFonts.large);
    }

    @Override
    public final int hashCode() {
        int hash = HashUtils.combine(HashUtils.combine(this.subscribe.hashCode() * 31, 31, this.medium), 31, this.small);
        return this.large.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "SubscriptionFonts(subscribe=" + this.subscribe + ", medium=" + this.medium + ", small=" + this.small + ", large=" + this.large + ')';
    }
}
