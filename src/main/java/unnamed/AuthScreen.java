/*
 * Renders the sign-in screen's Compose content for a ComposeFragment. Each call gets a Composer
 * and a change mask, and either skips its group or draws AuthContent. AuthContent gets the
 * fragment's view model, the host activity when it is a MainActivity, and a remembered close
 * callback.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.fragment.app.FragmentActivity;

import com.garvobex.galileo.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** (moved from LambdaDispatcher case 7) The sign-in screen's content (ComposeFragment): the forms, closed by going back. */
public final class AuthScreen implements Function2 {
    public final Object payload;

    public AuthScreen(ComposeFragment fragment) {
        this.payload = fragment;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
                ComposeFragment name = (ComposeFragment) payload;
                Composer composer = (Composer) arg1;
                int mask = (Integer) arg2;
                Composer inner = composer;
                // When the mask's low two bits equal 2, nothing is marked as changed, and the
                // composer may skip the whole group instead of re-running it.
                if (!inner.shouldExecute((mask & 3) != 2, mask & 1)) {
                    inner.skipToGroupEnd();
                } else {
                    ComposeFragment.ComposeViewModel model = name.getViewModel();
                    FragmentActivity host = name.getHostActivity();
                    // Any host other than a MainActivity reaches AuthContent as null.
                    MainActivity target = (host instanceof MainActivity) ? (MainActivity) host : null;
                    boolean changed = inner.changed(name);
                    Object existing = inner.rememberedValue();
                    // The callback is recreated only when name changed or nothing has been
                    // remembered yet.
                    if (changed || existing == Composer.Companion.getEmpty()) {
                        existing = new CloseAuthScreen(name);
                        inner.updateRememberedValue(existing);
                    }
                    // Passing the remembered instance keeps the close callback the same object
                    // across recompositions.
                    ComposeFragment.Companion.AuthContent(model, target, null,
                            (Function0) existing, inner, 24640, 4);
                }
                return Unit.INSTANCE;
    }
}
