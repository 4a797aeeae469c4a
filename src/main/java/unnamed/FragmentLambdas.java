/*
 * A Compose content lambda for the onboarding screen. When the composer says this group must run,
 * it draws OnboardingContent with the fragment's callback and the stored step. Otherwise it skips
 * to the group's end.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The onboarding screen's content (kind 3, the one kind the tree calls): its steps from the start step. */
public final class FragmentLambdas implements Function2 {
    public final ComposeScreenFragment fragment;
    public final OnboardingStep step;
    public final int kind;

    public FragmentLambdas(ComposeScreenFragment fragment, OnboardingStep step, int kind) {
        this.fragment = fragment;
        this.step = step;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        int mask = (Integer) changed;
        // In the changed mask, low bits equal to 2 mean no input changed, so the body may be
        // skipped. Bit 1 is passed on as the second flag.
        if (c.shouldExecute((mask & 3) != 2, mask & 1)) {
            ComposeScreenFragment.Companion.OnboardingContent(fragment.getCallback(), step, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
