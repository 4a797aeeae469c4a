/*
 * Measure policy that makes its layout exactly as large as the incoming constraints and leaves
 * placing the children to a LayoutLambda.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ContentMeasurePolicy implements NodeCallback {
    public final Function0 content;

    public ContentMeasurePolicy(Function0 content) {
        this.content = content;
    }

    @Override
    public final LayoutResult measure_3p2s80s(MeasureContext context, List list, long constraints) {
        // Width and height come straight from the constraints, whatever the measurables in list
        // report; the child list and this policy are handed to the placement lambda.
        return context.layout(ConstraintValues.widthOf(constraints), ConstraintValues.heightOf(constraints), HttpMethodHolder.EMPTY, new LayoutLambda(list, this, 24));
    }
}
