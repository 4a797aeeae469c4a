/*
 * Wraps an inflated title layout. bind finds the title text and the left and right shade images by
 * id, throws NullPointerException naming the first one that is absent, and keeps them in public
 * final fields, with the passed view as the root.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.garvobex.GalileoPro.R;

/**
 * View binding of my_collections_title: the folder name with a shade at each end.
 */
public final class MyCollectionsTitleBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView title;
    public final ImageView leftShade;
    public final ImageView rightShade;

    /**
     * Private, so instances come only from bind and no field is ever null.
     */
    private MyCollectionsTitleBinding(FrameLayout rootView, TextView title, ImageView leftShade, ImageView rightShade) {
        this.rootView = rootView;
        this.title = title;
        this.leftShade = leftShade;
        this.rightShade = rightShade;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * The view must be the title layout's root, and the lookups go title, left shade, then right
     * shade.
     */
    public static MyCollectionsTitleBinding bind(View view) {
        TextView title = view.findViewById(R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.title));
        }
        ImageView leftShade = view.findViewById(R.id.leftShade);
        if (leftShade == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.leftShade));
        }
        ImageView rightShade = view.findViewById(R.id.rightShade);
        if (rightShade == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.rightShade));
        }
        // The root is cast to FrameLayout, so a root of another type throws ClassCastException
        // here.
        return new MyCollectionsTitleBinding((FrameLayout) view, title, leftShade, rightShade);
    }
}
