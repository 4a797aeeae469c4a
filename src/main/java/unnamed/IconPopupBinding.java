/*
 * Builds an icon popup's views in code rather than from a layout: a RelativeLayout painted with
 * the system background colour, holding one GridView. IconPopup.show fills gridView with icons and
 * sets root as the popup's content.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.views.GridView;

/** The views of an icon popup: a grid of icons on a plain panel. */
public final class IconPopupBinding {
    public final RelativeLayout root;
    public final GridView gridView;

    public IconPopupBinding(RelativeLayout root, GridView gridView) {
        this.root = root;
        this.gridView = gridView;
    }

    public static IconPopupBinding inflate(LayoutInflater inflater) {
        RelativeLayout root = new RelativeLayout(inflater.getContext());
        root.setBackgroundColor(ContextCompat.getColor(inflater.getContext(), R.color.system_background));
        GridView grid = new GridView(inflater.getContext());
        // The grid wraps its content, so root measured with UNSPECIFIED is only as large as its
        // icons, and that size is what showAtPosition uses to place the popup.
        root.addView(grid, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new IconPopupBinding(root, grid);
    }
}
