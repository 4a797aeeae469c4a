package unnamed;

/**
 * A property reference that can also hand out a setter for the property.
 */
public interface SetterProvider extends PropertyReference {
    PropertySetter getSetter();
}
