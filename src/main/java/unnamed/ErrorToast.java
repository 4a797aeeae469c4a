/*
 * Shows a message to the user as a long toast when invoked as a Kotlin no-argument function,
 * returning Unit so callers can pass it wherever a Function0 is expected.
 */
package unnamed;

import android.widget.Toast;

import com.garvobex.galileo.GalileoApp;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/** An error shown to the user as a long toast (moved from LambdaDispatcher2 case 23). */
public final class ErrorToast implements Function0 {
    public final Object first;
    public final Object second;

    public ErrorToast(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        Object first = this.first;
        Object second = this.second;
                GalileoApp app = (GalileoApp) first;
                String msg = (String) second;
                // The value 1 is Toast.LENGTH_LONG; first must be the GalileoApp and second the
                // text, or the casts above throw ClassCastException.
                Toast.makeText(app, msg, 1).show();
                return Unit.INSTANCE;
    }
}
