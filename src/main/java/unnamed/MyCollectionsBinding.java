/*
 * Wraps an already inflated collections screen layout. bind looks up each child view by id, fails
 * at the first one that is missing, and hands them all to a private constructor that keeps them in
 * public final fields. getRoot returns the view that was passed to bind. Callers read the buttons,
 * tabs, list and hint views straight from the fields.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.garvobex.GalileoPro.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of fragment_my_collections: the sort tabs, the list, the empty-state hint and the bottom buttons.
 */
public final class MyCollectionsBinding implements ViewBinding {
    /**
     * This is the very view given to bind, cast to LinearLayout, so the layout's top view must be
     * a LinearLayout.
     */
    private final LinearLayout rootView;
    public final ImageButton btnSelectAll;
    public final ImageButton btnNewFolder;
    public final ImageButton btnRoute;
    public final ImageButton btnShare;
    public final ImageButton btnDelete;
    public final ImageButton btnMore;
    /**
     * Unlike the other buttons this one is looked up as a plain Button.
     */
    public final Button btnLearnMore;
    public final TabLayout tabLayout;
    public final RecyclerView recyclerView;
    public final LinearLayout hintViewGroup;
    public final ProgressBar progressHint;

    /**
     * Private, so bind is the only way to get an instance and every field is non-null once one
     * exists.
     */
    private MyCollectionsBinding(LinearLayout rootView, ImageButton btnSelectAll, ImageButton btnNewFolder, ImageButton btnRoute, ImageButton btnShare, ImageButton btnDelete, ImageButton btnMore, Button btnLearnMore, TabLayout tabLayout, RecyclerView recyclerView, LinearLayout hintViewGroup, ProgressBar progressHint) {
        this.rootView = rootView;
        this.btnSelectAll = btnSelectAll;
        this.btnNewFolder = btnNewFolder;
        this.btnRoute = btnRoute;
        this.btnShare = btnShare;
        this.btnDelete = btnDelete;
        this.btnMore = btnMore;
        this.btnLearnMore = btnLearnMore;
        this.tabLayout = tabLayout;
        this.recyclerView = recyclerView;
        this.hintViewGroup = hintViewGroup;
        this.progressHint = progressHint;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The view must be the root of the inflated layout, since findViewById searches that view and
     * its descendants and the view itself becomes the root.
     */
    public static MyCollectionsBinding bind(View view) {
        // Lookups run in field order, and the first missing id throws, so ids after it are not
        // checked.
        ImageButton btnSelectAll = view.findViewById(R.id.btnSelectAll);
        if (btnSelectAll == null) {
            // The message uses the resource's full name from getResourceName, so a layout missing
            // this id fails with a readable name rather than a bare number.
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btnSelectAll));
        }
        ImageButton btnNewFolder = view.findViewById(R.id.btnNewFolder);
        if (btnNewFolder == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btnNewFolder));
        }
        ImageButton btnRoute = view.findViewById(R.id.btnRoute);
        if (btnRoute == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btnRoute));
        }
        ImageButton btnShare = view.findViewById(R.id.btnShare);
        if (btnShare == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btnShare));
        }
        ImageButton btnDelete = view.findViewById(R.id.btnDelete);
        if (btnDelete == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btnDelete));
        }
        ImageButton btnMore = view.findViewById(R.id.btnMore);
        if (btnMore == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btnMore));
        }
        Button btnLearnMore = view.findViewById(R.id.btnLearnMore);
        if (btnLearnMore == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btnLearnMore));
        }
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tabLayout));
        }
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.recyclerView));
        }
        LinearLayout hintViewGroup = view.findViewById(R.id.hintViewGroup);
        if (hintViewGroup == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.hintViewGroup));
        }
        ProgressBar progressHint = view.findViewById(R.id.progressHint);
        if (progressHint == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.progressHint));
        }
        // The cast to LinearLayout comes only after every lookup has succeeded, so a wrong root
        // type shows up as ClassCastException instead.
        return new MyCollectionsBinding((LinearLayout) view, btnSelectAll, btnNewFolder, btnRoute, btnShare, btnDelete, btnMore, btnLearnMore, tabLayout, recyclerView, hintViewGroup, progressHint);
    }
}
