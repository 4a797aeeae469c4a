/*
 * Captures the arguments of one TextLabelButton call so that Compose can call it again with a new
 * Composer. Invoking it redraws the button with the same tag, modifier, start and end times and
 * click handler.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class InvokeAction implements Function2 {
    public final long endTime;
    public final int flags;
    public final Modifier iconRef;
    public final Function0 onClick;
    public final long startTime;
    public final String tag;

    public InvokeAction(String str, Modifier iconSource, long j, long j2, Function0 function0, int i) {
        this.tag = str;
        this.iconRef = iconSource;
        this.startTime = j;
        this.endTime = j2;
        this.onClick = function0;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument supplies the Composer and the second is ignored. The stored flags get
        // their lowest bit set before updateChangedFlags adjusts them.
        MarkdownText.TextLabelButton(this.tag, this.iconRef, this.startTime, this.endTime, this.onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
