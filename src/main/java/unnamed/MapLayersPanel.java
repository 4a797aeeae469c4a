package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.data.MapSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The map sources page on the map's details sheet (the Map Source button: switchMode with
 * SourcesMode): tabs for overlays, offline and online maps (LayerModeListener, the tab kept in
 * AppSettings.mapSourceSelectedTab) over the registry's sources of that tab, the selected source
 * and the enabled overlays checked; a row selects its source (PanelSourceClick).
 */
public final class MapLayersPanel extends RecyclerPanel {
    public MapLayersPanel(MainActivity activity, MapBaseFragment fragment) {
        super(activity, fragment, false, R.layout.bottom_details);
    }

    @Override
    public DetailsData createDetails() {
        return SourcesMode.INSTANCE;
    }

    @Override
    public void bind(DetailsData data) {
    }

    @Override
    public void refresh() {
        super.refresh();
        FragmentActivity hostActivity = host.getHostActivity();
        if (!(hostActivity instanceof MainActivity)) {
            return;
        }
        LayerModeListener tabs = new LayerModeListener(this);
        List<MapSource> sources;
        switch (tabs.getSelectedIndex()) {
            case 0:
                sources = CacheRegistry.INSTANCE.overlaySources();
                break;
            case 1:
                sources = CacheRegistry.INSTANCE.offlineSources();
                break;
            default:
                sources = CacheRegistry.INSTANCE.onlineSources();
                break;
        }
        ArrayList<ListItem> rows = new ArrayList<>();
        rows.add(CellFactory.createTabs(tabs));
        List enabledOverlays = AppSettings.INSTANCE.getEnabledOverlays();
        MapSource selected = AppSettings.INSTANCE.getMapSource();
        for (MapSource source : sources) {
            ListItem row = new ListItem(0, source);
            row.setTitle(source.getTitle(), 0);
            if (source.isOverlay() ? enabledOverlays.contains(source.getId()) : source == selected) {
                ListItem.addAccessoryButton(row, R.drawable.ic_checkmark, R.color.accent_color, null, 0);
            }
            row.setAction(new PanelSourceClick(this, source));
            rows.add(row);
        }
        adapter = new ItemAdapter((MainActivity) hostActivity, null, rows);
        recyclerView.setAdapter(adapter);
    }
}
