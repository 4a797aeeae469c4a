/*
 * Declares no members of its own; subclasses get everything from FlowUtils through it.
 */
package unnamed;

public abstract class AbstractTaskState extends FlowUtils {
}
