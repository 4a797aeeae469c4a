/*
 * Subclasses AccessibilityTagIterator without adding or overriding any members.
 */
package unnamed;

public final class PlaceholderView extends AccessibilityTagIterator {
}
