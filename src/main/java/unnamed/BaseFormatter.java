/*
 * Abstract BaseWidgetProvider subclass that declares no members of its own.
 */
package unnamed;

public abstract class BaseFormatter
extends BaseWidgetProvider {
}
