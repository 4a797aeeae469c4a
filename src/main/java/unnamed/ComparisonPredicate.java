/*
 * Evaluates a float condition on a ValuePair each time it is invoked, returning a Boolean. Kind 0
 * tests whether first is less than second; any other kind tests only whether first is above zero
 * and ignores second.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ComparisonPredicate implements Function0 {

    public final int kind;
    public final ValuePair pair;

    public ComparisonPredicate(ValuePair valuePair, int kind) {
        this.kind = kind;
        this.pair = valuePair;
    }

    @Override
    public final Object invoke() {
        boolean result = false;
        int kind = this.kind;
        ValuePair valuePair = this.pair;
        switch (kind) {
            case 0:
                // Both sides are compared as floats, so a NaN on either side makes the result
                // false.
                if (valuePair.first.floatValue() < valuePair.second.floatValue()) {
                    result = true;
                    break;
                }
                break;
            default:
                if (valuePair.first.floatValue() > 0.0f) {
                    result = true;
                    break;
                }
                break;
        }
        return Boolean.valueOf(result);
    }

}
