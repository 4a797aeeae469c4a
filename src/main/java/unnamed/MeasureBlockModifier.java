/*
 * Layout modifier node whose measure step is supplied as a three-argument function. The function
 * is called with the measure context, the child and the raw constraints wrapped in
 * ConstraintsValue.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class MeasureBlockModifier extends ModifierNode implements MeasuringNode {
    public Function3 measureBlock;

    @Override
    public final MeasureOutcome measure(MeasureContext measureContext, MeasurableChild measurableChild, long j) {
        // measureBlock must be set before measure runs, and its return value is cast to
        // MeasureOutcome.
        return (MeasureOutcome) this.measureBlock.invoke(measureContext, measurableChild, new ConstraintsValue(j));
    }

    @Override
    public final String toString() {
        return "LayoutModifierImpl(measureBlock=" + this.measureBlock + ')';
    }
}
