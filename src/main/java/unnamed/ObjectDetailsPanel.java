package unnamed;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import androidx.fragment.app.FragmentActivity;

/**
 * The details page of a map object (a search result or an object tapped on the map): the object's
 * row as the search lists it, with its name, category, distance and opening state, and a bar whose
 * buttons preview a route to it, save it as a bookmark or, a line, as a track
 * (SaveBookmarkOrTrackAction kinds 0, 1, 2).
 */
public final class ObjectDetailsPanel extends RecyclerPanel {
    public ObjectDetails details;
    /** How the object is listed (its name, category and icon): what a saved bookmark or track takes. */
    public GLMapVectorObjectDescription bookmarkTrackInfo;

    public ObjectDetailsPanel(MainActivity activity, MapBaseFragment fragment, ObjectDetails details) {
        super(activity, fragment, true, R.layout.bottom_details);
        this.details = details;
    }

    @Override
    public DetailsData createDetails() {
        return details;
    }

    /** Data of another kind leaves the shown object in place. */
    @Override
    public void bind(DetailsData data) {
        if (data instanceof ObjectDetails) {
            details = (ObjectDetails) data;
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        FragmentActivity hostActivity = host.getHostActivity();
        if (!(hostActivity instanceof MainActivity)) {
            return;
        }
        MainActivity activity = (MainActivity) hostActivity;
        LocationHolder location = ((GalileoApp) activity.getApplication()).getNavigationController().lastLocation;
        ArrayList<ListItem> rows = new ArrayList<>();
        rows.add(CellFactory.createObjectCell(activity, details.vectorObject, location));
        adapter = new ItemAdapter(activity, null, rows);
        recyclerView.setAdapter(adapter);
        bookmarkTrackInfo = SearchResults.buildSearchResult(details.vectorObject, AppSettings.getLocaleSettings());
        LinearLayout bar = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.bottom_bar_search_result, container, false);
        bar.findViewById(R.id.btnRoute).setOnClickListener(v -> new SaveBookmarkOrTrackAction(this, activity, 0).invoke());
        bar.findViewById(R.id.search_results_save_button).setOnClickListener(v -> new SaveBookmarkOrTrackAction(this, activity, 1).invoke());
        View saveTrack = bar.findViewById(R.id.btnSaveTrack);
        saveTrack.setVisibility(details.vectorObject.getType() == 2 ? View.VISIBLE : View.GONE);
        saveTrack.setOnClickListener(v -> new SaveBookmarkOrTrackAction(this, activity, 2).invoke());
        setExtraView(bar);
    }

    /** The description a saved bookmark or track gets from the object's: as it is. */
    public String prepareDescription(String description) {
        return description;
    }
}
