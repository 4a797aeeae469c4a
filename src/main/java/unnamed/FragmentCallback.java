package unnamed;

import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.models.TrackItem;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A choice made for the collections screen's selected rows, chosen by kind: 0 the colour popup's
 * TrackColor goes to the selected tracks; 1 the folder picker's folder ("root" for the top level)
 * takes the selected rows, and the screen leaves selecting.
 */
public final class FragmentCallback implements Function1 {
    public final MyCollectionsFragment fragment;
    public final int kind;

    public FragmentCallback(MyCollectionsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        ArrayList<ListItem2> selected = new ArrayList<>(fragment.getSelectedItems());
        switch (kind) {
            case 0:
                int color = ((TrackColor) value).color;
                DbHelper.withRealm(realm -> {
                    for (ListItem2 item : selected) {
                        if (item instanceof TrackItem) {
                            ModelTrack track = ((TrackItem) item).findObject(realm);
                            if (track != null) {
                                track.setColor(color);
                                ((TrackItem) item).color = color;
                            }
                        }
                    }
                    return Unit.INSTANCE;
                });
                fragment.adapter.notifyDataSetChanged();
                return Unit.INSTANCE;
            case 1:
                String folder = (String) value;
                String folderUuid = "root".equals(folder) ? null : folder;
                DbHelper.withRealm(realm -> {
                    for (ListItem2 item : selected) {
                        item.moveToFolder(folderUuid, realm);
                    }
                    return Unit.INSTANCE;
                });
                fragment.setMode(1);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("FragmentCallback kind " + kind);
        }
    }
}
