/*
 * AbstractComponent base class exposing the constant ZERO, which the static initializer sets to 0.
 */
package unnamed;

public abstract class ZeroBase extends AbstractComponent {
    public static final int ZERO;

    static {
        ZERO = 0;
    }
}
