/*
 * One Runnable type whose work depends on kind. Kind 0 sends event type 4 for the virtual view at
 * position through the host's touchHelper. Kind 1 reports position to a Query's PositionListener
 * when one is set. Kind 2 walks a copied list of ResettableActions. Any other kind completes a
 * ClientRequest with position. The constructor fixes kind and the type that target must have.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TaskRunnable3 implements Runnable {
    public final Object target;
    public int position;
    public final int kind;

    public TaskRunnable3(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    public TaskRunnable3(List list, int position, Throwable error) {
        this.kind = 2;
        ArgumentChecks.checkNotNull(list, "initCallbacks cannot be null");
        // Copying the list keeps later changes to the caller's list out of what run walks.
        this.target = new ArrayList(list);
        this.position = position;
    }

    public TaskRunnable3(AccessibilityHost host) {
        this.kind = 0;
        this.target = host;
        // position starts at -1 and is a public field, so callers can change it before run.
        this.position = -1;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                ((AccessibilityHost) obj).touchHelper.sendEventForVirtualView(this.position, 4);
                return;
            case 1:
                Query query = (Query) obj;
                int queryPosition = this.position;
                PositionListener listener = (PositionListener) query.listener;
                if (listener != null) {
                    listener.onPosition(queryPosition);
                    return;
                }
                return;
            case 2:
                ArrayList arrayList = (ArrayList) obj;
                int size = arrayList.size();
                // For the list kind, a position of 1 calls execute on each action; any other value
                // calls reset.
                int mode = this.position;
                if (mode != 1) {
                    for (int i = 0; i < size; i++) {
                        ((ResettableAction) arrayList.get(i)).reset();
                    }
                    return;
                } else {
                    for (int i = 0; i < size; i++) {
                        ((ResettableAction) arrayList.get(i)).execute();
                    }
                    return;
                }
            default:
                ClientRequest clientRequest = (ClientRequest) obj;
                int requestPosition = this.position;
                clientRequest.complete(requestPosition);
                return;
        }
    }
}
