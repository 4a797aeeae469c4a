/*
 * One-argument function whose behaviour depends on variant. The only constructor sets variant 1,
 * so invoke notifies the given ObserverCallback with 0 and returns Unit. Variant 0 null-checks a
 * ThemeProvider and returns it unchanged.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DispatchFunction implements Function1 {
    public final int variant;

    public DispatchFunction() {
        this.variant = 1;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                ThemeProvider themeProvider = (ThemeProvider) obj;
                themeProvider.getClass();
                return themeProvider;
            default:
                ObserverUtils.notifyObserver((ObserverCallback) obj, 0);
                return Unit.INSTANCE;
        }
    }
}
