/*
 * Immutable value for a run between start and end with a right-to-left flag. Two runs are equal
 * only when start, end and isRtl all match.
 */
package unnamed;

public final class BidiRun {
    public final boolean isRtl;
    public final int start;
    public final int end;

    public BidiRun(int start, int end, boolean isRtl) {
        this.start = start;
        this.end = end;
        this.isRtl = isRtl;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BidiRun)) {
            return false;
        }
        BidiRun other = (BidiRun) obj;
        if (this.start != other.start) {
            return false;
        }
        if (this.end != other.end) {
            return false;
        }
        return this.isRtl == other.isRtl;
    }

    @Override
    public final int hashCode() {
        // Folds all three fields through PathBuilder.mixHash, seeded with start's hash times 31,
        // and then adds isRtl's hash. Because it reads only the fields that equals compares, equal
        // runs always get equal hashes.
        return Boolean.hashCode(this.isRtl) + PathBuilder.mixHash(this.end, Integer.hashCode(this.start) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder p = PathBuilder.builderOf("BidiRun(start=", this.start, ", end=", this.end, ", isRtl=");
        p.append(this.isRtl);
        p.append(")");
        return p.toString();
    }
}
