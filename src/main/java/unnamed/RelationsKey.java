/*
 * A details key wrapping an array of map relations, whose equality and hash compare array contents
 * element by element. Keys built from different arrays that hold equal relations therefore match.
 */
package unnamed;

import globus.glmap.GLMapRelation;

import java.util.Arrays;

public final class RelationsKey extends DetailsData {
    public RelationsKey(GLMapRelation[] rr) {
        relations = rr;
    }

    public final GLMapRelation[] relations;

    @Override
    public final boolean equals(Object b) {
        if (b instanceof RelationsKey) {
            return Arrays.equals(relations, ((RelationsKey) b).relations);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(relations);
    }
}
