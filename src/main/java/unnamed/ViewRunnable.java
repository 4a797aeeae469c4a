/*
 * Runnable for a Compose view, where kind selects the job. Kind 0 runs every Function0 in the
 * view's TaskDeque inside a trace section. Kind 1 checks the stored motion event and hands it on
 * only if it is a hover exit. Kinds 2 and above pass the view's root to AndroidComposeView.j.
 */
package unnamed;

import android.os.Trace;
import android.view.MotionEvent;

import androidx.compose.ui.platform.AndroidComposeView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewRunnable implements Runnable {
    public final int kind;
    public final AndroidComposeView view;

    public ViewRunnable(AndroidComposeView androidComposeView, int i) {
        this.kind = i;
        this.view = androidComposeView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TaskDeque tasks = this.view.w;
                Class viewClass = AndroidComposeView.W0;
                Trace.beginSection("AndroidOwner:outOfFrameExecutor");
                try {
                    // Tasks are taken from the end until the deque is empty, so a task added
                    // during the drain also runs in this pass. The finally block ends the trace
                    // section even if a task throws.
                    while (!tasks.isEmpty()) {
                        ((Function0) tasks.removeLast()).invoke();
                    }
                    Unit unit = Unit.INSTANCE;
                    return;
                } finally {
                    Trace.endSection();
                }
            case 1:
                // This flag is cleared before the event is checked, so it is reset whether or not
                // the event is handled.
                this.view.L0 = false;
                MotionEvent motionEvent = this.view.B0;
                motionEvent.getClass();
                int actionMasked = motionEvent.getActionMasked();
                // Action 10 is MotionEvent.ACTION_HOVER_EXIT. Only that action is passed to H; any
                // other stored action is reported instead.
                if (actionMasked == 10) {
                    this.view.H(motionEvent);
                    return;
                }
                Logger2.report("The ACTION_HOVER_EXIT event was not cleared.");
                return;
            case 2:
                AndroidComposeView.j(this.view.getRoot());
                return;
            default:
                AndroidComposeView.j(this.view.getRoot());
                return;
        }
    }
}
