/*
 * Shows every folder from the database, sorted with DBHelper.AlphabetComparator, plus one trailing
 * row that opens NewCollectionDialogFragment, and lets the user move one bookmark or track into a
 * tapped folder. onCreateView resolves that item from the "uuid" argument, registers the fragment
 * as a DB change listener and fills the list; onDestroy unregisters it. The folders list is shared
 * by the fragment and its adapter. updateFoldersList rebuilds it on first load, after a folder is
 * tapped, and whenever the helper reports created objects.
 */
package com.garvobex.galileo.fragments;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.R;
import com.garvobex.galileo.database.DBChangesListener;
import com.garvobex.galileo.database.DBHelper;
import com.garvobex.galileo.dialog.NewCollectionDialogFragment;
import com.garvobex.galileo.models.ModelFolder;
import com.garvobex.galileo.models.RealmItem;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FolderChooseFragment extends BaseFragment implements DBChangesListener {

    /**
     * The bookmark or track being moved; set in onCreateView and read by each folder row to decide
     * whether to show its checkmark.
     */
    private RealmItem item;
    /**
     * Alphabetical snapshot of all folders, replaced wholesale by updateFoldersList; adapter
     * positions 0 to size-1 index into it.
     */
    private List<ModelFolder> folders;
    private FolderChooseAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_folder_choose, null);
        toolbar = (Toolbar) view.findViewById(R.id.choose_folder_toolbar);
        toolbar.setTitle(getResources().getString(R.string.choose_collection));
        RecyclerView rvChooseFolder = (RecyclerView) view.findViewById(R.id.rvChooseFolder_dialog);
        rvChooseFolder.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // The adapter has to exist before updateFoldersList runs below, because that method
        // notifies it.
        adapter = new FolderChooseAdapter();
        rvChooseFolder.setAdapter(adapter);

        GalileoApp app = (GalileoApp) getActivity().getApplication();
        DBHelper helper = app.getDbHelper();
        // The same uuid is tried as a bookmark first and, only if no bookmark matches, as a track.
        String uuid = getArguments().getString("uuid");
        item = helper.getBookmark(uuid);
        if (item == null)
            item = helper.getTrack(uuid);

        app.getDbHelper().addChangeListener(this);

        updateFoldersList();
        return view;
    }

    /**
     * Copies every Realm result into a new ArrayList so it can be sorted, then rebinds all rows;
     * with three folders the adapter then shows four rows, the last being the add-collection row.
     */
    private void updateFoldersList() {
        folders = new ArrayList<ModelFolder>();
        DBHelper helper = ((GalileoApp)getActivity().getApplication()).getDbHelper();
        RealmResults<ModelFolder> realmResults = helper.getAllFolders();
        for(int i=0;i<realmResults.size();i++) {
            folders.add(realmResults.get(i));
        }

        Collections.sort(folders, new DBHelper.AlphabetComparator());

        adapter.notifyDataSetChanged();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        GalileoApp app = (GalileoApp) getActivity().getApplication();
        // Balances the registration in onCreateView so the helper stops calling back into a
        // destroyed fragment.
        app.getDbHelper().removeChangeListener(this);
    }

    @Override
    public void onObjectsCreated(List objects) {
        updateFoldersList();
    }

    /**
     * Changes and deletions reported by the helper are ignored; the list refreshes only on
     * creation or after a tap here.
     */
    @Override
    public void onObjectsChanged(List objects) {

    }

    @Override
    public void onObjectsWillDelete(List objects) {

    }

    /**
     * One row per folder followed by one extra row; getItemViewType marks that final position with
     * 1026, and onCreateViewHolder maps 1026 to the add-collection holder and any other type to a
     * folder holder.
     */
    private class FolderChooseAdapter extends RecyclerView.Adapter<FolderChooseAdapter.ViewHolder> {

        abstract class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }
            public abstract void updateUI(int position);
        }

        protected View inflate(int resourceID, ViewGroup viewGroup) {
            return LayoutInflater.from(activity).inflate(resourceID, viewGroup, false);
        }

        @Override
        public FolderChooseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder viewHolder;
            // Has to equal the value getItemViewType returns for the last position.
            final int VIEW_PROG = 1026;

            switch (viewType) {
                case VIEW_PROG:
                    viewHolder = new NewFolderViewHolder(inflate(R.layout.item_adding_language, parent));
                    break;
                default:
                    viewHolder = new FolderViewHolder(inflate(R.layout.item_named_checkmark, parent));
                    break;
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.updateUI(position);
        }

        class FolderViewHolder extends ViewHolder {

            TextView tvName;
            ImageView checkMarkIcon;

            FolderViewHolder(View itemView) {
                super(itemView);

                tvName = (TextView) itemView.findViewById(R.id.tv_item_folder_name);
                checkMarkIcon = (ImageView) itemView.findViewById(R.id.iv_item_folder_choose_checkmark);
            }

            @Override
            public void updateUI(int position) {
                final ModelFolder folder = folders.get(position);

                tvName.setText(folder.getDisplayName(getActivity().getResources()));

                // The checkmark shows only on the folder currently holding the item; INVISIBLE
                // rather than GONE keeps the row layout the same either way.
                if (folder.getUuid().equals(item.getFolderUuid())){
                    checkMarkIcon.setVisibility(View.VISIBLE);
                } else {
                    checkMarkIcon.setVisibility(View.INVISIBLE);
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GalileoApp app = (GalileoApp) getActivity().getApplication();
                        DBHelper helper = app.getDbHelper();
                        // After the item is moved the list is rebuilt, so the checkmark moves to
                        // the tapped folder.
                        helper.changeFolder(item, folder);
                        updateFoldersList();
                    }
                });
            }
        }

        class NewFolderViewHolder extends ViewHolder {

            TextView textView;

            NewFolderViewHolder(View itemView) {
                super(itemView);

                textView = (TextView) itemView.findViewById(R.id.add_language_text_view);
            }

            @Override
            public void updateUI(int position) {
                textView.setText(getResources().getString(R.string.add_new_collection));

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This row does not refresh the list itself; a new folder appears only
                        // when the helper reports created objects to onObjectsCreated.
                        DialogFragment addingDialogFragment = new NewCollectionDialogFragment();
                        addingDialogFragment.show(getFragmentManager(), "NewCollectionDialogFragment");

                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Position equal to folders.size() is the one past the last folder, e.g. position 3
            // when there are three folders.
            if (position == folders.size()) {
                return 1026;
            } else {
                return 1000;
            }
        }

        @Override
        public int getItemCount() {
            // One extra for the add-collection row, so an empty folder list still shows a single
            // row.
            return folders.size() + 1;
        }
    }

}
