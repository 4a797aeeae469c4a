/*
 * Shows a details panel for a map relation. bind stores the RelationDetails model; refresh adds a
 * route and save button bar, rebuilds the list of cells (title, stats, chart, website and
 * wikipedia links, a network or OSM ID row) and installs a new ItemAdapter; createViewHolder
 * supplies holders for the stats and chart cell types. onClick turns the buttons into a route
 * request or a saved track. Every entry point first resolves the host activity as MainActivity and
 * does nothing when it is not one, and model must be bound before refresh, buildMenu or a click.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.utils.Common;

import globus.glmap.GLMapInfo;
import globus.glmap.GLMapManager;
import globus.glmap.GLMapRelation;
import globus.glmap.GLMapValue;
import globus.glmap.GLMapVectorCascadeStyle;
import globus.glmap.GLMapVectorObject;
import globus.glmap.MapPoint;
import globus.glsearch.GLSearch;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public final class RelationDetailsController extends RecyclerPanel implements View.OnClickListener, ListCallbacks {

    /**
     * Set only by bind and read by every builder and handler here; it stays null until bind
     * receives a RelationDetails.
     */
    public RelationDetails model;

    public RelationDetailsController(MainActivity activity, MapBaseFragment fragment, boolean dialogMode, int topOffset) {
        super(activity, fragment, dialogMode, topOffset);
    }

    @Override
    public DetailsData createDetails() {
        // Hands back the bound model itself, so this is null before bind runs.
        return model;
    }

    @Override
    public void onResult(int code, Object resultData) {
        MainActivity activity = host.getHostActivity() instanceof MainActivity ? (MainActivity) host.getHostActivity() : null;
        if (activity != null) {
            // Reloads the relation in the view lifecycle scope only for result code 13 and only
            // when GLMapManager reports no pending download tasks; any other code, or a download
            // still running, leaves the panel unchanged.
            if (code == 13 && GLMapManager.getMapDownloadTasks().isEmpty()) {
                BuildersKt.launch(
                        LifecycleOwnerKt.getLifecycleScope(host.getViewLifecycleOwner()),
                        EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT,
                        new RelationReload(this));
            }
        }
    }

    @Override
    public void bind(DetailsData detailsData) {
        RelationDetails relationData = detailsData instanceof RelationDetails ? (RelationDetails) detailsData : null;
        // Data of any other type is ignored and the previous model is kept, so a mismatched bind
        // never clears it.
        if (relationData == null) return;

        model = relationData;
    }

    @Override
    public void clearExtraView() {
        MainActivity activity = host.getHostActivity() instanceof MainActivity ? (MainActivity) host.getHostActivity() : null;
        if (activity == null) return;
        // When dispatchToStack returns true no button bar is added here; otherwise both buttons
        // send their clicks to onClick.
        if (host.dispatchToStack(activity, model, this) == false) {
            DrawContextHolder holder = DrawContextHolder.inflate(activity.getLayoutInflater(), container);
            ((ImageButton)holder.routeButton).setOnClickListener(this);
            ((ImageButton)holder.saveButton).setOnClickListener(this);

            setExtraView((LinearLayout)holder.root);
        }
    }

    @Override
    public final void refresh() {
        // Rebuilt first so the button bar matches the current model before the list is replaced.
        clearExtraView();

        MainActivity activity = host.getHostActivity() instanceof MainActivity ? (MainActivity) host.getHostActivity() : null;
        if (activity == null) return;

        ArrayList<ListItem> cells = new ArrayList<>();
        MainActivity activity2 = host.getHostActivity() instanceof MainActivity ? (MainActivity) host.getHostActivity() : null;
        if (activity2 != null) {
            Resources res = activity2.getResources();

            GLMapRelation relation = model.relation;

            // The title, stats and chart rows are keyed by layout ids, which createViewHolder
            // later receives as view types for the stats and chart cells.
            cells.add(new ListItem(R.layout.cell_title, null, 2));
            cells.add(new ListItem(R.layout.cell_relation_stats, null, 2));
            cells.add(CellFactory.createSeparator());
            cells.add(new ListItem(R.layout.cell_track_chart, null, 2));
            cells.add(CellFactory.createSeparator());

            // Each non-null website value becomes its own link row, in tag order; a missing tag or
            // null strings add nothing. These rows pass kind 0 to ActivityClickListener, the
            // wikipedia rows below pass 1.
            GLMapValue[] websites = model.relation.valuesForKey("website");
            if (websites != null) {
                int len = websites.length;
                for (int i = 0; i < len; i++) {
                    GLMapValue infoValue = websites[i];

                    String website = infoValue.getString();
                    if (website == null) continue;

                    ListItem item = ListItem.create(0, 3, 0, null, website);
                    ListItem.setIcon(item, R.drawable.ic_web_link, 0, 6);
                    item.setAction(new ActivityClickListener(this, website, 0));
                    cells.add(item);
                }
            }

            GLMapValue[] wikipedias = model.relation.valuesForKey("wikipedia");
            if (wikipedias != null) {
                int len = wikipedias.length;
                for (int i = 0; i < len; i++) {
                    GLMapValue wikiValue = wikipedias[i];

                    String wiki = wikiValue.getString();
                    if (wiki == null) continue;

                    ListItem item = ListItem.create(0, 3, 0, null, wiki);
                    ListItem.setIcon(item, R.drawable.ic_wikipedia, 0, 6);
                    item.setAction(new ActivityClickListener(this, wiki, 1));
                    cells.add(item);
                }
            }

            GLMapValue networkValue = relation.valueForKey("network");
            String networkName = networkValue != null ? networkValue.getString() : null;
            if (networkName != null) {
                int networkNameValue = 0;
                // Matched case-insensitively with Locale.ROOT: for example "RWN" lowercases to
                // "rwn" and selects the regional route string, while any value outside the eight
                // listed codes leaves networkNameValue at 0 and the name is dropped.
                switch (networkName.toLowerCase(Locale.ROOT)) {
                    case "lcn":
                    case "lwn": networkNameValue = R.string.local_route; break;
                    case "rcn":
                    case "rwn": networkNameValue = R.string.regional_route; break;
                    case "ncn":
                    case "nwn": networkNameValue = R.string.national_route; break;
                    case "icn":
                    case "iwn": networkNameValue = R.string.international_route; break;
                }

                if (networkNameValue != 0) {
                    networkName = res.getString(networkNameValue);
                } else {
                    networkName = null;
                }
            }

            // Text is built only when an id is known, e.g. id 123 gives "OSM ID: 123".
            Long osmId = Flows.getOsmId(relation);
            String osmIdString = null;
            if (osmId != null) {
                osmIdString = "OSM ID: " + osmId;
            }

            // At most one id row is added: with a recognised network it shows the network name
            // with the OSM ID as subtitle; without one it shows the OSM ID as title with its own
            // click and long-click handlers in slots 17 and 18.
            ListItem item = null;
            if (networkName != null) {
                ListItem networkItem = ListItem.create(0, 3, 0, null, networkName);
                networkItem.setSubtitle(osmIdString);
                item = networkItem;
            } else if (osmIdString != null) {
                ActivityClickListener clickListener = new ActivityClickListener(this, osmIdString, 3);
                ActivityLongClickListener longClickListener = new ActivityLongClickListener(this, osmIdString, 1);
                ListItem item2 = new ListItem(0, null, 3);
                item2.setTitle(osmIdString, 0);
                item2.values.put(17, clickListener);
                item2.values.put(18, longClickListener);
                item = item2;
            }

            // The accent colour and OSM icon apply to either row. When getOsmId returns an id
            // again, slots 17 and 18 are overwritten with handlers for the relation's
            // OpenStreetMap page, replacing the ones set on the ID-only row.
            if (item != null) {
                SparseArray<Object> attrs = item.values;
                attrs.put(1, R.color.accent_color);
                ListItem.setIcon(item, R.drawable.ic_osm, 0, 6);
                Long copiedOsmId = Flows.getOsmId(relation);
                if (copiedOsmId != null) {
                    String urlVal = "https://www.openstreetmap.org/relation/" + copiedOsmId;
                    ActivityClickListener clickListener = new ActivityClickListener(this, urlVal, 2);
                    ActivityLongClickListener longClickListener = new ActivityLongClickListener(this, urlVal, 0);
                    attrs.put(17, clickListener);
                    attrs.put(18, longClickListener);
                }

                cells.add(item);
            }
        }

        // A new adapter is built on every refresh and replaces the previous one on the
        // RecyclerView.
        ItemAdapter adapter = new ItemAdapter(activity, this, cells);
        this.adapter = adapter;
        this.recyclerView.setAdapter(adapter);
    }

    @Override
    public void buildMenu(DetailsHeader holder, ListItem item) {
        holder.setTitle(Flows.getTitle(model.relation), null);
        holder.setDescription(Flows.getSubtitle(model.relation), false, null);

        GLMapVectorCascadeStyle defaultCascadeStyle = MapStyles.lineDashed;
        // The colour tag is turned into a track colour by name; an absent tag, a null string or a
        // 0 from trackColorWithNameStr leaves colorObj null.
        GLMapValue colour = model.relation.valueForKey("colour");
        TrackColor colorObj = null;
        if (colour != null) {
            String cs = colour.getString();
            if (cs != null) {
                int colorValue = Common.INSTANCE.trackColorWithNameStr(cs);
                if (colorValue != 0) {
                    colorObj = new TrackColor(colorValue);
                }
            }
        }

        RowViewHolder row = holder.row;
        if (colorObj == null) {
            // 8 is View.GONE, so with no colour the icon takes no space and the method ends.
            row.icon.setVisibility(8);
            return;
        }
        row.icon.setVisibility(0);
        int argb = colorObj.color;
        Context ctx = holder.itemView.getContext();
        android.graphics.drawable.Drawable drawable = TrackColor.createDrawable(ctx, argb);
        row.icon.setImageDrawable(drawable);
        // The listener is cleared so the colour swatch is display-only.
        row.icon.setOnClickListener(null);
    }

    @Override
    public BaseViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // View types are the layout ids added in refresh; any other type yields null here.
        if (viewType == R.layout.cell_relation_stats) {
            View view = inflater.inflate(viewType, parent, false);
            view = (View) Objects.requireNonNull(view);
            return new RelationStatsHolder(this, view);
        }
        if (viewType == R.layout.cell_track_chart) {
            View view = inflater.inflate(viewType, parent, false);
            view = (View) Objects.requireNonNull(view);
            // The chart holder gets the model's trackData at creation, so a later model change is
            // not seen by holders already created.
            return new ChartViewHolder(this.model.trackData, view);
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = host.getHostActivity() instanceof MainActivity ? (MainActivity) host.getHostActivity() : null;
        if (activity == null) return;

        int id = view.getId();
        if (id == R.id.routeButton) {
            // A null route from the relation ends the click silently; otherwise the route is
            // handed to the activity to run once it is ready.
            RouteResult result = AwaitUtil.routeFromRelation(model.relation, false);
            if (result == null) return;
            activity.runWhenReady(new ActivityTask(activity, result, 3));
        } else if (id == R.id.saveButton) {
            GLMapRelation relation = model.relation;

            // The cached last map centre is preferred, and getMapCenter is only the fallback when
            // none was recorded.
            MapPoint center = AppSettings.lastMapCenter;
            if (center == null) {
                center = AppSettings.getMapCenter();
            }

            // Picks the first map at that point whose getSizeOnDisk(1) is nonzero; if none matches
            // or the array is null, pick stays null and is passed on as null.
            GLMapInfo[] maps = GLMapManager.MapsAtPoint(center);
            GLMapInfo pick = null;
            if (maps != null) {
                int len = maps.length;
                for (int i = 0; i < len; i++) {
                    GLMapInfo map = maps[i];
                    if (map.getSizeOnDisk(1) != 0L) {
                        pick = map;
                        break;
                    }
                }
            }

            GLMapVectorObject obj = GLSearch.LoadMergedRelationLines(relation, true, pick);

            byte[][] trackData = null;
            // Only a loaded object of type 2 is converted to track data; a null object, another
            // type or a null conversion ends the click without saving.
            if (obj != null && obj.getType() == 2) {
                trackData = Common.INSTANCE.convertPointsToTrackData(obj);
            }
            if (trackData == null) return;

            SaveRelationAction action = new SaveRelationAction(this, activity, trackData);
            // With access granted the save runs at once; otherwise the action is stored as the
            // activity's pending action and the license error is shown.
            if (Common.INSTANCE.checkAccess(1, 0, DbHelper.instance.getRealm())) {
                action.invoke();
                return;
            }

            activity.getActionHolder().pendingAction = action;
            activity.showLicenseError();
        }
    }
}
