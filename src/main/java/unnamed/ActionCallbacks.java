/*
 * A Function1 that runs one of three callbacks, chosen by classId, using the inputs stored in
 * first, second and flag. Case 0 moves a sliding details view to a distance, either animated or
 * set at once. Case 1 adds an ObserverRegistration to a host and returns a DisposeAction for it.
 * Any other id runs list-item work from the main activity; the second constructor always uses id
 * 2.
 */
package unnamed;

import com.garvobex.galileo.MainActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionCallbacks implements Function1 {
    public final int classId;
    public final boolean flag;
    public final Object second;
    public final Object first;

    public ActionCallbacks(int i, Object obj, Object obj2, boolean z) {
        this.classId = i;
        this.first = obj;
        this.flag = z;
        this.second = obj2;
    }

    /**
     * Stores the activity as first and the item as second, matching the casts in the default
     * branch.
     */
    public ActionCallbacks(ListItem2 item, MainActivity mainActivity, boolean z) {
        this.classId = 2;
        this.flag = z;
        this.first = mainActivity;
        this.second = item;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                RecyclerPanel panel = (RecyclerPanel) this.first;
                SlidingDetailsView detailsView = (SlidingDetailsView) this.second;
                int distance = (Integer) obj;
                // Example: with fixedDistance -1 a requested 120 stays 120, but with fixedDistance
                // 0 the view goes to 0 whatever was asked.
                int fixedDistance = panel.fixedDistance;
                // a non-negative fixed distance overrides the requested one
                if (fixedDistance >= 0) {
                    distance = fixedDistance;
                }
                // With flag set, the view animates from its current distance and gets
                // notifyDidShow as a method reference. Otherwise it jumps to the distance, records
                // shownDistance and notifies at once.
                if (this.flag) {
                    detailsView.animateDistance(detailsView.currentDistance, distance, new MethodRef(0, detailsView, SlidingDetailsView.class, "notifyDidShow", "notifyDidShow()V", 0, 3));
                } else {
                    detailsView.setBottomDistance(distance);
                    detailsView.shownDistance = distance;
                    detailsView.notifyDidShow();
                }
                return Unit.INSTANCE;
            case 1:
                CallbackHost host = (CallbackHost) this.first;
                List callbacks = (List) this.second;
                DisposableScope scope = (DisposableScope) obj;
                boolean z = this.flag;
                ObserverRegistration observerRegistration = new ObserverRegistration(z, callbacks, host);
                host.registrations.add(observerRegistration);
                // The returned DisposeAction holds the host and the registration that was just
                // added to host.registrations.
                return new DisposeAction(host, observerRegistration, 1);
            default:
                MainActivity mainActivity = (MainActivity) this.first;
                ListItem2 item = (ListItem2) this.second;
                DefaultMode mode = (DefaultMode) obj;
                int i = MainActivity.ZERO;
                // The realm write with ItemAction runs only when flag is false. The mode reset and
                // the coroutine launch run in both cases.
                if (!this.flag) {
                    DbHelper.withRealm(new ItemAction(item, 0));
                }
                mode.setState(0, true);
                // The task runs in a scope taken from the activity's lifecycle.
                CoroutineHelpers.launch(CollectionUtils.scopeOf(mainActivity.lifecycle()), null, null, new SuspendTask(item, mainActivity, null, 25), 3);
                return Unit.INSTANCE;
        }
    }
}
