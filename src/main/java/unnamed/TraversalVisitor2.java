package unnamed;

import kotlin.jvm.functions.Function1;

public final class TraversalVisitor2 implements Function1{
    public final BooleanFlag state;
    public final int kind;
    public DispatchWrapper startEvent;
    public DropTargetNode owner;
    @Override
    public final Object invoke(Object node) {
        int kind = this.kind;
        switch (kind) {

            case 0:
                TraversalNode traversalNode = (TraversalNode) node;
                BooleanFlag flag = this.state;
                // Kind 0 latches the flag at the first flagged node and returns false from then
                // on.
                if (!flag.enabled) {
                    traversalNode.getClass();
                    if (((FlaggedTraversalNode) traversalNode).flagged) {
                        flag.enabled = true;
                    }
                }

                return !flag.enabled;


            case 1:
                DropTargetNode target = (DropTargetNode) node;
                // An attached target must start a session with no current target. It is asked to
                // start the session with the start event; one that accepts is registered with the
                // owner's drag and drop manager and sets the handled flag. Its subtree is visited;
                // a detached target's subtree is skipped.
                if (target.isAttached){
                    if (target.currentTarget != null){
                        Log2.reportError("DragAndDropTarget self reference must be null at the start of a drag and drop session");
                    }
                    target.currentTarget=target.onDragAndDropStart(this.startEvent);
                    boolean accepted = target.currentTarget != null;
                    if (accepted){
                        OwnerLookup.requireOwner(this.owner).getDragAndDropManager().registerNodeInterest(target);
                    }
                    this.state.enabled = this.state.enabled || accepted;

                    return TraversalAction.ContinueTraversal;
                }

                return TraversalAction.SkipSubtreeAndContinueTraversal;

            default:
                // A stopping node clears the flag and cancels the whole traversal.
                if (((StoppingNode) node).shouldStop){
                    this.state.enabled = false;

                    return TraversalAction.CancelTraversal;
                }
                return TraversalAction.ContinueTraversal;
        }
    }

    public TraversalVisitor2(BooleanFlag state, int code){
        super();
        this.kind=code;
        this.state=state;
    }

    // Constructor para kind == 1
    public TraversalVisitor2(DispatchWrapper dispatcher, DropTargetNode target,  BooleanFlag state){

        this.kind=1;
        this.startEvent=dispatcher;
        this.owner=target;
        this.state=state;
    }

}
