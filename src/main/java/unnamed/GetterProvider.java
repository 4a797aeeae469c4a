/*
 * Lazy value for a property, chosen by variant. Variant 0 returns the getter of the descriptor's
 * return type, creating a default one with DispatchersDefault.DEFAULT_STYLE when none exists. Any
 * other variant returns BitmapCache.delegateFor(property, true).
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class GetterProvider implements Function0 {
    public final int variant;
    public final Property property;

    public GetterProvider(Property property, int i) {
        this.variant = i;
        this.property = property;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        PropertyAccessor property = this.property;
        switch (i) {
            case 0:
                PropertyGetter getter = property.descriptor().getReturnType().getGetter();
                return getter == null ? GetterFactory.createDefault(property.descriptor().getReturnType(), DispatchersDefault.DEFAULT_STYLE) : getter;
            default:
                return BitmapCache.delegateFor(property, true);
        }
    }
}
