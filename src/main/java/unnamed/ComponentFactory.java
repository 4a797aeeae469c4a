/*
 * A four-argument function whose behaviour depends on kind. Kind 0 ignores its arguments and
 * returns Unit; any other kind casts them in order to a map state flow, a Context, a locale source
 * and a result state holder, and builds a TextClassificationManager from them.
 */
package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class ComponentFactory implements Function4 {
    public final int kind;

    public ComponentFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            default:
                // Argument order matters: passing them in any other order fails with
                // ClassCastException.
                MapStateFlow mapFlow = (MapStateFlow) obj;
                Context context = (Context) obj2;
                LocaleSource localeSource = (LocaleSource) obj3;
                ResultStateHolder suggestUpdateManager = (ResultStateHolder) obj4;
                return new TextClassificationManager(mapFlow, context, localeSource, suggestUpdateManager);
        }
    }
}
