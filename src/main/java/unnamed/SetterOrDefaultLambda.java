/*
 * Yields one of two values for a property reference, chosen by kind. Kind 0 gives the property's
 * setter descriptor, falling back to a default setter built with ThemeStyles.DEFAULT; every other
 * kind resolves through BitmapCache with false.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SetterOrDefaultLambda implements Function0 {
    public final int kind;
    public final PropertyRef descriptor;

    public SetterOrDefaultLambda(PropertyRef descriptor, int kind) {
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            default:
                return BitmapCache.resolve(descriptor, false);
            case 0:
                SetterDescriptor setter = descriptor.getProperty().getDescriptor().getSetter();
                if (setter == null) {
                    setter = ContinuationUtils.defaultSetter(descriptor.getProperty().getDescriptor(), ThemeStyles.DEFAULT);
                }

                return setter;
        }
    }
}
