/*
 * Forwards a window's per-frame timings into the histogram slots of a PaintBrush. Only the metrics
 * whose bit is set in its flags are recorded.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.FrameMetrics;
import android.view.Window;

public final class FrameMetricsListener implements Window.OnFrameMetricsAvailableListener {
    public final PaintBrush aggregator;

    public FrameMetricsListener(PaintBrush aggregator) {
        this.aggregator = aggregator;
    }

    @Override
    public final void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int n) {
        PaintBrush aggregator = this.aggregator;
        // Bit 2^k always writes to slot k of durations. For example, bit 1 records TOTAL_DURATION
        // (metric 8) in slot 0, and bit 256 records ANIMATION_DURATION (metric 2) in slot 8. With
        // bit 256 set, the array needs at least nine entries.
        if ((aggregator.flags & 1) != 0) {
            PaintBrush.record(((SparseIntArray[]) aggregator.durations)[0],
                    frameMetrics.getMetric(8));
        }
        if ((aggregator.flags & 2) != 0) {
            PaintBrush.record(((SparseIntArray[]) aggregator.durations)[1],
                    frameMetrics.getMetric(1));
        }
        if ((aggregator.flags & 4) != 0) {
            PaintBrush.record(((SparseIntArray[]) aggregator.durations)[2],
                    frameMetrics.getMetric(3));
        }
        if ((aggregator.flags & 8) != 0) {
            PaintBrush.record(((SparseIntArray[]) aggregator.durations)[3],
                    frameMetrics.getMetric(4));
        }
        if ((aggregator.flags & 16) != 0) {
            PaintBrush.record(((SparseIntArray[]) aggregator.durations)[4],
                    frameMetrics.getMetric(5));
        }
        // The checks are independent, so testing bit 64 before bit 32 does not change the result.
        if ((aggregator.flags & 64) != 0) {
            PaintBrush.record(((SparseIntArray[]) aggregator.durations)[6],
                    frameMetrics.getMetric(7));
        }
        if ((aggregator.flags & 32) != 0) {
            PaintBrush.record(((SparseIntArray[]) aggregator.durations)[5],
                    frameMetrics.getMetric(6));
        }
        if ((aggregator.flags & 128) != 0) {
            PaintBrush.record(((SparseIntArray[]) aggregator.durations)[7],
                    frameMetrics.getMetric(0));
        }
        if ((aggregator.flags & 256) != 0) {
            PaintBrush.record(((SparseIntArray[]) aggregator.durations)[8],
                    frameMetrics.getMetric(2));
        }
    }
}
