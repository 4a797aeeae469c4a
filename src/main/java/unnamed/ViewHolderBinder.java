package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.utils.Common;
import com.garvobex.galileo.viewholders.RecyclerViewCell;

import globus.glmap.GLMapDocumentTreeStorage;
import globus.glmap.GLMapFileStorage;
import globus.glmap.GLMapStorage;
import globus.glmap.MapGeoPoint;
import globus.glroute.GLRoute;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * One holder serves four lists, and type decides which owner and views apply: 0 is the undo row, 1
 * the storage path cell, 2 the settings footer (moved to SocialNetworksHolder), and 3 and 4 are
 * track details rows (4, the route's stats, moved to RouteStatsHolder).
 */
public final class ViewHolderBinder extends BaseViewHolder implements View.OnClickListener {
    public Object content;
    public final Object owner;
    public final int type;

    // The settings footer's constructor (type 2) moved to SocialNetworksHolder.

    /**
     * For the storage path cell, content stays null until bind stores the list item.
     */
    public ViewHolderBinder(StoragePathFragment fragment, RecyclerViewCell itemView) {
        super(itemView);
        type = 1;
        owner = fragment;

        itemView.setOnClickListener(this);
    }

    public ViewHolderBinder(TrackDetailsPage fragment, View itemView, int type) {
        super(itemView);
        this.type = type;
        owner = fragment;

        // Every type other than 4 gets the route points layout. bind draws it only for type 3, and
        // its default branch expects the views built for type 4.
        if (type != 4) {
            /* Getting views */
            View view = itemView;
            int id = R.id.edit;
            TextView textView1 = (TextView) ParcelAndMiscHelpers.findChildViewById(view, R.id.edit);
            if (textView1 != null) {
                id = R.id.lbl_route;
                TextView textView = (TextView) ParcelAndMiscHelpers.findChildViewById(view, R.id.lbl_route);
                if (textView != null) {
                    id = R.id.points;
                    LinearLayoutCompat pointsLayout = (LinearLayoutCompat) ParcelAndMiscHelpers.findChildViewById(view, R.id.points);
                    if (pointsLayout != null) {
                        Object binding = BottomBarBinding.DEFAULT;
                        ConstraintLayout layout = (ConstraintLayout) view;

                        content = new BottomBarBinding(textView1, pointsLayout, 22);

                        // Tapping this label opens the route editor or pushes the route panel,
                        // depending on edit mode.
                        textView1.setOnClickListener(this);

                        return;
                    }
                }
            }
            ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            throw null;
        }

        // Type 4 (the route's stats row) moved to RouteStatsHolder.
    }

    /**
     * In the undo row, the root FrameLayout itself is the click target.
     */
    public ViewHolderBinder(UndoPresenter presenter, View itemView) {
        super(itemView);
        type = 0;
        owner = presenter;

        /* Getting views */
        View view = itemView;
        TextView textView = (TextView) ParcelAndMiscHelpers.findChildViewById(view, R.id.tv_undo);
        if (textView != null) {
            FrameLayout layout = (FrameLayout) view;

            content = new ProviderHolder(10, textView);

            view.setOnClickListener(this);

            return;
        }
        ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_undo)));
        throw null;
    }

    @Override
    public final void bind(ListItem item) {
        switch (type) {
            case 0:
                // Horizontal padding is applied only when the presenter asks for it; otherwise the
                // text keeps its layout padding.
                if (((UndoPresenter) owner).showPadding) {
                    int padding = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.default_margin);
                    ((TextView) ((ProviderHolder) content).textView).setPadding(padding, 0, padding, 0);
                    return;
                }
                return;
            case 1:
                // The item is kept so onClick reads the same storage value that was drawn.
                content = item;
                // Value 16 holds the "auto" marker, a file storage or a document-tree storage; any
                // other value leaves the title and free space untouched.
                Object object2 = item.values.get(16);

                RecyclerViewCell cell = (RecyclerViewCell) itemView;

                Context context = cell.getContext();

                // Marquee text scrolls only while the view is selected, and a repeat limit of -1
                // repeats it forever.
                cell.getTextView().setSingleLine();
                cell.getTextView().setEllipsize(TextUtils.TruncateAt.MARQUEE);
                cell.getTextView().setMarqueeRepeatLimit(-1);
                cell.getTextView().setSelected(true);

                // storage is compared below with the selected storage to place the checkmark; it
                // stays null when the value matches no branch.
                GLMapStorage storage = null;
                if (ObjectUtils.equal(object2, "auto")) {
                    RecyclerViewCell.setTitle$default(cell, context.getString(R.string.internal_storage), 0, 6);
                    Locale locale = CoordinateFormatter.locale;
                    Object[] objArr = new Object[1];
                    Number valueOf = StorageProvider.getInternalStorage(context).getFreeSpace();
                    objArr[0] = CoordinateFormatter.formatFileSize(valueOf.longValue());
                    String string = context.getString(R.string.free);
                    // R.string.free is a format pattern that takes the formatted free size as its
                    // only argument.
                    String format = String.format(string, Arrays.copyOf(objArr, 1));
                    cell.setDetailTextBottom(format);

                    // The internal storage is fetched again so it can be compared with the
                    // selection.
                    storage = StorageProvider.getInternalStorage(context);

                } else if (object2 instanceof GLMapFileStorage) {
                    GLMapFileStorage fileStorage = (GLMapFileStorage) object2;
                    RecyclerViewCell.setTitle$default(cell, fileStorage.file.getPath(), 0, 6);
                    Locale locale2 = CoordinateFormatter.locale;
                    Object[] objArr2 = new Object[1];
                    Number valueOf2 = fileStorage.getFreeSpace();
                    objArr2[0] = CoordinateFormatter.formatFileSize(valueOf2.longValue());
                    String string2 = context.getString(R.string.free);
                    String format2 = String.format(string2, Arrays.copyOf(objArr2, 1));
                    cell.setDetailTextBottom(format2);

                    storage = (GLMapStorage) object2;

                } else if (object2 instanceof GLMapDocumentTreeStorage) {
                    GLMapDocumentTreeStorage treeStorage = (GLMapDocumentTreeStorage) object2;
                    RecyclerViewCell.setTitle$default(cell, treeStorage.getName(), 0, 6);
                    Locale locale3 = CoordinateFormatter.locale;
                    Object[] objArr3 = new Object[1];
                    Number valueOf3 = treeStorage.getFreeSpace();
                    objArr3[0] = CoordinateFormatter.formatFileSize(valueOf3.longValue());
                    String string3 = context.getString(R.string.free);
                    String format3 = String.format(string3, Arrays.copyOf(objArr3, 1));
                    cell.setDetailTextBottom(format3);

                    storage = (GLMapStorage) object2;
                }

                GLMapFileStorage defaultStorage = StorageProvider.defaultStorage;
                if (ObjectUtils.equal(storage, StorageProvider.getSelectedStorage(context))) {
                    RecyclerViewCell.setAccessory$default(cell, R.drawable.ic_checkmark, R.color.accent_color, 4);
                } else {
                    RecyclerViewCell.setAccessory$default(cell, null, 0, 6);
                }

                return;
            // case 2 (the settings footer) moved to SocialNetworksHolder.
            case 3:
                BottomBarBinding binding1 = (BottomBarBinding) content;
                TrackParams trackParams = ((TrackDetailsPage) owner).trackParams;
                RouteResult route = trackParams.route;
                if (route != null) {
                    RouteWaypoints waypoints = route.waypoints;
                    Context context2 = itemView.getContext();
                    if (context2 != null) {
                        LayoutInflater inflater = LayoutInflater.from(context2);
                        RoutePoint firstWp = waypoints.getFirstWaypoint();
                        RoutePoint lastWp = waypoints.getLastWaypoint();
                        // The old rows are removed first, so rebinding does not append duplicates.
                        GLRoute glRoute = route.getRoute();
                        ((LinearLayoutCompat) binding1.pointsContainer).removeAllViews();
                        ((TextView) binding1.routeLabel).setVisibility(trackParams.hidden ? View.GONE : View.VISIBLE);
                        // prevPt is the last waypoint that got a row; route type 3 uses it for
                        // distance and bearing.
                        MapGeoPoint prevPt = null;
                        for (RoutePoint wp : (List<RoutePoint>) waypoints.waypoints) {
                            double lon = wp.longitude;
                            double lat = wp.latitude;

                            // Hidden and virtual waypoints get no row and do not advance prevPt.
                            if (!wp.isLocationPoint && !wp.isPlaceholder()) {
                                // The row is inflated without a parent and is added to the
                                // container only after all its views are found.
                                View cellView = inflater.inflate(R.layout.cell_route_point, null, false);
                                int msgId = R.id.description;

                                TextView description = (TextView) ParcelAndMiscHelpers.findChildViewById(cellView, msgId);
                                if (description != null) {
                                    msgId = R.id.img;
                                    ImageView image = (ImageView) ParcelAndMiscHelpers.findChildViewById(cellView, msgId);
                                    if (image != null) {
                                        msgId = R.id.img_bottom;
                                        View lineBottom = (View) ParcelAndMiscHelpers.findChildViewById(cellView, msgId);
                                        if (lineBottom != null) {
                                            msgId = R.id.img_top;
                                            View lineTop = (View) ParcelAndMiscHelpers.findChildViewById(cellView, msgId);
                                            if (lineTop != null) {
                                                msgId = R.id.title;

                                                TextView textView = (TextView) ParcelAndMiscHelpers.findChildViewById(cellView, msgId);
                                                if (textView != null) {
                                                    ((LinearLayoutCompat) binding1.pointsContainer).addView((ConstraintLayout) cellView);

                                                    textView.setText(wp.name);

                                                    // This is an identity comparison. The first waypoint
                                                    // hides the line above its icon and the last hides
                                                    // the line below, so the connector stops at the
                                                    // ends.
                                                    if (wp == firstWp) {
                                                        lineTop.setVisibility(View.INVISIBLE);
                                                        image.setImageResource(R.drawable.nav_cell_start);
                                                        o33.s0(image, R.color.route_point);
                                                    } else if (wp == lastWp) {
                                                        image.setImageResource(R.drawable.nav_cell_finish);
                                                        lineBottom.setVisibility(View.INVISIBLE);
                                                    } else {
                                                        image.setImageResource(R.drawable.nav_cell_via);
                                                        o33.s0(image, R.color.route_point);
                                                    }

                                                    // The index is negative when the waypoint starts no
                                                    // leg.
                                                    int routePointIndex = waypoints.getLegIndex(glRoute, wp);
                                                    // For route types other than 3, the row shows the
                                                    // leg's length and duration; it is hidden when there
                                                    // is no leg index or the route has one leg.
                                                    if (wp.isPlaceholder() || waypoints.routeType != 3) {
                                                        if (routePointIndex < 0 || route.getRoute().getNumberOfLegs() <= 1) {
                                                            description.setVisibility(View.GONE);
                                                        } else {
                                                            Locale locale = CoordinateFormatter.locale;
                                                            String duration = CoordinateFormatter.formatTimeInterval(glRoute.getDurationOfLeg(routePointIndex)).toCompactText();
                                                            String length = CoordinateFormatter.makeAltitudeDefault(glRoute.getLengthOfLeg(routePointIndex)).toText();
                                                            description.setVisibility(View.VISIBLE);
                                                            description.setText(length + " • " + duration);
                                                        }
                                                    } else if (prevPt == null) {
                                                        description.setVisibility(View.GONE);
                                                    } else {
                                                        Locale locale = CoordinateFormatter.locale;
                                                        description.setText(CoordinateFormatter.makeAltitudeDefault(prevPt.distance(lat, lon)).toText() + " • " + CoordinateFormatter.formatAngle(prevPt.bearingAngle(lat, lon)));
                                                    }
                                                    prevPt = new MapGeoPoint(lat, lon);
                                                    continue;
                                                }
                                            }
                                        }
                                    }
                                }
                                // A row missing a view is reported and ends the loop; rows already
                                // added stay.
                                ErrorReporter.report("Missing required view with ID: ".concat(cellView.getResources().getResourceName(msgId)));
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            // default (type 4, the route's stats row) moved to RouteStatsHolder.
        }
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                UndoPresenter presenter = (UndoPresenter) owner;
                // A negative position means the holder no longer maps to an item, and the tap is
                // ignored.
                int position = getPosition();
                if (position >= 0) {
                    // The listener gets the item before removeAt, since removal shifts the
                    // following items into this position.
                    presenter.listener.onUndo(presenter.items.get(position));
                    presenter.removeAt(position);
                    return;
                }
                return;
            case 1:
                StoragePathFragment fragment = (StoragePathFragment) owner;
                ListItem listItem = (ListItem) content;
                // A click before bind leaves content null, so no dialog opens.
                Object mapStorage = listItem != null ? listItem.values.get(16) : null;
                if (ObjectUtils.equal(mapStorage, "auto")) {
                    Context context = view.getContext();
                    String string = context.getString(R.string.internal_storage);
                    // The dialog gets a display name and a target: "auto", a file path or a tree
                    // URI string.
                    fragment.showMoveMapsDialog(string, "auto");
                } else if (mapStorage instanceof GLMapFileStorage) {
                    GLMapFileStorage fileStorage = (GLMapFileStorage) mapStorage;
                    String name = fileStorage.getName();
                    String mediaPath = fileStorage.file.getPath();
                    fragment.showMoveMapsDialog(name, mediaPath);
                } else if (mapStorage instanceof GLMapDocumentTreeStorage) {
                    GLMapDocumentTreeStorage treeStorage = (GLMapDocumentTreeStorage) mapStorage;
                    String name2 = treeStorage.getName();
                    String uri = treeStorage.treeUri.toString();
                    fragment.showMoveMapsDialog(name2, uri);
                }
                return;

            // case 2 (the settings footer) moved to SocialNetworksHolder.
            case 3:
                TrackDetailsPage trackDetailsPage = (TrackDetailsPage) owner;

                Activity hostActivity4 = trackDetailsPage.fragment.getHostActivity();
                MainActivity mainActivity4 = (MainActivity) (hostActivity4 instanceof MainActivity ? hostActivity4 : null);
                if (mainActivity4 != null) {
                    TrackParams trackParams = trackDetailsPage.trackParams;
                    RouteResult route = trackParams.route;
                    if (route != null) {
                        RouteWaypoints waypoints = route.waypoints;
                        // In edit mode, the route opens in the item sheet flagged for editing.
                        // Otherwise a route panel is pushed onto the sheet, and nothing happens
                        // without a sheet.
                        if (trackDetailsPage.editMode) {
                            Bundle bundle2 = new Bundle();
                            bundle2.putBoolean("edit_route", true);
                            mainActivity4.showItemSheet(waypoints.name, 2, bundle2);
                            return;
                        }

                        PlaceDetails placeDetails = new PlaceDetails(waypoints, route);
                        SlidingDetailsView slidingDetailsView = trackDetailsPage.sheet;
                        RouteSetPanel routeSetPanel = new RouteSetPanel(mainActivity4, trackDetailsPage.fragment, placeDetails, true, false);
                        if (slidingDetailsView != null) {
                            int stateFlags = SlidingDetailsView.stateFlags;
                            slidingDetailsView.pushDetails(routeSetPanel, 0, true);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // default (type 4, the route's stats row) moved to RouteStatsHolder.
        }
    }

    // updateFooter (the settings footer) moved to SocialNetworksHolder.
}
