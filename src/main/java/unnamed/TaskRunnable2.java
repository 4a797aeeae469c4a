/*
 * Runs one of several jobs on whatever thread executes it, with the integer tag choosing the job
 * and the three untyped slots holding its inputs. The tag is fixed at construction, while the
 * slots are public and can change, and each job casts them to the types it needs. One job finishes
 * a request with a stored response. Another runs a callable and posts its result to a handler. The
 * remaining tags pass the slots to a static Presenter method.
 */
package unnamed;

import android.os.Handler;

import com.garvobex.galileo.MainActivity;

import kotlin.jvm.functions.Function0;

public final class TaskRunnable2 implements Runnable {
    /**
     * Chooses the branch that run takes; the slots mean different things for each tag.
     */
    public final int tag;
    public Object first;
    public Object second;
    public Object third;

    /**
     * Selects tag 3, the callable-to-handler job, and leaves all three slots null.
     */
    public TaskRunnable2() {
        this.tag = 3;
    }

    public TaskRunnable2(Object first, Object second, Object third, int tag) {
        this.tag = tag;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.tag) {
            // cases 0 and 1 (a map gesture's delayed restore, the details sheet's posted update) moved to PendingCallbackTask.
            case 2:
                Response response = (Response) this.second;
                Request request = (Request) this.first;
                // A request canceled before delivery is finished with a marker, and neither its
                // result nor its error is delivered.
                if (request.isCanceled()) {
                    request.finish("canceled-at-delivery");
                } else {
                    VolleyError error = response.error;
                    if (error == null) {
                        request.deliverResponse(response.result);
                    } else {
                        request.deliverError(error);
                    }

                    // Only a final response finishes the request; an intermediate one just adds a
                    // marker and leaves it open.
                    if (response.intermediate) {
                        request.addMarker("intermediate-response");
                    } else {
                        request.finish("done");
                    }

                    // The optional follow-up runs only after a delivery, so a canceled request
                    // never triggers it.
                    Runnable afterDelivery = (Runnable) this.third;
                    if (afterDelivery != null) {
                        afterDelivery.run();
                    }
                }

                return;
            case 3:
                Object result = null;
                // Any exception from the callable is swallowed, so the consumer gets null, just as
                // it would for a real null result.
                try {
                    result = ((ValueCallable) this.first).call();
                } catch (Exception e) {
                    // a failed call delivers null
                }

                ValueConsumer consumer = (ValueConsumer) this.second;
                ((Handler) this.third).post(new ValueDeliveryRunnable(consumer, result, 5));
                return;
            // case 4 (the track filter screen's "ApplySettings") is TrackSettingsSave.
            case 5:
                Presenter.handleQuery((Presenter) this.first, (Query) this.second, (RealmValueConverter) this.third);
                return;
            // Every tag other than 2, 3 and 5 is taken as the key-handling job.
            default:
                Presenter.handleKey((Presenter) this.first, (Key) this.second, (DispatchWrapper) this.third);
        }
    }
}
