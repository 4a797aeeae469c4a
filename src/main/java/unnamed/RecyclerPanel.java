/*
 * Base for a list panel shown in a SlidingDetailsView over a map: it inflates a layout holding a
 * RecyclerView and leaves content to subclasses through bind, createDetails and the empty hook
 * methods. showDetails is the main entry: it runs onPrepare, bind and refresh, then asks the
 * details view to update, optionally queuing a slide animation. Padding and margins follow the map
 * controller's default insets, and setExtraView swaps one extra view in the container, updating
 * padding after each change.
 */
package unnamed;

import androidx.core.graphics.Insets;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.utils.LinearLayoutManagerTracking;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class RecyclerPanel {
    public final int maxSize = Integer.MAX_VALUE;
    public final float ratio = 0.5f;
    public final boolean enabled = true;

    public final boolean reversed;

    @NotNull
    public final MapBaseFragment host;

    @NotNull
    public final ViewGroup container;

    @NotNull
    public final RecyclerView recyclerView;

    public boolean visible = true;

    public View extraView;

    @Nullable
    public SlidingDetailsView details;

    public int selectedIndex = -1;

    public boolean animated = true;

    @NotNull
    public ItemAdapter adapter;

    public RecyclerPanel(@NotNull MainActivity activity, @NotNull MapBaseFragment host, boolean reversed, int layoutId) {
        this.host = host;
        this.reversed = reversed;
        // Inflated with no parent; the root must be a ViewGroup containing a RecyclerView with id
        // recyclerView, or the casts and setup below fail.
        View view = LayoutInflater.from(activity).inflate(layoutId, null, false);
        this.container = (ViewGroup) view;
        View listView = this.container.findViewById(R.id.recyclerView);
        RecyclerView list = (RecyclerView) listView;
        list.setLayoutManager(new LinearLayoutManagerTracking(activity));
        list.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        this.recyclerView = (RecyclerView) listView;
        // The adapter starts with an empty list and is not set on the RecyclerView here.
        this.adapter = new ItemAdapter(activity, null, new ArrayList<>());
    }

    public static void showDetailsAnimated(RecyclerPanel panel, DetailsData data) {
        panel.showDetails(data, true);
    }

    // DELEGATES
    public void onResult(int requestCode, @Nullable Object data) {}
    public void onPrepare() {}

    public void onShow() {}
    public void onHide() {}
    public void onRelease() {}

    public void onScroll(float dx, float dy) {}

    public boolean canHandle(@NotNull MainActivity activity, @NotNull Object item, @Nullable RecyclerPanel resultReceiver) {
        return false;
    }

    public void onManagerChanged(@Nullable SlidingDetailsView manager) {}

    public void onBind(@NotNull MapOverlayManager overlayManager) {}

    public void onResume() {}

    public int getSpacing() {
        return 0;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getMaxSize() {
        return this.maxSize;
    }

    @Nullable
    public Integer getTopOffset() {
        return null;
    }

    @Nullable
    public Integer getBottomOffset() {
        return null;
    }

    public abstract void bind(DetailsData details);

    public abstract DetailsData createDetails();

    /**
     * The default ignores force and returns 2.
     */
    public int resolveState(boolean force) {
        return 2;
    }

    public void clearExtraView() {
        this.setExtraView(null);
    }

    /**
     * The default only removes the extra view, which also updates padding if one was present.
     */
    public void refresh() {
        this.clearExtraView();
    }

    public void updatePadding() {
        // Full screen and missing insets both leave padding and margins untouched.
        if (this.host.isFullScreen()) {
            return;
        }
        MapOverlayManager mapController = this.host.mapController;
        Insets insets = mapController != null ? mapController.defaultInsets : null;
        if (insets == null) return;

        // the first view found of spacer, bottom bar and list takes the bottom inset
        View padBottom = container.findViewById(R.id.bottomSpacer);
        if (padBottom == null) padBottom = container.findViewById(R.id.bottomBar);
        if (padBottom == null) padBottom = container.findViewById(R.id.recyclerView);
        // The recyclerView lookup always succeeds because the constructor found it in container,
        // so padBottom is never null here; only the bottom padding is set and the other three
        // become 0.
        padBottom.setPadding(0, 0, 0, insets.bottom);

        if (this.details == null) return;
        ViewGroup.LayoutParams layoutParams = this.details.getLayoutParams();
        ViewGroup.MarginLayoutParams lp = layoutParams instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) layoutParams
                : null;
        // Only the left and right insets apply to details, and only when its layout params carry
        // margins.
        if (lp != null) {
            lp.leftMargin = insets.left;
            lp.rightMargin = insets.right;
            this.details.setLayoutParams(lp);
        }
    }

    public void attachManager(@NotNull SlidingDetailsView manager) {
        this.details = manager;
        // refresh runs after the new details view is stored.
        this.refresh();
    }

    public final void setExtraView(@Nullable LinearLayout view) {
        // Passing the current view again changes nothing and skips the padding update.
        if (ObjectUtils.areEqual(view, this.extraView)) return;

        View old = this.extraView;
        ViewGroup container = this.container;
        @Nullable View v = old;
        if (v != null) {
            container.removeView((View)v);
        }

        this.extraView = view;
        v = view;
        if (v != null) {
            // The new view is appended after the container's existing children.
            container.addView((View)v);
        }

        this.updatePadding();
    }

    public final void showDetails(@NotNull DetailsData detailsData, boolean animated) {
        // onPrepare, bind and refresh run in that order before the details view is notified.
        this.onPrepare();
        this.bind(detailsData);
        this.refresh();

        // With no details view, neither branch does anything.
        if (!animated) {
            if (this.details != null) {
                this.details.notifyDetailsChanged();
            }
        } else {
            if (this.details != null) {
                SlidingDetailsView sheet = this.details;
                // When given a height, the queued action animates bottomDistance from its value at
                // that time to the height.
                sheet.pendingActions.add((Function1<Integer, Unit>) height -> {
                    sheet.animateBottomDistance(sheet.bottomDistance, height, null);
                    return Unit.INSTANCE;
                });
                this.details.notifyDetailsChanged();
            }
        }
        SlidingDetailsView detailsPanel = this.host.detailsPanel;
        var current = detailsPanel != null ? detailsPanel.getCurrentDetails() : null;
        // resolveState runs only when the host's details panel currently shows this panel; its
        // result is ignored.
        if (current == this) {
            this.resolveState(false);
        }
    }
}
