package unnamed;

import androidx.compose.ui.layout.IntrinsicMeasureScope;
import java.util.List;

/**
 * Measure policy whose intrinsic size queries always throw IllegalStateException with the given
 * message. Subclasses supply only the actual measurement. A null message causes
 * NullPointerException instead.
 */
public abstract class UnsupportedIntrinsicMeasurePolicy implements IntrinsicMeasurePolicy {

    public final String message;

    public UnsupportedIntrinsicMeasurePolicy(String message)
    {
        this.message = message;
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicMeasureScope scope, List measurables, int height)
    {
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
