package unnamed;

import android.view.View;

import globus.glmap.GLMapVectorObject;
import globus.glmap.MapGeoPoint;

/**
 * A recent place of the address search: its object's position, under the row's title, goes back as
 * the search's result. ActionClickListener3's kind 5, moved; items whose value is not a
 * GLMapVectorObject are ignored.
 */
public final class AddressHistoryClick implements View.OnClickListener {

    public final Object host;

    public final Object target;

    public final Object arg;

    public AddressHistoryClick(Object target, Object arg, Object host) {
        this.target = target;
        this.arg = arg;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Object arg = this.arg;
        Object host = this.host;
        Object target = this.target;
        GLMapVectorObject vectorObject = null;
        ListItem listItem = (ListItem) target;
        SearchAddressFragment searchFragment =
                (SearchAddressFragment) arg;
        String name = (String) host;
        Object value = listItem.values.get(16);
        if (value instanceof GLMapVectorObject) {
            vectorObject = (GLMapVectorObject) value;
        }
        if (vectorObject != null) {
            MapGeoPoint mapGeoPoint = new MapGeoPoint(vectorObject.point());
            searchFragment.returnResult(new RoutePoint(mapGeoPoint.lat, mapGeoPoint.lon, name, 0, null, 56));
        }
    }
}
