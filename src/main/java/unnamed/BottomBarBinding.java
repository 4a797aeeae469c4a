package unnamed;

import android.view.View;

/** A sheet's bottom bar as inflated (the search sheet's bottom_bar_search): its root and its content view (the page titles). */
public final class BottomBarBinding {
    public final View root;
    public final View content;
    public final int kind;

    public BottomBarBinding(View root, View content, int kind) {
        this.root = root;
        this.content = content;
        this.kind = kind;
    }
}
