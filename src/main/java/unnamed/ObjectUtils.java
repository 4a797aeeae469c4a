package unnamed;

import android.content.Context;

import com.garvobex.GalileoPro.R;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

/** The renamer's name for kotlin.jvm.internal.Intrinsics' equality and comparison helpers. */
public class ObjectUtils {

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean equal(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean isSameClass(Class<?> first, Class<?> second) {
        return Intrinsics.areEqual(first, second);
    }

    public static int compare(int first, int second) {
        return Intrinsics.compare(first, second);
    }

    public static int compare(long first, long second) {
        return Intrinsics.compare(first, second);
    }

    public static <T extends Comparable<?>> int compareValues(T first, T second) {
        return ComparisonsKt.compareValues(first, second);
    }

    public static <T extends Comparable<?>> int compareNullable(T first, T second) {
        return ComparisonsKt.compareValues(first, second);
    }

    /** Intrinsics.throwUninitializedPropertyAccessException: a lateinit property read before it was set. */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /**
     * The category an update error is logged under: the part of its message before the first ':'
     * ("Products", "Subscriptions"), or "Other" for a message without one.
     */
    public static String errorCategory(String message) {
        int colon = message == null ? -1 : message.indexOf(':');
        return colon > 0 ? message.substring(0, colon) : "Other";
    }

    /**
     * The product's name as the subscription screen shows it (SubscriptionScreenUi): the lifetime
     * licence, yearly or monthly, else the product id itself.
     */
    public static String getAppName(Context context, String productId) {
        if (BillingController.purchaseProductIds.contains(productId)) {
            return context.getString(R.string.lifetime_license);
        } else if (productId.equals("com.example.app.subscription.year")) {
            return context.getString(R.string.yearly);
        } else if (productId.equals("com.example.app.subscription.month")) {
            return context.getString(R.string.monthly);
        }
        return productId;
    }
}
