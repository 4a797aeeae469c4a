/*
 * Holds an owning ReusePolicy and three HolderAction slots, each built with this holder and index
 * 0, 1 or 2. state is assigned from outside, and getSubcomposeState raises an illegal-state error
 * while it is still null.
 */
package unnamed;

public final class ComposeSubcomposeHolder {
    public final ReusePolicy owner;
    public final HolderAction firstSlot;
    public final HolderAction secondSlot;
    public final HolderAction thirdSlot;
    /**
     * Stays null until it is attached, and getSubcomposeState depends on this field being set
     * first.
     */
    public SubcompositionsState state;

    public ComposeSubcomposeHolder(final ReusePolicy owner) {
        super();
        this.owner = owner;
        this.firstSlot = new HolderAction(this, 0);
        this.secondSlot = new HolderAction(this, 1);
        this.thirdSlot = new HolderAction(this, 2);
    }

    public final SubcompositionsState getSubcomposeState() {
        SubcompositionsState state = this.state;
        if (state == null) {
            StateChecks.throwIllegalState("SubcomposeLayoutState is not attached to SubcomposeLayout");
            state = null;
        }
        return state;
    }
}
