/*
 * Composable content of the subscription screen that depends on the screen orientation: the
 * captured QueryState goes to one of two shared composables of SubscriptionFragment.
 */
package unnamed;

import android.content.res.Configuration;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The subscription screen's content inside its theme (LambdaDispatcher's case 3, moved here): the
 * promo header in portrait, the promo beside the content otherwise.
 */
public final class PromoLayout implements Function2 {
    /**
     * The screen's QueryState, cast back in invoke and passed on unchanged by both branches.
     */
    public final Object payload;

    public PromoLayout(QueryState state) {
        payload = state;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
                QueryState name = (QueryState) payload;
                Composer composer = (Composer) arg1;
                int mask = (Integer) arg2;
                // When the changed bits report no change and the composer allows skipping, the
                // whole group is skipped and the last output stays.
                if (!composer.shouldExecute((mask & 3) != 2, mask & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    Configuration opt = (Configuration) composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration());
                    // Orientation 1 is Configuration.ORIENTATION_PORTRAIT, so portrait shows
                    // PromoHeader and any other orientation shows PromoContent, each in its own
                    // replace group.
                    if (opt.orientation == 1) {
                        composer.startReplaceGroup(-1912307999);
                        SubscriptionFragment.sharedDefaults.PromoHeader(name, composer, 48);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-1912306046);
                        SubscriptionFragment.sharedDefaults.PromoContent(name, composer, 48);
                        composer.endReplaceGroup();
                    }
                }
                return Unit.INSTANCE;
    }
}
