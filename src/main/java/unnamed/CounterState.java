/*
 * Adds two mutable int fields, count and limit, to NumericAxis.
 */
package unnamed;

public final class CounterState extends NumericAxis {
  public int count;
  public int limit;
}
