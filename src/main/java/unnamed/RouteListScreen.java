/*
 * Shows the computed routes on a car map screen as a list, one row per route with its length and
 * duration, and marks the selected route with an extra blue go line. host supplies the car
 * context, map controller, insets and close action, while routeSelection holds the routes and the
 * selected index. fitResults frames bbox inside the host's insets, and a row selection is handled
 * by a RouteSelectedListener built with this screen.
 */
package unnamed;

import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;

import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.ActionStrip;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.CarText;
import androidx.car.app.model.ForegroundCarColorSpan;
import androidx.car.app.model.Header;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.car.app.model.constraints.ActionsConstraints;
import androidx.car.app.navigation.model.MapWithContentTemplate;

import com.garvobex.GalileoPro.R;

import globus.glmap.GLMapBBox;
import globus.glroute.GLRoute;

import java.util.Locale;
import java.util.Objects;

public final class RouteListScreen extends Screen implements MapTemplateHolder {
    public final AndroidAutoScreen host;
    public RouteResult routeSelection;
    public GLMapBBox bbox;

    /**
     * routeSelection and bbox are public and not final, so they can be replaced after
     * construction.
     */
    public RouteListScreen(AndroidAutoScreen host, RouteResult routeSelection, GLMapBBox bbox) {
        super(host.getCarContext());
        this.host = host;
        this.bbox = bbox;
        this.routeSelection = routeSelection;
    }

    @Override
    public final boolean fitResults() {
        // Returns false only when the host has no map controller, and true otherwise, even when
        // the fit is skipped.
        MapOverlayManager controller = this.host.mapController;
        if (controller == null) {
            return false;
        } else {
            // A negative size_x skips the fit.
            if (bbox.size_x >= 0.0) {
                Rect rect = new Rect(this.host.insets);
                // The margin is 14 scaled by the renderer's screen scale, so a scale of 2.5 rounds
                // to 35 px inset on every side of a copy of the host's insets.
                int marginPx = MathUtils3.roundToInt(14.0F * controller.renderer.screenScale);
                rect.inset(marginPx, marginPx);
                controller.fitBBoxAnimated(bbox, rect, 0.0F, Double.NaN, true);
            }
            return true;
        }
    }

    @Override
    public final Template onGetTemplate() {
        ActionStrip.Builder actionsBuilder = new ActionStrip.Builder();
        actionsBuilder.addAction(this.host.closeNavAction);

        Header.Builder headerBuilder = new Header.Builder();
        headerBuilder.setTitle(getCarContext().getString(R.string.routes));
        headerBuilder.setStartHeaderAction(Action.BACK);

        ListTemplate.Builder templateBuilder = new ListTemplate.Builder();
        templateBuilder.setHeader(headerBuilder.build());

        ItemList.Builder itemListBuilder = new ItemList.Builder();

        int position = 0;

        // position counts the rows so each can be compared with routeIndex.
        for (GLRoute route: this.routeSelection.routes) {
            int index = position++;
            Row.Builder rowBuilder = new Row.Builder();
            Locale locale = CoordinateFormatter.locale;
            rowBuilder.setTitle(CoordinateFormatter.makeScaledDistanceDefault(route.getLength()).toText());
            rowBuilder.addText(CoordinateFormatter.formatTimeInterval(route.getDuration()).toDisplayString());
            // Only the row at routeIndex gets the extra blue line holding the go text and a
            // newline.
            if (index == routeSelection.routeIndex) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                ForegroundCarColorSpan span = ForegroundCarColorSpan.create(CarColor.BLUE);
                int spanStart = builder.length();
                builder.append(getCarContext().getString(R.string.go)).append('\n');
                // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, and the span covers the go text and
                // its newline.
                builder.setSpan(span, spanStart, builder.length(), 17);
                SpannedString title = new SpannedString(builder);
                CarText build = new CarText.Builder(title).build();
                Objects.requireNonNull(build);
                rowBuilder.addText(build);
            }

            Row row = rowBuilder.build();
            itemListBuilder.addItem(row);
        }

        // A negative selection builds no template. The message is reported and the method
        // returns null.
        if (this.routeSelection.routeIndex >= 0) {
            itemListBuilder.setSelectedIndex(this.routeSelection.routeIndex);
            itemListBuilder.setOnSelectedListener(new RouteSelectedListener(this));
            templateBuilder.setSingleList(itemListBuilder.build());
            MapWithContentTemplate.Builder navigationBuilder = new MapWithContentTemplate.Builder();
            ActionStrip strip = actionsBuilder.build();
            // Throws if the strip breaks the map template's action rules, before any template is
            // built.
            ActionsConstraints.ACTIONS_CONSTRAINTS_MAP.validateOrThrow(strip.getActions());
            navigationBuilder.setActionStrip(strip);
            navigationBuilder.setContentTemplate(templateBuilder.build());
            return navigationBuilder.build();
        } else {
            Logger2.illegalArgument("The item index must be larger than or equal to 0");
            return null;
        }
    }
}
