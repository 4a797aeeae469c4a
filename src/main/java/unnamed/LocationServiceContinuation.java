/*
 * Coroutine frame for LocationService.computeAltitude. invokeSuspend stores the resumed result,
 * sets the sign bit of label and re-enters computeAltitude with this same frame.
 */
package unnamed;

import android.location.Location;

import com.garvobex.galileo.services.LocationService;

public final class LocationServiceContinuation extends Continuation2 {
    public int label;
    public Object result;

    public Location location;

    public final LocationService service;

        public LocationServiceContinuation(LocationService service, Continuation2 continuation)
    {

        super(continuation);


        this.service = service;

    }

        @Override
        public final Object invokeSuspend(Object object)
        {

            result = object;
            // The sign bit tells the callee that it is resuming, so it reuses this frame instead
            // of creating a new one.
            label |= 0x80000000;
            return service.computeAltitude(null, this);

        }
}
