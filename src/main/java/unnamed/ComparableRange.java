/*
 * Range with comparable lower and upper bounds and an emptiness test.
 */
package unnamed;

public interface ComparableRange {
    Comparable getLower();
    Comparable getUpper();
    boolean isEmpty();
}
