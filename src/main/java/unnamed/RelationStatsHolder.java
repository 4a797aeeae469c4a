package unnamed;

import android.view.View;
import android.widget.TextView;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.utils.ChartsHelper;

/**
 * A map relation's stats row on its page (cell_relation_stats): the length of its lines and their
 * climb and descent, from the page's charts; dashes while it has no lines.
 */
public final class RelationStatsHolder extends BaseViewHolder {
    public final RelationDetailsController controller;

    public RelationStatsHolder(RelationDetailsController controller, View itemView) {
        super(itemView);
        this.controller = controller;
    }

    @Override
    public void bind(ListItem item) {
        ChartsHelper charts = controller.model.trackData;
        boolean any = charts != null && charts.getCount() > 0;
        ((TextView) itemView.findViewById(R.id.distance)).setText(any ? CoordinateFormatter.makeScaledDistanceDefault(charts.getDistance(charts.getCount() - 1)).toText() : "--");
        ((TextView) itemView.findViewById(R.id.climb)).setText(any ? CoordinateFormatter.makeDistanceFromMeters(charts.getClimb(), false).toText() : "--");
        ((TextView) itemView.findViewById(R.id.descent)).setText(any ? CoordinateFormatter.makeDistanceFromMeters(charts.getDescent(), false).toText() : "--");
    }
}
