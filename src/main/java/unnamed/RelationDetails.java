package unnamed;

import globus.glmap.GLMapRelation;

/** One map relation (a route or a boundary) in the details panel; the map highlights it. */
public final class RelationDetails extends DetailsData {
    public final GLMapRelation relation;

    public RelationDetails(GLMapRelation relation) {
        this.relation = relation;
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
