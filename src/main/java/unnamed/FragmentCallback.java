package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A choice made for the collections screen's selected rows, chosen by kind: 0 the colour popup's
 * TrackColor goes to the selected tracks (TrackColorWrite); 1 the folder picker's folder ("root"
 * for the top level) takes the selected rows (MoveToFolderWrite), and the screen leaves selecting.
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
        switch (kind) {
            case 0:
                DbHelper.withRealm(new TrackColorWrite(fragment, (TrackColor) value));
                return Unit.INSTANCE;
            case 1:
                String folder = (String) value;
                DbHelper.withRealm(new MoveToFolderWrite(fragment, "root".equals(folder) ? null : folder));
                fragment.setMode(1);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("FragmentCallback kind " + kind);
        }
    }
}
