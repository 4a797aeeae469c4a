package unnamed;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import java.util.ArrayList;

import androidx.fragment.app.FragmentActivity;

/**
 * The details page of a map object (a search result or an object tapped on the map): the object's
 * row as the search lists it, with its name, category, distance and opening state.
 */
public final class ObjectDetailsPanel extends RecyclerPanel {
    public ObjectDetails details;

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
    }
}
