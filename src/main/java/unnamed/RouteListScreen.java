package unnamed;

import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;

import androidx.car.app.model.Action;
import androidx.car.app.model.ActionStrip;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.CarText;
import androidx.car.app.model.ForegroundCarColorSpan;
import androidx.car.app.model.OnSelectedDelegateImpl;
import androidx.car.app.model.Row;

import com.garvobex.GalileoPro.R;

import globus.glmap.GLMapBBox;
import globus.glroute.GLRoute;

import java.util.Locale;
import java.util.Objects;

/**
 * Car screen that lists each route of a route result, marks the selected one, and can fit the map
 * to the given bounding box.
 */
public final class RouteListScreen extends zc5 implements MapBoundsFitter {
    public final AndroidAutoScreen host;
    public RouteResult routeSelection;
    public GLMapBBox bbox;

    public RouteListScreen(AndroidAutoScreen host, RouteResult routeSelection, GLMapBBox bbox) {
        super(host.carContext);
        this.host = host;
        this.bbox = bbox;
        this.routeSelection = routeSelection;
    }

    @Override
    public final boolean fitBoundsToRoute() {
        MapOverlayManager controller = this.host.mapController;
        if (controller == null) {
            return false;
        } else {
            // A negative width means there is no box to fit. The method still returns true because
            // a map controller exists.
            if (bbox.size_x >= 0.0) {
                // Insetting a copy leaves the host's own insets unchanged for other screens.
                Rect rect = new Rect(this.host.insets);
                // The margin scales with screen density: 14 at scale 2.0 gives 28 px on every
                // side, inside the host insets.
                int marginPx = MathUtils3.roundToInt(14.0F * controller.renderer.screenScale);
                rect.inset(marginPx, marginPx);
                controller.fitBBoxAnimated(bbox, rect, 0.0F, Double.NaN, true);
            }
            return true;
        }
    }

    /**
     * Builds the template: a header with a back action, one row per route, and an action strip
     * holding the close-navigation action.
     */
    @Override
    public final e36 n() {
        i5 actionsBuilder = new i5();
        actionsBuilder.a(this.host.closeNavAction);

        w72 headerBuilder = new w72();
        headerBuilder.e(this.o.getString(R.string.routes));
        headerBuilder.c(Action.BACK);

        g93 templateBuilder = new g93();
        templateBuilder.c(headerBuilder.b());

        un2 itemListBuilder = new un2();

        int position = 0;

        for (GLRoute route: this.routeSelection.routes) {
            // Rows are counted in iteration order, so the position matches selectedIndex in the
            // route result.
            int index = position++;
            q95 rowBuilder = new q95();
            Locale locale = CoordinateFormatter.locale;
            rowBuilder.c(CoordinateFormatter.makeAltitudeDefault(route.getLength()).toText());
            rowBuilder.a(CoordinateFormatter.formatTimeInterval(route.getDuration()).toDisplayString());
            // Only the selected route gets the extra blue label line.
            if (index == routeSelection.selectedIndex) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                ForegroundCarColorSpan span = ForegroundCarColorSpan.create(CarColor.BLUE);
                int spanStart = builder.length();
                builder.append(this.o.getString(R.string.go)).append('\n');
                // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE. The span covers the label and its
                // trailing newline.
                builder.setSpan(span, spanStart, builder.length(), 17);
                SpannedString title = new SpannedString(builder);
                CarText build = new CarText.Builder(title).build();
                Objects.requireNonNull(build);
                ag0.g.b(build);
                rowBuilder.b.add(build);
            }

            Row row = rowBuilder.b();
            itemListBuilder.a.add(row);
        }

        // A negative selection builds no template. The message goes to qh1.k and the method
        // returns null.
        if (this.routeSelection.selectedIndex >= 0) {
            itemListBuilder.b = this.routeSelection.selectedIndex;
            OnSelectedDelegateImpl delegate = OnSelectedDelegateImpl.create(new DispatchingCallback(11, this));
            itemListBuilder.c = delegate;
            templateBuilder.d(itemListBuilder.a());
            bj3 navigationBuilder = new bj3();
            ActionStrip strip = actionsBuilder.b();
            k5.m.a(strip.getActions());
            navigationBuilder.b = strip;
            navigationBuilder.a = templateBuilder.b();
            return navigationBuilder.a();
        } else {
            qh1.k("The item index must be larger than or equal to 0");
            return null;
        }
    }
}
