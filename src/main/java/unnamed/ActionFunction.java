/*
 * Adapts a popup dialog to a one-argument function that ignores its argument. Kind 0 shows the
 * dialog and returns a DialogDisposer for it; any other kind invokes onDismissRequest and returns
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionFunction implements Function1 {
    public final int kind;
    public final PopupDialog owner;

    public ActionFunction(PopupDialog dialog, int i) {
        this.kind = i;
        this.owner = dialog;
    }

    @Override
    public final Object invoke(Object p0) {
        int i = this.kind;
        PopupDialog dialog = this.owner;
        switch (i) {
            case 0:
                dialog.show();
                return new DialogDisposer(0, dialog);
            default:
                dialog.onDismissRequest.invoke();
                return Unit.INSTANCE;
        }
    }
}
