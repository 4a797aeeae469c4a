package unnamed;

import android.content.ContextWrapper;
import android.view.View;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.utils.ChartsHelper;
import com.github.mikephil.charting.charts.LineChart;

/**
 * The chart row of a track's or a map relation's page (cell_track_chart): the first chart type
 * the charts offer over distance, without gestures; a tap opens the chart screen, ChartsFragment,
 * on the same charts. With no charts, or none to draw, the row stays empty.
 */
public final class ChartViewHolder extends BaseViewHolder implements View.OnClickListener {
    public final ChartsHelper chartData;
    public final LineChart chart;

    public ChartViewHolder(ChartsHelper chartData, View itemView) {
        super(itemView);
        this.chartData = chartData;
        this.chart = itemView.findViewById(R.id.chart);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bind(ListItem item) {
        boolean shown = chartData != null && !chartData.getAvailableTypes().isEmpty();
        chart.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            chartData.configureChart((ContextWrapper) itemView.getContext(), chart, 0, chartData.getAvailableTypes().get(0), false);
        }
    }

    @Override
    public void onClick(View view) {
        if (!(view.getContext() instanceof MainActivity) || chartData == null || chartData.getAvailableTypes().isEmpty()) {
            return;
        }
        ChartsFragment fragment = new ChartsFragment();
        fragment.setChartsHelper(chartData);
        ((MainActivity) view.getContext()).replaceFragmentAsync(fragment);
    }
}
