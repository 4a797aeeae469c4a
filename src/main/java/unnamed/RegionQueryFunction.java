/*
 * A three-argument function that looks up the key's range in a LayoutSource and queries the
 * LayoutSink over that range. It passes Flags.DEFAULT and a RangeCallback tied to the range and to
 * the handler.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class RegionQueryFunction extends LambdaBase implements Function3 {
    public final RegionHandler handler;

    public RegionQueryFunction(RegionHandler regionHandler) {
        super(3);
        this.handler = regionHandler;
    }

    @Override
    public final Object invoke(Object sink, Object source, Object keyHolder) {
        Object result;
        LayoutSink postQuery = (LayoutSink) sink;
        LayoutSource layoutSource = (LayoutSource) source;
        Range range = layoutSource.rangeOf(((KeyHolder) keyHolder).key);
        int start = range.start;
        int end = range.end;
        result = postQuery.query(start, end, Flags.DEFAULT, new RangeCallback(range, this.handler, 0));
        return result;
    }
}
