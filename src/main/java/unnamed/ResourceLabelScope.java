package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Re-invokes MarkdownText.ResourceLabelButton with the captured arguments. */
public final class ResourceLabelScope implements Function2 {
    public final int descriptionResId;
    public final Modifier modifier;
    public final long foregroundColor;
    public final long backgroundColor;
    public final Function0 onClick;
    public final int flags;

    public ResourceLabelScope(int descriptionResId, Modifier modifier, long foregroundColor, long backgroundColor, Function0 onClick, int flags) {
        this.descriptionResId = descriptionResId;
        this.modifier = modifier;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MarkdownText.ResourceLabelButton(descriptionResId, modifier, foregroundColor, backgroundColor, onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return Unit.INSTANCE;
    }
}
