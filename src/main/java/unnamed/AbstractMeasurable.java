/*
 * Abstract base for MeasurableNode implementations that adds no members of its own.
 */
package unnamed;

public abstract class AbstractMeasurable implements MeasurableNode {
}
