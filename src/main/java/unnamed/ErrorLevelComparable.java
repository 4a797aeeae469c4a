/*
 * Compares the ERROR severity with itself, so any two instances compare as zero.
 */
package unnamed;

public final class ErrorLevelComparable implements Comparable {
    @Override // java.lang.Comparable
    public int compareTo(Object bbb) {
        ErrorLevelComparable p = (ErrorLevelComparable) bbb;
        
        Severity level = Severity.ERROR;
        return level.compareTo(level);
    }
}
