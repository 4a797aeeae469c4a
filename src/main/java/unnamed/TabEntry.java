/*
 * One tab of a TabLayout, holding its icon, text, position, cell view and custom view. select and
 * setTextResource need the tab attached to a parent, and setText refreshes the cell view after
 * storing the text.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class TabEntry {
    public Drawable icon;
    public TabLayout parent;
    public int position;
    public CharSequence text;
    public TabCellView view;
    public View customView;

    public final void select() {
        TabLayout tabLayout = this.parent;
        if (tabLayout != null) {
            // The parent performs the selection through i(this). An unattached tab reports failure
            // through Logger2.fail instead.
            tabLayout.i(this);
        } else {
            Logger2.fail("Tab not attached to a TabLayout");
        }
    }

    public final void setText(CharSequence charSequence) {
        // A content description is set only when the new text is non-empty.
        if (TextUtils.isEmpty(null) && !TextUtils.isEmpty(charSequence)) {
            this.view.setContentDescription(charSequence);
        }
        this.text = charSequence;
        TabCellView tabCellView = this.view;
        // view may still be null; then the text is only stored, and the cell picks it up later.
        if (tabCellView != null) {
            tabCellView.update();
        }
    }

    public final void setTextResource(int i) {
        TabLayout tabLayout = this.parent;
        if (tabLayout != null) {
            // The text is resolved from the parent's resources, so a detached tab cannot look up a
            // resource id.
            setText(tabLayout.getResources().getText(i));
        } else {
            Logger2.fail("Tab not attached to a TabLayout");
        }
    }
}
