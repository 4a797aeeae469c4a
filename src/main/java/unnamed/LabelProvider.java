/*
 * Supplies a label, and checks and formats a given LabelTarget.
 */
package unnamed;

public interface LabelProvider {
    String getLabel();
    boolean matches(LabelTarget labelTarget);
    String format(LabelTarget labelTarget);
}
