/*
 * Coroutine body that writes folder, bookmark and track list items from the Realm database to an
 * output stream in the given format. A single item decides the export header and what goes into
 * the result reference; several items get a generic header and a null result. An analytics event
 * tagged with the export type may be sent. Then, when the export handle is non-zero, each folder,
 * bookmark or track item is looked up by UUID and written, and the export is finished. The
 * progress flag's enabled value is passed to the folder and track writers.
 */
package unnamed;

import com.garvobex.galileo.models.BookmarkItem;
import com.garvobex.galileo.models.FolderItem;
import com.garvobex.galileo.models.ModelBookmark;
import com.garvobex.galileo.models.ModelFolder;
import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.models.TrackItem;
import com.garvobex.galileo.utils.Common;

import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import io.realm.kotlin.Realm;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class ExportContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List                  items;
    public final OutputStream          output;
    public final int                   format;
    public final LinkedHashMap      metadata;
    /**
     * Receives the single exported model object, or null when several items or an item of an
     * unknown kind are exported.
     */
    public final Ref.ObjectRef result;
    public final BooleanFlag         progress;

    public ExportContinuation(List list, OutputStream outputStream, int i, LinkedHashMap linkedHashMap, Ref.ObjectRef holder, BooleanFlag booleanFlag, Continuation continuation) {
        super(2, continuation);
        this.items = list;
        this.output = outputStream;
        this.format = i;
        this.metadata = linkedHashMap;
        this.result = holder;
        this.progress = booleanFlag;
    }

    /**
     * Each invocation builds a fresh copy carrying the same fields, and invoke then runs its body
     * with Unit.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Ref.ObjectRef holder = this.result;
        BooleanFlag booleanFlag = this.progress;
        return new ExportContinuation(this.items, this.output, this.format, this.metadata, holder, booleanFlag, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ExportContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine resumed with a failure, before any database access.
        ResultUtils.throwOnFailure(obj);

        Realm realm = DbHelper.INSTANCE.getRealm();
        // A handle of 0 means no export was started; if it stays 0, nothing is written or
        // finished.
        long l = 0L;
        if (this.items.size() == 1) {
            ListItem2 listItem = (ListItem2) CollectionUtils2.first(this.items);
            if (listItem instanceof FolderItem) {
                // A folder whose UUID is not found leaves the handle at 0 and adds no type, so
                // nothing is exported and the result becomes null.
                ModelFolder modelFolder = ModelFolder.Companion.findByUUID(((FolderItem) listItem).uuid, realm);
                if (modelFolder != null) {
                    Common common = Common.INSTANCE;
                    OutputStream outputStream = this.output;
                    int i2 = this.format;
                    // Only a single folder supplies name, description and date for the header; the
                    // other branches pass nulls and 0.
                    l = common.beginExport(outputStream, i2, "com.example.MapsPro/v6.3.1", modelFolder.getName(), modelFolder.getDescr(), modelFolder.getDate());
                    this.metadata.put("type", "collection");
                }
                this.result.element = modelFolder;
            } else if (listItem instanceof BookmarkItem) {
                l = Common.INSTANCE.beginExport(this.output, this.format, "com.example.MapsPro/v6.3.1", null, null, 0L);
                this.metadata.put("type", "bookmark");
                // The result object comes from findObject here, while the writing loop below looks
                // the bookmark up again by UUID.
                this.result.element = ((BookmarkItem) listItem).findObject(realm);
            } else if (listItem instanceof TrackItem) {
                l = Common.INSTANCE.beginExport(this.output, this.format, "com.example.MapsPro/v6.3.1", null, null, 0L);
                this.metadata.put("type", "track");
                this.result.element = ((TrackItem) listItem).findObject(realm);
            } else {
                // An item of any other kind sets no type and leaves the handle at 0.
                this.result.element = null;
            }
        } else {
            // An empty list also takes this branch because its size is not 1; the loop then writes
            // nothing, but the export is still begun and finished.
            l = Common.INSTANCE.beginExport(this.output, this.format, "com.example.MapsPro/v6.3.1", null, null, 0L);
            this.metadata.put("type", "objects");
            this.result.element = null;
        }

        if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
            AnalyticsTracker.logEvent(AnalyticsCategory.EXPORT, "Export", null, this.metadata, null, null, 122);
        }

        if (l != 0) {
            List listItem = this.items;
            BooleanFlag mutableLiveData = this.progress;
            Iterator it = listItem.iterator();
            // Items whose model is not found are skipped silently, and items of unknown kinds are
            // ignored.
            while (it.hasNext()) {
                ListItem2 listItem2 = (ListItem2) it.next();
                if (listItem2 instanceof FolderItem) {
                    ModelFolder modelFolder2 = ModelFolder.Companion.findByUUID(listItem2.uuid, realm);
                    if (modelFolder2 != null) {
                        // Folder contents are written by a helper that also receives the progress
                        // flag.
                        ShareHelper.addFolderContents(l, modelFolder2, mutableLiveData.enabled);
                    }
                } else if (listItem2 instanceof BookmarkItem) {
                    ModelBookmark modelBookmark = ModelBookmark.Companion.findByUUID(listItem2.uuid, realm);
                    if (modelBookmark != null) {
                        Common common2 = Common.INSTANCE;
                        String str = modelBookmark.getName();
                        String str2 = modelBookmark.getDescr();
                        long j = modelBookmark.getDate();
                        double latitude = modelBookmark.getLatitude();
                        common2.exportBookmark(l, str, str2, j, latitude, modelBookmark.getLongitude(), modelBookmark.getMapZoom(), modelBookmark.getCategory());
                    }
                } else if (listItem2 instanceof TrackItem) {
                    ModelTrack modelTrack = ModelTrack.Companion.findByUUID(listItem2.uuid, realm);
                    if (modelTrack != null) {
                        Common common3 = Common.INSTANCE;
                        String str3 = modelTrack.getName();
                        String str4 = modelTrack.getDescr();
                        long j2 = modelTrack.getDate();
                        common3.exportTrack(l, str3, str4, j2, modelTrack.getData(), modelTrack.getExtra(), modelTrack.getColor(), mutableLiveData.enabled);
                    }
                }
            }
            Common common4 = Common.INSTANCE;
            // Closes the export only after every item has been written, and only when beginExport
            // returned a non-zero handle.
            common4.finishExport(l);
        }
        return Unit.INSTANCE;
    }
}
