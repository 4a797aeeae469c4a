/*
 * Base for Compose measure policies whose intrinsic width and height queries all fail with an
 * IllegalStateException carrying the constructor's message. Subclasses must still provide measure.
 */
package unnamed;

import androidx.compose.ui.layout.IntrinsicMeasureScope;
import androidx.compose.ui.layout.MeasurePolicy;
import java.util.List;

public abstract class UnsupportedIntrinsicMeasurePolicy implements MeasurePolicy {

    public final String message;

    public UnsupportedIntrinsicMeasurePolicy(String message)
    {
        this.message = message;
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicMeasureScope scope, List measurables, int height)
    {
        // If message is null, toString throws a NullPointerException before the
        // IllegalStateException is built.
        throw new IllegalStateException(message.toString());
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicMeasureScope scope, List measurables, int height)
    {
        throw new IllegalStateException(message.toString());
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicMeasureScope scope, List measurables, int width)
    {
        throw new IllegalStateException(this.message.toString());
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicMeasureScope scope, List measurables, int width)
    {
        throw new IllegalStateException(this.message.toString());
    }
}
