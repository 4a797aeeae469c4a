/*
 * Singleton idle state, exposed as IDLE, that prints as Idle() and passes 0 to its superclass.
 */
package unnamed;

public final class IdleState extends TypefaceCompatBase {
    public static final IdleState IDLE = new IdleState();

    @Override
    public final String toString() {
        return "Idle()";
    }

    public IdleState() {
        super(0);
    }
}
