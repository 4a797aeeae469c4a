/*
 * Abstract base that adds nothing of its own; subclasses inherit BaseComponent unchanged.
 */
package unnamed;

public abstract class BaseSupport
extends BaseComponent {
}
