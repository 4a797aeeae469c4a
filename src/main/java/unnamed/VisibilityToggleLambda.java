package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** A password field's show/hide button (kinds 2 and 3: the repeated and the first password): it flips the field's mask. */
public final class VisibilityToggleLambda implements Function2 {
    public final MutableState hidden;
    public final int kind;

    public VisibilityToggleLambda(MutableState hidden, int kind) {
        this.hidden = hidden;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        int mask = (Integer) changed;
        if (c.shouldExecute((mask & 3) != 2, mask & 1)) {
            OnboardingParts.visibilityToggle(hidden, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
