/*
 * Bottom details sheet for one folder, with a list of rows, a bottom bar and map overlays. bind
 * stores the FolderDetailsData, and getRealmItem then loads the folder by uuid from a realm: the
 * default realm, or one opened separately for a deleted folder. getInnerItemsInfo wraps that
 * folder's bookmarks and tracks, and updateMap, onManagerChanged, createItemList and
 * clearExtraView all read it. attachManager calls refresh, which starts a FolderPageObserver
 * coroutine kept in observeJob, and registers the sheet as an overlay listener. onPrepare cancels
 * that coroutine, and onResume also removes the listener.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.ModelDeletedAt;
import com.garvobex.galileo.models.ModelFolder;
import com.garvobex.galileo.models.RealmItem;

import globus.glmap.GLMapBBox;
import globus.glmap.GLMapGesturesDetector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import io.realm.kotlin.Realm;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlinx.coroutines.Job;

public final class FolderSectionCell extends BottomDetailsSheet implements ChartSelectionListener {
   /**
    * Coroutine started by refresh; onPrepare cancels it and sets it back to null.
    */
   public Job observeJob;
   /** The map zooms to the folder's contents once, when the page first meets its details panel. */
   public boolean zoomPending = true;
   /**
    * Written by updateMap; while it is null, the show-on-map button does nothing.
    */
   public GLMapBBox mapBBox;
   /**
    * Set only by bind, and dereferenced without a null check by most methods here, so bind must
    * run before them.
    */
   public FolderDetailsData folderRef;
   /**
    * Realm for a deleted folder, opened on the first getInnerItemsInfo call and reused afterwards.
    */
   private Realm deletedRealm;

   public FolderSectionCell(MainActivity ctx, MapBaseFragment owner, boolean startDeleted) {
      super(ctx, owner, startDeleted);
   }

   @Override
   public final boolean isDeletedMode() {
      return this.folderRef.deleted;
   }

   @Override
   public final DetailsData createDetails() {
      return this.folderRef;
   }

   @Override
   public final BaseViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int itemType) {
      // Only the folder stats layout is built here; any other item type returns null.
      if (itemType == R.layout.cell_folder_stats) {
         View v = Objects.requireNonNull(inflater.inflate(R.layout.cell_folder_stats, parent, false));
         return new FolderStatsViewHolder(this, v);
      }
      return null;
   }

   /**
    * Needs a MainActivity host, an overlay manager from onBind and the folder's items; if any is
    * missing, it returns without changing the map.
    */
   public final void updateMap(boolean animateToBBox) {
      MainActivity mainActivity;
      MapBaseFragment fragment = this.host;
      FragmentActivity hostActivity = fragment.getHostActivity();
      if (hostActivity instanceof MainActivity) {
         mainActivity = (MainActivity)hostActivity;
      } else {
         mainActivity = null;
      }
      if (mainActivity == null) {
         return;
      }
      MapOverlayManager controller = this.overlayManager;
      if (controller == null) {
         return;
      }
      ModelFolder.InnerItemsInfo itemsInfo = this.getInnerItemsInfo();
      if (itemsInfo == null) {
         return;
      }
      controller.showDeleted = this.folderRef.deleted;
      controller.setBookmarks(itemsInfo.getBookmarks());
      controller.onTracksLoaded(itemsInfo.getTracks());

      // Kept in mapBBox so that a later show-on-map click can zoom to the same box.
      GLMapBBox folderBBox = itemsInfo.getBBox(mainActivity);
      this.mapBBox = folderBBox;
      boolean tracksEmpty = itemsInfo.getTracks().isEmpty();
      boolean haveTracks = !tracksEmpty;
      boolean bookmarksEmpty = itemsInfo.getBookmarks().isEmpty();
      boolean haveBookmarks = !bookmarksEmpty;
      if (animateToBBox) {
         // Zooms only when asked, and onBind always asks; the track and bookmark flags come from
         // plain non-emptiness, not visibility.
         controller.showBBox(folderBBox, this.host, Float.NaN, Double.NaN, false, haveTracks, haveBookmarks);
      }
      SlidingDetailsView slidingDetailsView = this.details;
      if (slidingDetailsView != null) {
         // Full screen only when the folder holds neither bookmarks nor tracks: for example, 0
         // bookmarks and 3 tracks gives false.
         slidingDetailsView.setFullScreen(bookmarksEmpty && tracksEmpty);
      }
      fragment.onBackStateChanged(false);
   }

   @Override
   public final boolean handleMapTap(MapAndScreenPoint point) {
      // Map taps are ignored (false) for a deleted folder; otherwise the host handles them.
      return this.isDeletedMode() ? false : this.host.handleMapTap(point, 6, 2);
   }

   public final void onStateChanged(int state) {
   }

   @Override
   public final void onZoomChanged(float slideOffset) {
   }

   @Override
   public final void onBind(MapOverlayManager controller) {
      this.overlayManager = controller;
      this.updateMap(true);
   }

   @Override
   public final void onClick(View view) {
      // A null view gives a null id and falls through to super.onClick.
      Integer id = view != null ? view.getId() : null;
      if (id != null && id.intValue() == R.id.showOnMap) {
         GLMapBBox folderBBox = this.mapBBox;
         if (folderBBox == null) {
            return;
         }
         ModelFolder folder = this.getRealmItem();
         if (folder == null) {
            return;
         }
         // Records the show for this folder's uuid through DbHelper, then zooms to the stored box
         // once the activity is ready.
         DbHelper.withRealm(new FolderShowWrite(folder.getUuid()));
         MapBaseFragment as3Fragment = this.host;
         FragmentActivity hostActivity = as3Fragment.getHostActivity();
         MainActivity mainActivity = null;
         if (hostActivity instanceof MainActivity) {
            mainActivity = (MainActivity)hostActivity;
         }
         if (mainActivity != null) {
            mainActivity.runWhenReady(new FolderMapZoom(mainActivity, folderBBox));
         }
         return;
      }
      super.onClick(view);
   }

   @Override
   public final void onManagerChanged(SlidingDetailsView manager) {
      // Runs its zoom at most once per sheet. If the MainActivity or map controller is not there
      // yet, zoomPending stays true, so a later call retries.
      if (this.zoomPending) {
         MainActivity mainActivity;
         MapBaseFragment fragment = this.host;
         FragmentActivity hostActivity = fragment.getHostActivity();
         if (hostActivity instanceof MainActivity) {
            mainActivity = (MainActivity)hostActivity;
         } else {
            mainActivity = null;
         }
         if (mainActivity == null) {
            return;
         }
         MapOverlayManager currentMapController = fragment.mapController;
         if (currentMapController == null) {
            return;
         }
         // Cleared before the items lookup, so if that lookup fails, the one-time zoom is dropped
         // and not retried.
         this.zoomPending = false;
         ModelFolder.InnerItemsInfo itemsInfo = this.getInnerItemsInfo();
         if (itemsInfo == null) {
            return;
         }
         // True once the manager's stack holds two or more entries: for example, a stack of 2
         // gives true and a stack of 1 gives false.
         boolean stackOfThree = manager.getStack().size() >= 2;
         GLMapBBox folderBBox = itemsInfo.getBBox(mainActivity);
         // Unlike updateMap, uses visible tracks and bookmarks rather than merely present ones.
         boolean haveTracks = itemsInfo.haveVisibleTracks();
         boolean haveBookmarks = itemsInfo.haveVisibleBookmarks();
         currentMapController.showBBox(folderBBox, this.host, Float.NaN, Double.NaN, stackOfThree, haveTracks, haveBookmarks);
      }
   }

   @Override
   public final boolean onMapLongPress(GLMapGesturesDetector gesturesDetector, MapAndScreenPoint mapAndScreenPoint) {
      return false;
   }

   @Override
   public final void attachManager(SlidingDetailsView manager) {
      // The manager is stored before refresh so the sheet has it when rows and observation start;
      // onResume later removes the listener added next.
      this.details = manager;
      this.refresh();
      this.host.overlayListeners.add(this);
   }

   @Override
   public final ArrayList createItemList() {
      MainActivity mainActivity;
      MapBaseFragment fragment = this.host;
      FragmentActivity hostActivity = fragment.getHostActivity();
      if (hostActivity instanceof MainActivity) {
         mainActivity = (MainActivity)hostActivity;
      } else {
         mainActivity = null;
      }
      // Without a MainActivity host or a loadable folder, the list is empty.
      if (mainActivity == null) {
         return new ArrayList<>();
      }
      ModelFolder realmItem = this.getRealmItem();
      if (realmItem == null) {
         return new ArrayList<>();
      }
      // A deleted folder shows only the title, the stats cell and a created/deleted row, with no
      // extras. It gets no rows at all if its deletion record is missing.
      if (this.folderRef.deleted) {
         this.extras = MapsKt.emptyMap();
         ModelDeletedAt modelDeletedAt = this.findDeletedItem();
         if (modelDeletedAt == null) {
            return new ArrayList<>();
         }

         return ListUtils.toArrayList(new ListItem[]{this.titleRow, new ListItem(R.layout.cell_folder_stats, null, 2), BottomDetailsSheet.createdAndDeletedAtItem(mainActivity, realmItem, modelDeletedAt)});
      }
      Pair[] pairs = new Pair[4];
      pairs[0] = new Pair("name", new Integer[]{0});
      pairs[1] = new Pair("descr", new Integer[]{0});
      pairs[2] = new Pair("folderUuid", new Integer[]{3});
      pairs[3] = new Pair("date", new Integer[]{5});
      // Each key maps to a one-element Integer array (name 0, descr 0, folderUuid 3, date 5).
      this.extras = MapsKt.mapOf(pairs);
      FolderCheckedToggle toggle = new FolderCheckedToggle(this);
      ListItem titleCell = ListItem.createItem(0, 3, R.string.collection_default, 0, null);
      ListItem.setIcon(titleCell, R.drawable.ic_default_folder, 0, 6);
      // The toggle is attached to the default-collection row under key 17.
      titleCell.values.put(17, toggle);
      Locale locale = CoordinateFormatter.locale;
      // The created-at template is filled with the folder's date as formatted by
      // CoordinateFormatter.
      return ListUtils.toArrayList(new ListItem[]{this.titleRow, new ListItem(R.layout.cell_folder_stats, null, 2), CellFactory.createSeparator(), this.folderTitleRow, titleCell, ListItemFactory.textItem(String.format(mainActivity.getString(R.string.title_created_at), Arrays.copyOf(new Object[]{CoordinateFormatter.formatDateTime(realmItem.getDate())}, 1)))});
   }

   @Override
   public final void bind(DetailsData data) {
      // Data of any other type is ignored, and the earlier folderRef stays.
      FolderDetailsData folderData = data instanceof FolderDetailsData ? (FolderDetailsData)data : null;
      if (folderData == null) {
         return;
      }
      this.folderRef = folderData;
   }

   @Override
   public final void onPrepare() {
      super.onPrepare();
      Job job = this.observeJob;
      // Cancels the running observer so it stops calling back after preparation.
      if (job != null) {
         job.cancel(null);
      }
      this.observeJob = null;
   }

   @Override
   public final void onResume() {
      // Stops observation through onPrepare, then unregisters from the host's overlay listeners.
      this.onPrepare();
      this.host.overlayListeners.remove(this);
   }

   @Override
   public final void clearExtraView() {
      MainActivity as3Activity;
      FragmentActivity hostActivity = this.host.getHostActivity();
      if (hostActivity instanceof MainActivity) {
         as3Activity = (MainActivity)hostActivity;
      } else {
         as3Activity = null;
      }
      // Leaves the bar untouched when the host, the folder, its items or the bar itself is
      // unavailable.
      if (as3Activity == null) {
         return;
      }
      ModelFolder realmItem = this.getRealmItem();
      if (realmItem == null) {
         return;
      }
      ModelFolder.InnerItemsInfo itemsInfo2 = this.getInnerItemsInfo();
      if (itemsInfo2 == null) {
         return;
      }
      DrawContextHolder bv = createBottomBar(as3Activity, realmItem);
      if (bv == null) {
         return;
      }

      ((ImageButton)bv.routeButton).setVisibility(8);
      ((ImageButton)bv.shareButton).setVisibility(itemsInfo2.getBookmarks().isEmpty()
          && itemsInfo2.getTracks().isEmpty() ? 8 : 0);
      // The icon offers hide while anything in the folder is visible, and show otherwise.
      Integer resId = itemsInfo2.isSomethingVisible()
          ? R.drawable.ic_hide : R.drawable.ic_show;
      ImageView innerCb = (ImageButton)bv.visibilityButton;
      Drawable icon = ContextCompat.getDrawable(as3Activity, resId);
      innerCb.setImageDrawable(icon);
   }

   @Override
   public final void refresh() {
      super.refresh();
      MainActivity as3Activity;
      MapBaseFragment f = this.host;
      FragmentActivity hostActivity = f.getHostActivity();
      if (hostActivity instanceof MainActivity) {
         as3Activity = (MainActivity)hostActivity;
      } else {
         as3Activity = null;
      }
      if (as3Activity == null) {
         return;
      }
      // Starts FolderPageObserver in the scope of the fragment's view lifecycle owner, and keeps
      // the job so onPrepare can cancel it.
      this.observeJob = CoroutineLauncher.launch(LifecycleScopes.scopeOf(f.getViewLifecycleOwner()), null, null,
              new FolderPageObserver(this), 3);
   }

   /**
    * The rows and the bottom bar read again from the folder as it now is (FolderPageCollector, on a
    * change of the data); the observer keeps running.
    */
   public final void reload() {
      this.clearExtraView();
      this.adapter.items = this.createItemList();
      this.adapter.notifyItemsChanged();
   }

   @Override
   public final void buildMenu(DetailsHeader holder, ListItem item) {
      super.buildMenu(holder, item);

      // Set after super.buildMenu so the header icon ends up hidden (GONE) whatever the base set.
      holder.row.icon.setVisibility(8);
   }

   @Override
   public final ModelFolder getRealmItem() {
      // A folder already cached by the base class is reused. Otherwise it is looked up by uuid,
      // and the result, null on any exception, is cached into item.
      RealmItem realmItem = super.getRealmItem();
      if (realmItem == null) {
         FragmentActivity hostActivity = this.host.getHostActivity();
         BaseMapActivity baseMapActivity = hostActivity instanceof BaseMapActivity ? (BaseMapActivity)hostActivity : null;
         GalileoApp app = baseMapActivity != null ? (GalileoApp)baseMapActivity.getApplication() : null;
         if (app == null) {
            return null;
         }
         String uuid = this.folderRef.uuid;
         boolean deleted = this.folderRef.deleted;
         ModelFolder modelFolder;
         try {
            Realm realm;
            if (deleted) {
               // For a deleted folder, the realm is opened on every uncached call here;
               // getInnerItemsInfo caches its own.
               realm = DbHelper.openRealm(app);
            } else {
               realm = DbHelper.INSTANCE.getRealm();
            }
            modelFolder = ModelFolder.Companion.findByUUID(uuid, realm);
         } catch (Exception e) {
            modelFolder = null;
         }
         this.item = modelFolder;
         realmItem = modelFolder;
      }
      // A cached item that is not a ModelFolder gives null.
      if (realmItem instanceof ModelFolder) {
         return (ModelFolder)realmItem;
      }
      return null;
   }

   /**
    * Builds a new InnerItemsInfo on each call, and gives null when the folder is missing or the
    * realm lookup throws.
    */
   public final ModelFolder.InnerItemsInfo getInnerItemsInfo() {
      ModelFolder modelFolder = this.getRealmItem();
      if (modelFolder != null) {
         try {
            Realm realm;
            if (this.folderRef.deleted) {
               FragmentActivity hostActivity = this.host.getHostActivity();
               BaseMapActivity baseMapActivity = hostActivity instanceof BaseMapActivity ? (BaseMapActivity)hostActivity : null;
               GalileoApp app = baseMapActivity != null ? (GalileoApp)baseMapActivity.getApplication() : null;
               // app may be null here; any exception from opening the realm is caught below and
               // gives null. The realm is opened once and reused by later calls.
               realm = this.deletedRealm;
               if (realm == null) {
                  realm = DbHelper.openRealm(app);
                  this.deletedRealm = realm;
               }
            } else {
               realm = DbHelper.INSTANCE.getRealm();
            }
            return new ModelFolder.InnerItemsInfo(modelFolder, realm);
         } catch (Exception e) {
            return null;
         }
      }
      return null;
   }
}
