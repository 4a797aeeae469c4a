/*
 * Gives every implementer a constant defaults set to DefaultValues.INSTANCE.
 */
package unnamed;

public interface SharedDefaults extends BaseListener2 {
    DefaultValues defaults = DefaultValues.INSTANCE;
}
