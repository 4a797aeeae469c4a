package unnamed;

import com.garvobex.galileo.utils.ChartsHelper;

import globus.glmap.GLMapRelation;

/**
 * One map relation (a route or a boundary) in the details panel; the map highlights it. Its page
 * (RelationDetailsController; the first commit's RelationData/RelationResult) also shows the charts
 * of its lines merged from the installed maps (trackData).
 */
public final class RelationDetails extends DetailsData {
    public final GLMapRelation relation;
    public ChartsHelper trackData;

    public RelationDetails(GLMapRelation relation) {
        this.relation = relation;
    }

    public RelationDetails(GLMapRelation relation, ChartsHelper trackData) {
        this.relation = relation;
        this.trackData = trackData;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof RelationDetails && relation.equals(((RelationDetails) obj).relation);
    }

    @Override
    public int hashCode() {
        return relation.hashCode();
    }
}
