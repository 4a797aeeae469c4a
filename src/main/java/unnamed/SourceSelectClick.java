/*
 * Handles a tap on a map source row. The fragment and the source given at construction are cast
 * back, and the source is passed to the host MainActivity's selectMapItem with true.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.data.MapSource;

/**
 * A source row of the map sources screen: the click selects the source (ActionClickListener's
 * case 8, moved here).
 */
public final class SourceSelectClick implements View.OnClickListener {
    public final Object receiver;
    public final Object argument;

    public SourceSelectClick(Object receiver, Object argument) {
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        MainActivity context;
        MapSource cacheCategory;
        MapSourcesFragment sourcesFragment = (MapSourcesFragment) this.receiver;
        cacheCategory = (MapSource) this.argument;
        FragmentActivity context4 = sourcesFragment.getActivity();
        // If the fragment has no activity or its host is another activity, context ends up null
        // and the click does nothing.
        if (!(context4 instanceof MainActivity)) {
            context4 = null;
        }
        context = (MainActivity) context4;
        if (context != null) {
            context.selectMapItem(cacheCategory, true);
        }
        return;
    }
}
