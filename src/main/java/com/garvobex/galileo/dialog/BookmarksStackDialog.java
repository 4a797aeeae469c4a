/*
 * Shows the bookmarks whose IDs come in the "stack" argument, loaded through the app's DBHelper,
 * in a dialog with two tabs that sort them by distance or by name. onCreateDialog builds the views
 * and fills bookmarksStack, and onCreateView relies on both when it does the first sort and
 * attaches the tab listener. While the dialog is resumed it listens for database changes, drops
 * bookmarks that are about to be deleted and updates the count in the title. It dismisses itself
 * on resume if nothing is left, and tapping a row opens that bookmark for editing and closes the
 * dialog.
 */
package com.garvobex.galileo.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.R;
import com.garvobex.galileo.database.DBChangesListener;
import com.garvobex.galileo.database.DBHelper;
import com.garvobex.galileo.models.ModelBookmark;
import com.garvobex.galileo.models.RealmItem;
import com.garvobex.galileo.utils.AppSettings;
import com.garvobex.galileo.utils.BookmarkCategories;
import com.garvobex.galileo.utils.Formatters;
import com.selnerex.SelneRex;
import com.selnerex.MapGeoPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookmarksStackDialog extends DialogFragment implements DBChangesListener {

    /**
     * Host activity, cast to MainActivity in onCreateDialog; any other host throws
     * ClassCastException there.
     */
    private MainActivity activity;
    private TextView dialogTitleTextView;

    /**
     * Shared by the dialog and the adapter, which reads it directly, so every reorder or removal
     * must be followed by an adapter notification.
     */
    private List<ModelBookmark> bookmarksStack = new ArrayList<>();
    private StackBookmarkAdapter stackBookmarkAdapter;
    private TabLayout tabLayout;

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        activity = (MainActivity) getActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Inflated with a null root because AlertDialog supplies the container once the view is
        // set on the builder.
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_stack_bookmark, null);
        RecyclerView recyclerView = view.findViewById(R.id.rvBookmarkStack_dialog);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        stackBookmarkAdapter = new StackBookmarkAdapter();
        recyclerView.setAdapter(stackBookmarkAdapter);
        builder.setView(view);

        dialogTitleTextView = view.findViewById(R.id.tv_bookmarkStack_dialog_title);
        tabLayout = view.findViewById(R.id.stackDialog_tabLayout);
        // Tab order is load-bearing: position 0 means distance and 1 means alphabetical, both in
        // sort() and in onBindViewHolder.
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.title_sort_distance)));
        tabLayout.addTab(tabLayout.newTab().setText( getString(R.string.title_sort_alpha)));

        DBHelper dbHelper = ((GalileoApp)activity.getApplication()).getDbHelper();

        // The dialog must be created with an arguments Bundle. A missing "stack" array just leaves
        // the list empty, and IDs the database no longer knows are skipped. For example, 3 IDs
        // with one deleted bookmark give 2 entries and a title for 2 places.
        String[] stackIDs = this.getArguments().getStringArray("stack");
        if (stackIDs != null) {
            for (String uuid : stackIDs) {
                ModelBookmark bookmark = dbHelper.getBookmark(uuid);
                if (bookmark != null) {
                    bookmarksStack.add(bookmark);
                }
            }
        }

        dialogTitleTextView.setText(getResources().getQuantityString(R.plurals.places, bookmarksStack.size(), bookmarksStack.size()));

        return builder.create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getDialog() is already set here because DialogFragment calls onCreateDialog before
        // onCreateView.
        getDialog().setCanceledOnTouchOutside(true);
        // The initial distance sort matches the first tab, which TabLayout selects when it is the
        // first one added.
        sort(0);
        stackBookmarkAdapter.notifyDataSetChanged();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reselecting the current tab does nothing, so distances are recomputed only when
                // the user switches to the distance tab.
                switch (tab.getPosition()) {
                    case 0:
                        sort(0);
                        break;
                    case 1:
                        sort(1);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Position 0 measures each bookmark from the last GPS fix, or from the saved map centre when
     * there is no fix, stores the result with setSortDistance and then sorts with
     * NearestComparator. Position 1 sorts with AlphabetComparator, and any other value keeps the
     * current order. Rows show the stored distance, so it is only as fresh as the last call here.
     */
    private void sort(int position) {
        if (position == 0) {
            GalileoApp app = (GalileoApp) activity.getApplication();
            MapGeoPoint location;

            Location lastLocation = app.getGpsTracker().getLastLocation();
            if (lastLocation != null) {
                double latitude = lastLocation.getLatitude();
                double longitude = lastLocation.getLongitude();
                location = new MapGeoPoint(latitude, longitude);
            } else {
                location = new MapGeoPoint(AppSettings.getMapCenter());
            }

            // One point is reused for every bookmark, with only its coordinates overwritten on
            // each pass.
            MapGeoPoint tmp = new MapGeoPoint();
            for (RealmItem i: bookmarksStack) {
                ModelBookmark b = (ModelBookmark)i;
                tmp.lat = b.getLatitude();
                tmp.lon = b.getLongitude();
                b.setSortDistance(SelneRex.distanceInMeters(location, tmp));
            }
            // Sorting must come after the loop, so every bookmark already carries its new sort
            // distance when it is compared.
            Collections.sort(bookmarksStack, new DBHelper.NearestComparator());
        } else if (position == 1) {
            Collections.sort(bookmarksStack, new DBHelper.AlphabetComparator());
        }

        // Either sort can move any row, so the whole list is refreshed rather than single items.
        stackBookmarkAdapter.notifyDataSetChanged();
    }

    @Override
    public void onObjectsCreated(List items) {
    }

    @Override
    public void onObjectsWillDelete(List items) {

        if (stackBookmarkAdapter != null) {
            // Each deleted object is handed to removeItem, which skips objects that are not in the
            // stack.
            for (Object item : items) {
                stackBookmarkAdapter.removeItem(item);
            }

            // The title count follows the removals. An emptied list stays open until the next
            // onResume dismisses it.
            dialogTitleTextView.setText(activity.getResources().getQuantityString(R.plurals.places, bookmarksStack.size(), bookmarksStack.size()));
        }
    }

    @Override
    public void onObjectsChanged(List items) {
    }

    @Override
    public void onResume() {
        super.onResume();

        DBHelper dbHelper = ((GalileoApp)activity.getApplication()).getDbHelper();
        // Registered on every resume and removed only in onDismiss, which also clears the
        // activity's stack-dialog flag.
        dbHelper.addChangeListener(this);
        stackBookmarkAdapter.notifyDataSetChanged();

        if (stackBookmarkAdapter.getItemCount() < 1) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        super.onDismiss(dialog);

        DBHelper dbHelper = ((GalileoApp)activity.getApplication()).getDbHelper();
        dbHelper.removeChangeListener(this);

        activity.setStackDialogShown(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        Fragment fragment = getTargetFragment();
        if (fragment != null) {
            if (requestCode == 1012) {
                fragment.onActivityResult(requestCode, resultCode, intent);
                dismiss();
            }
        }
    }

    /**
     * Binds bookmarksStack directly. The second text line shows the distance on the distance tab
     * and the description on the name tab.
     */
    public class StackBookmarkAdapter extends RecyclerView.Adapter<StackBookmarkAdapter.BookmarkViewHolder> {

        @Override
        public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_double_tv_with_icon, parent, false);
            return new BookmarkViewHolder(v);
        }

        @Override
        public void onBindViewHolder(BookmarkViewHolder holder, int position) {
            final ModelBookmark bookmark = bookmarksStack.get(position);
            holder.tvName.setText(bookmark.getDisplayName(activity.getResources()));

            // Follows the selected tab, so the rows match the current sort. Tab 0 shows the
            // distance stored by the last distance sort.
            if (tabLayout.getSelectedTabPosition() == 0) {
                holder.date.setVisibility(View.VISIBLE);
                holder.date.setText(Formatters.formatDistance(getResources(), bookmark.getSortDistance()));
            } else {
                // A null or empty description hides the line. The text is also cleared so a
                // recycled holder does not keep an old description.
                boolean noDescription = bookmark.getDescr() == null || bookmark.getDescr().length() == 0;
                holder.date.setVisibility(noDescription ? View.GONE : View.VISIBLE);
                holder.date.setText(noDescription ? "" : bookmark.getDescr());
            }
            holder.icon.setImageBitmap(BookmarkCategories.imageForCategory((GalileoApp)activity.getApplication(), bookmark.getCategory(), bookmark.getVisible(), 0.5f));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the editor for this bookmark, then closes the stack dialog.
                    activity.showEditFragment(bookmark);
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return bookmarksStack.size();
        }

        /**
         * Looks up the bookmark with indexOf, so equality is decided by ModelBookmark.equals and
         * only the first match is removed. Non-bookmark objects are ignored. The removed index is
         * reported so RecyclerView can animate just that row.
         */
        void removeItem(Object item) {

            if (ModelBookmark.class.isInstance(item)) {

                ModelBookmark bookmark = (ModelBookmark) item;
                int itemIndex = bookmarksStack.indexOf(bookmark);

                if (itemIndex >= 0) {
                    bookmarksStack.remove(itemIndex);
                    notifyItemRemoved(itemIndex);
                }
            }
        }

        /**
         * Caches the title, secondary text and icon views of one row.
         */
        class BookmarkViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            TextView date;
            ImageView icon;

            BookmarkViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_item_title);
                date = itemView.findViewById(R.id.tv_item_date);
                icon = itemView.findViewById(R.id.item_icon);
            }
        }
    }

}
