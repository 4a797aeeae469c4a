/*
 * Collects each change of the folders query and rebuilds the picker adapter's items from the full
 * current list. In one pass, folders are grouped by parent uuid: those without a parent go to a
 * top-level list, the rest go to a map from parent uuid to children. The item list is then cleared
 * and the fixed entries added. flattenTree walks from the top level down through the map, and
 * rebuildVisible refreshes what is shown. The disabled uuids come from the fragment's
 * disabled_folders argument.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.FolderItem;
import com.garvobex.galileo.models.ModelFolder;

import io.realm.kotlin.notifications.ResultsChange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Rebuilds the folder picker's tree from every folder on each change of the folders (moved from
 * ActionCollector, kind 8): "root" (My Collections) first, "default" when the picker shows it,
 * then the folders nested under their parents, the disabled ones and their subtrees greyed.
 */
public final class FolderTreeCollector implements FlowCollector {
    public final CollectionChooserFragment owner;

    public FolderTreeCollector(CollectionChooserFragment owner) {
        this.owner = owner;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Object obj3 = this.owner;
        ResultsChange tracksState = (ResultsChange) obj;
        CellAdapter cellAdapter = ((CollectionChooserFragment) obj3).getAdapter();
        ArrayList arrayList = cellAdapter.allItems;
        // Throws NullPointerException if the change is null.
        tracksState.getClass();
        CollectionChooserFragment collectionChooser = cellAdapter.owner;
        FragmentActivity activity = collectionChooser.getActivity();
        MainActivity mainActivity = null;
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
        // When the fragment's activity is not a MainActivity, or is null, the adapter is left as
        // it was.
        if (mainActivity != null) {
            List topLevelFolders = new ArrayList();
            HashMap hashMap = new HashMap();
            List forCollectionTree = tracksState.getList();
            forCollectionTree.getClass();
            Iterator listIterator = forCollectionTree.iterator();
            while (listIterator.hasNext()) {
                ModelFolder forCollectionItem = (ModelFolder) listIterator.next();
                List children = topLevelFolders;
                String folderUuid = forCollectionItem.getFolderUuid();
                // A null or empty parent uuid puts the folder at the top level. For example,
                // folder A with no parent and folder B under A give top = [A] and map {A: [B]}.
                if (folderUuid != null && folderUuid.length() != 0) {
                    children = (List) hashMap.get(folderUuid);
                    if (children == null) {
                        children = new ArrayList();
                        hashMap.put(folderUuid, children);
                    }
                }
                children.add(new FolderItem(forCollectionItem));
            }
            // The list is rebuilt from scratch on every change, so nothing of the previous tree is
            // kept. "root" always comes first.
            arrayList.clear();
            arrayList.add(new FolderItem("root", Objects.requireNonNull(mainActivity.getString(R.string.my_collections))));
            if (collectionChooser.getShowDefaultFolder()) {
                arrayList.add(new FolderItem("default", Objects.requireNonNull(mainActivity.getString(R.string.collection_default))));
            }
            // Using a set means a uuid listed twice counts once. Its order follows the argument
            // array.
            LinkedHashSet disabledFolders = new LinkedHashSet();
            Bundle arguments = collectionChooser.getArguments();
            if (arguments != null) {
                String[] stringArray = arguments.getStringArray("disabled_folders");
                if (stringArray != null) {
                    Collections.addAll(disabledFolders, stringArray);
                }
            }
            // flattenTree receives the top level and the child map, so each folder's children are
            // found through its parent's uuid.
            cellAdapter.flattenTree(disabledFolders, topLevelFolders, hashMap, 1, true, new CollectionComparator(17));
            cellAdapter.rebuildVisible();
        }
        // Unit is returned whether or not the tree was rebuilt.
        return Unit.INSTANCE;
    }
}
