/*
 * Immutable value holding a task's total and downloaded counts, its speed and an active flag, with
 * field-by-field equality, hash and string form.
 */
package unnamed;

public final class TaskInfo {
    public final boolean isActive;
    public final int total;
    public final float speed;
    public final int downloaded;

    /**
     * The argument order is total, downloaded, speed, isActive.
     */
    public TaskInfo(int total, int downloaded, float speed, boolean isActive) {
        this.total = total;
        this.downloaded = downloaded;
        this.speed = speed;
        this.isActive = isActive;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TaskInfo) {
                TaskInfo taskInfo = (TaskInfo) obj;
                // Float.compare makes NaN speeds equal to each other and makes 0.0 and -0.0
                // unequal, unlike ==.
                if (this.total != taskInfo.total || this.downloaded != taskInfo.downloaded || Float.compare(this.speed, taskInfo.speed) != 0 || this.isActive != taskInfo.isActive) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hashCode = Integer.hashCode(this.total);
        // Fields are mixed in the order total, downloaded, speed, isActive with multiplier 31, so
        // equal values give equal hashes.
        return Boolean.hashCode(this.isActive) + DataClassUtils.mixFloatHash(DataClassUtils.mixIntHash(this.downloaded, hashCode * 31, 31), 31, this.speed);
    }

    public final String toString() {
        // Produces, for example, TaskInfo(total=10, downloaded=3, speed=1.5, isActive=true).
        StringBuilder sb = new StringBuilder("TaskInfo(total=");
        sb.append(this.total);
        sb.append(", downloaded=");
        sb.append(this.downloaded);
        sb.append(", speed=");
        sb.append(this.speed);
        sb.append(", isActive=");
        sb.append(this.isActive);
        sb.append(")");
        return sb.toString();
    }
}
