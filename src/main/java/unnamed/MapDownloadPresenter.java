/*
 * Runs a prompt offering to download the map under the renderer's centre, and exposes its title,
 * progress, progress visibility and int state as Compose snapshot state for the UI. onMapChanged
 * schedules or runs tryStartDownload. That method picks a map at the centre with nothing on disk,
 * skips maps that are being downloaded, dismissed or timed out, and moves state from 0 to 1 with a
 * title built from the name and server size. updateProgress turns the map's download tasks into a
 * percentage title and a 0–1 progress; dismiss resets the prompt and can persist the map ID as
 * dismissed. Delayed work goes through one main-looper Handler, and pendingAction and pendingCheck
 * are kept so stale callbacks can be removed.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garvobex.GalileoPro.R;

import globus.glmap.GLMapDownloadTask;
import globus.glmap.GLMapInfo;
import globus.glmap.GLMapManager;
import globus.glmap.SelneRexRenderer;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import androidx.compose.runtime.SnapshotIntStateKt;

import kotlin.ranges.RangesKt;

public final class MapDownloadPresenter {
    public GLMapInfo currentInfo;
    public final Handler handler;
    /**
     * Map IDs whose prompt timed out; held in memory only, unlike the persisted dismissed set read
     * from AppSettings.
     */
    public final HashSet ignoredMapIds;
    public Long lastMapId;
    /**
     * The 12 000 ms auto-dismiss callback while it is posted, otherwise null.
     */
    public Runnable pendingAction;
    /**
     * The delayed tryStartDownload posted by onMapChanged while it is waiting, otherwise null.
     */
    public Runnable pendingCheck;
    public final MutableState showProgress;
    public final MutableFloatState progress = PrimitiveSnapshotStateKt.mutableFloatStateOf(0.0f);

    /**
     * 0 means no prompt and tryStartDownload sets 1; onMapChanged does nothing while the value is
     * 2.
     */
    public final MutableIntState state = SnapshotIntStateKt.mutableIntStateOf(0);
    public final MutableState title = StateFactory.mutableStateOf("");

    public MapDownloadPresenter() {
        Boolean bool = Boolean.TRUE;
        this.showProgress = StateFactory.mutableStateOf(bool);
        this.handler = new Handler(Looper.getMainLooper());
        this.ignoredMapIds = new HashSet();
    }

    /**
     * Produces the download string, a space, the name in the user's locale settings and the
     * formatted server size in parentheses; the size uses the same 7 that getDownloadTasks
     * receives elsewhere in this class.
     */
    public static String buildTitle(Context context, GLMapInfo gLMapInfo) {
        AppSettings.INSTANCE.getClass();
        String localizedName = gLMapInfo.getLocalizedName(AppSettings.getLocaleSettings());
        localizedName.getClass();
        long sizeOnServer = gLMapInfo.getSizeOnServer(7);
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(R.string.download));
        sb.append(" ");
        sb.append(localizedName);
        sb.append(" (");
        Locale locale = CoordinateFormatter.LOCALE_US;
        sb.append(CoordinateFormatter.formatFileSize(sizeOnServer));
        sb.append(")");
        return sb.toString();
    }

    /**
     * Removes the auto-dismiss callback from the handler if one is posted and forgets it; does
     * nothing when none is pending.
     */
    public final void cancelPendingAction() {
        Runnable runnable = this.pendingAction;
        if (runnable != null) {
            this.handler.removeCallbacks(runnable);
        }
        this.pendingAction = null;
    }

    public final void tryStartDownload(final Context context, final SelneRexRenderer selneRexRenderer) {
        boolean z = false;
        // Only offers for map source type 3 at zoom 9 or above; in every other case an open prompt
        // is closed without recording a dismissal.
        if (AppSettings.INSTANCE.getMapSource().getType() != 3 || selneRexRenderer.getMapZoom() < 9.0d) {
            dismiss(false);
            return;
        }
        GLMapInfo[] MapsAtPoint = GLMapManager.MapsAtPoint(selneRexRenderer.getMapCenter());
        if (MapsAtPoint == null) {
            dismiss(false);
            return;
        }
        GLMapInfo gLMapInfo = null;
        // Keeps the last map at the point with size 0 on disk for 1, so when several maps are
        // missing, the last one in the array is offered.
        for (GLMapInfo gLMapInfo2 : MapsAtPoint) {
            if (gLMapInfo2.getSizeOnDisk(1) == 0) {
                gLMapInfo = gLMapInfo2;
            }
        }
        if (gLMapInfo == null) {
            dismiss(false);
            return;
        }
        AppSettings appSettings = AppSettings.INSTANCE;
        // The persisted dismissed set and the in-memory timed-out set are only checked while
        // online maps are on; a hit returns without touching any open prompt.
        if (appSettings.getOnlineMapsEnabled()) {
            long mapID = gLMapInfo.getMapID();
            DevOptionKey slotTable = AppSettings.dismissedDownloadRegions;
            DevOption[] kPropertyArr = AppSettings.settingDescriptors;
            if (AppSettings.getStringSet(slotTable, appSettings, kPropertyArr[64]).contains(String.valueOf(mapID))) {
                return;
            }
            if (this.ignoredMapIds.contains(Long.valueOf(gLMapInfo.getMapID()))) {
                return;
            }
        }
        Collection downloadTasks = GLMapManager.getDownloadTasks(gLMapInfo.getMapID(), 7);
        // A download task that already exists for this map means there is nothing to offer, so the
        // method returns before changing any state.
        if (downloadTasks != null && !downloadTasks.isEmpty()) {
            z = true;
        }
        MutableIntState productSource = this.state;
        if (z) {
            return;
        }
        GLMapInfo gLMapInfo3 = this.currentInfo;
        // Nothing happens when the same map is already being prompted. A different map arriving
        // while a prompt is open only swaps the map and title and keeps the timer running.
        if (gLMapInfo3 == null || gLMapInfo3.getMapID() != gLMapInfo.getMapID() || productSource.getIntValue() == 0) {
            if (productSource.getIntValue() != 0) {
                this.currentInfo = gLMapInfo;
                setTitle(buildTitle(context, gLMapInfo));
                return;
            }
            this.currentInfo = gLMapInfo;
            productSource.setIntValue(1);
            setTitle(buildTitle(context, gLMapInfo));
            // Progress is shown only when online maps are on.
            this.showProgress.setValue(Boolean.valueOf(appSettings.getOnlineMapsEnabled()));
            setProgress(0.0f);
            // Cancelling first guarantees that at most one timeout is armed when a new one is
            // posted below.
            cancelPendingAction();
            if (appSettings.getOnlineMapsEnabled()) {
                Runnable postDelayedAction = () -> {
                    // Nobody took the offer: the map is not offered again while this presenter
                    // lives, and the prompt closes.
                    GLMapInfo shown = this.currentInfo;
                    if (shown != null) {
                        this.ignoredMapIds.add(Long.valueOf(shown.getMapID()));
                    }
                    this.pendingAction = null;
                    dismiss(false);
                };
                this.handler.postDelayed(postDelayedAction, 12000L);
                this.pendingAction = postDelayedAction;
            }
        }
    }

    /**
     * Sums total and downloaded over all tasks of the current map. For example, tasks at 300/1000
     * and 200/1000 give 500/2000, a title of the name with 25 passed through formatDecimal plus
     * "%", and progress 0.25. With no tasks or a zero total, the title becomes the name plus an
     * ellipsis and progress is 0.
     */
    public final void updateProgress() {
        GLMapInfo gLMapInfo = this.currentInfo;
        if (gLMapInfo == null) {
            return;
        }
        List downloadTasks = GLMapManager.getDownloadTasks(gLMapInfo.getMapID(), 7);
        AppSettings.INSTANCE.getClass();
        String localizedName = gLMapInfo.getLocalizedName(AppSettings.getLocaleSettings());
        localizedName.getClass();
        if (downloadTasks != null && !downloadTasks.isEmpty()) {
            int i = 0;
            Iterator it = downloadTasks.iterator();
            int i2 = 0;
            while (it.hasNext()) {
                i2 += ((GLMapDownloadTask) it.next()).total;
            }
            Iterator it2 = downloadTasks.iterator();
            while (it2.hasNext()) {
                i += ((GLMapDownloadTask) it2.next()).downloaded;
            }
            if (i2 > 0) {
                Locale locale = CoordinateFormatter.LOCALE_US;
                StringBuilder sb = new StringBuilder();
                sb.append(localizedName);
                sb.append(" (");
                sb.append(CoordinateFormatter.formatDecimal((i * 100.0d) / i2));
                sb.append("%)");
                setTitle(sb.toString());
                // The ratio is clamped to 0–1 so the UI never gets a value outside that range,
                // even if downloaded exceeds total.
                setProgress(RangesKt.coerceIn((float) i / i2, 0.0f, 1.0f));
                return;
            }
            setTitle(localizedName.concat("\u2026"));
            setProgress(0.0f);
            return;
        }
        setTitle(localizedName.concat("\u2026"));
        setProgress(0.0f);
    }

    /**
     * When z is true and a map is shown, adds its ID to the persisted dismissed set, so later
     * tryStartDownload calls skip it while online maps are on. In every case it cancels the timer,
     * sets state 0, clears the current map and zeroes progress; title and showProgress keep their
     * values.
     */
    public final void dismiss(boolean z) {
        GLMapInfo gLMapInfo = this.currentInfo;
        if (z && gLMapInfo != null) {
            long mapID = gLMapInfo.getMapID();
            AppSettings appSettings = AppSettings.INSTANCE;
            appSettings.getClass();
            DevOptionKey slotTable = AppSettings.dismissedDownloadRegions;
            DevOption[] kPropertyArr = AppSettings.settingDescriptors;
            Set stringSet = AppSettings.getStringSet(slotTable, appSettings, kPropertyArr[64]);
            String valueOf = String.valueOf(mapID);
            if (!stringSet.contains(valueOf)) {
                AppSettings.setStringSet(slotTable, appSettings, kPropertyArr[64], SetUtils.plus(stringSet, valueOf));
            }
        }
        cancelPendingAction();
        this.state.setIntValue(0);
        this.currentInfo = null;
        this.lastMapId = null;
        setProgress(0.0f);
    }

    /**
     * Ignored while state is 2. Each call removes the previous delayed check, so with state 0 and
     * online maps on the check runs only 2000 ms after the last map change; otherwise it runs at
     * once.
     */
    public final void onMapChanged(Context context, SelneRexRenderer selneRexRenderer) {
        selneRexRenderer.getClass();
        MutableIntState productSource = this.state;
        if (productSource.getIntValue() == 2) {
            return;
        }
        Runnable runnable = this.pendingCheck;
        Handler handler = this.handler;
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        this.pendingCheck = null;
        if (productSource.getIntValue() == 0 && AppSettings.INSTANCE.getOnlineMapsEnabled()) {
            Runnable dispatchTask = () -> tryStartDownload(context, selneRexRenderer);
            handler.postDelayed(dispatchTask, 2000L);
            this.pendingCheck = dispatchTask;
            return;
        }
        tryStartDownload(context, selneRexRenderer);
    }

    public final void setProgress(float f) {
        this.progress.setFloatValue(f);
    }

    public final void setTitle(String str) {
        this.title.setValue(str);
    }
}
