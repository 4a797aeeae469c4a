/*
 * Function2 that, when invoked with a Compose composer, calls writer.mapCard with the captured
 * target, start, count and attributes. The incoming changed value is only cast and null-checked.
 * The flags handed to mapCard always come from updateChangedFlags applied to the fixed constant
 * 24577.
 */
package unnamed;

import java.util.Map;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DeferredWriter implements Function2 {
    public final Map attributes;
    public final int count;
    public final OnboardingState target;
    public final OnboardingViews writer;
    public final int mode;
    public final int start;

    /**
     * mode only picks a switch branch, and any value other than 0 falls to default.
     */
    public DeferredWriter(OnboardingViews writer, OnboardingState target, int start, int count, Map attributes, int flags, int mode) {
        this.mode = mode;
        this.writer = writer;
        this.target = target;
        this.start = start;
        this.count = count;
        this.attributes = attributes;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (mode) {
            case 0: {
                Composer composer2 = (Composer) composer;
                ((Integer) changed).getClass();
                // The constant is used in place of the caller's changed value, so every replay
                // reports identical flags to mapCard.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(24577);
                this.writer.mapCard(this.target, this.start, this.count, this.attributes, composer2, updatedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer3 = (Composer) composer;
                ((Integer) changed).getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(24577);
                this.writer.mapCard(this.target, this.start, this.count, this.attributes, composer3, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
