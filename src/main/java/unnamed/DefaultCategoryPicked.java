package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The tracks and markers screen's category popup answer: the chosen category becomes the default
 * bookmark category, which new bookmarks and imports take, and the row (list position 6) shows it.
 */
public final class DefaultCategoryPicked implements Function1 {
    public final TrackStyleSettingsFragment fragment;

    public DefaultCategoryPicked(TrackStyleSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object category) {
        AppSettings.setInt(AppSettings.defaultBookmarkCategory, AppSettings.INSTANCE, AppSettings.settingDescriptors[80], (Integer) category);
        fragment.adapter.notifyItemChanged(6);
        return Unit.INSTANCE;
    }
}
