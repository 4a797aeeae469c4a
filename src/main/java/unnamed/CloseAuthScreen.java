/*
 * A no-argument callback for closing the sign-in screen. It looks up the captured fragment's host
 * activity and calls popFragmentBack(null) on it when that host is a MainActivity. It returns
 * Unit, as Function0 requires.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.garvobex.galileo.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** (moved from SwitchLambda case 10) The sign-in screen's close: back to the screen before it. */
public final class CloseAuthScreen implements Function0 {
    public final Object captured;

    public CloseAuthScreen(ComposeFragment fragment) {
        this.captured = fragment;
    }

    @Override
    public final Object invoke() {
                FragmentActivity hostActivity = ((ComposeFragment) this.captured).getHostActivity();
                BaseMapActivity baseMapActivity;
                if (hostActivity instanceof MainActivity) {
                    baseMapActivity = (MainActivity) hostActivity;
                } else {
                    baseMapActivity = null;
                }
                // When the fragment has no MainActivity host, closing does nothing.
                if (baseMapActivity != null) {
                    baseMapActivity.popFragmentBack(null);
                }
                return Unit.INSTANCE;
    }
}
