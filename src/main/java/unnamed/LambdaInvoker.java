/*
 * Packs the arguments of one of three composable render calls so they can be run later as a
 * two-argument function that receives a Composer. The constructor that is used sets kind. invoke
 * switches on kind, casts the generic first, second and third slots back to the types that
 * constructor stored, and calls Renderer.render, ListUtils.renderList or
 * ParcelAndMiscHelpers.renderLayoutBox. The second invoke argument is ignored, and Unit is
 * returned.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class LambdaInvoker implements Function2 {
    /**
     * 0, 1 or 2 as set by the constructors; it decides how invoke reads first, second and third.
     */
    public final int kind;
    public final Modifier2 holder;
    public final Function0 action;
    public final boolean flag;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Each invoke passes bits | 1 through Utils2.updateChangedFlags, so, for example, 4 becomes 5
     * before the update.
     */
    public final int bits;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The casts in each case must match what the constructor for that kind stored, or a
        // ClassCastException follows.
        switch (this.kind) {
            case 0:
                String text = (String) this.first;
                boolean enabled = this.flag;
                Style style = (Style) this.second;
                Modifier2 modifier = this.holder;
                Function3 content = (Function3) this.third;
                Function0 function0 = this.action;
                Renderer.render(text, enabled, style, modifier, content, function0, (Composer) obj, Utils2.updateChangedFlags(this.bits | 1));
                return Unit.INSTANCE;
            case 1:
                ListUtils.renderList(Utils2.updateChangedFlags(this.bits | 1), (ContentLambda) this.third, (Composer) obj, (LongQuad) this.second, this.holder, (EventTarget) this.first, this.action, this.flag);
                return Unit.INSTANCE;
            // Reached for kind 2: first holds the content, second the MeasureState and third the
            // Constraints.
            default:
                ParcelAndMiscHelpers.renderLayoutBox((ContentLambda) this.first, this.action, this.holder, this.flag, (MeasureState) this.second, (Constraints) this.third, (Composer) obj, Utils2.updateChangedFlags(this.bits | 1));
                return Unit.INSTANCE;
        }
    }

    public LambdaInvoker(ContentLambda content, Function0 function0, Modifier2 modifier2, boolean flag, MeasureState measureState, Constraints constraints, int bits) {
        this.kind = 2;
        this.first = content;
        this.action = function0;
        this.holder = modifier2;
        this.flag = flag;
        this.second = measureState;
        this.third = constraints;
        this.bits = bits;
    }

    /**
     * Kind 1 stores the EventTarget in first and the content in third, the reverse of kind 2's
     * slot for content.
     */
    public LambdaInvoker(int bits, ContentLambda content, LongQuad longQuad, Modifier2 modifier2, EventTarget eventTarget, Function0 function0, boolean flag) {
        this.kind = 1;
        this.holder = modifier2;
        this.action = function0;
        this.flag = flag;
        this.first = eventTarget;
        this.second = longQuad;
        this.third = content;
        this.bits = bits;
    }

    public LambdaInvoker(String text, boolean flag, Style style, Modifier2 modifier2, Function3 content, Function0 function0, int bits) {
        this.kind = 0;
        this.first = text;
        this.flag = flag;
        this.second = style;
        this.holder = modifier2;
        this.third = content;
        this.action = function0;
        this.bits = bits;
    }
}
