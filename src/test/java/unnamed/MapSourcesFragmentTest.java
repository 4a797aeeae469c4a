/*
 * Opens the map sources screen through the settings' Map source row and checks its title and the
 * row of the registry's default source. The row just above that source carries the Offline maps
 * heading, its cell's text reads VectorMap, and its item holds the checkmark drawable that marks
 * the selected source.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.fragment.app.Fragment;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.viewholders.RecyclerViewCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The map sources screen, as the settings' Map source row opens it. */
@RunWith(RobolectricTestRunner.class)
public class MapSourcesFragmentTest {
    @Test
    public void mapSourceRowShowsTheSources() {
        Fragment shown = SettingsScreenTestKt.openSettingsRow("Map source");
        MainActivity activity = (MainActivity) shown.requireActivity();
        assertTrue(shown instanceof MapSourcesFragment);
        assertTrue(shown.isResumed());
        MapSourcesFragment screen = (MapSourcesFragment) shown;
        assertEquals(activity.getString(R.string.action_map_source), screen.toolbar.getTitleText().toString());
        // The registry's one source, the offline vector map, is listed under Offline maps, checked
        // as the selected source.
        int row = screen.getAdapter().positionOf(CacheRegistry.instance.defaultSource);
        // positionOf gives the source's own row, so row - 1 is the heading above it.
        assertEquals(activity.getString(R.string.offline_maps), screen.getAdapter().items.get(row - 1).getTitle(activity).toString());
        // The lookup needs the row already bound: findViewHolderForAdapterPosition gives null for
        // a row that has no holder yet.
        RecyclerViewCell cell = (RecyclerViewCell) screen.recyclerView.findViewHolderForAdapterPosition(row).itemView;
        assertEquals("VectorMap", cell.getTextView().getText().toString());
        assertEquals(R.drawable.ic_checkmark, screen.getAdapter().items.get(row).values.get(6));
    }
}
