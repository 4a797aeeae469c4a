/*
 * An abstract ValueResolver that only forwards its constructor value; subclasses supply the
 * resolution.
 */
package unnamed;

public abstract class ValueWrapper2 extends ValueResolver {
  public ValueWrapper2(Object value) {
    super(value);
  }

}
