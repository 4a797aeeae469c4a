/*
 * Predicate deciding whether an ElementInfo matches within a FilterContext.
 */
package unnamed;

public interface LayoutFilter {
    boolean matches(ElementInfo elementInfo, FilterContext filterContext);
}
