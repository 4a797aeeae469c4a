/*
 * Snapshots frame and content rectangles for ten inset types from an InsetsState. Callers then
 * store Insets per type bit and call applyInsets, which hands them to overridable callbacks. Types
 * are single-bit masks that TypeIndex maps into ten-slot arrays. Unless setInsetsForTypes has run
 * first, applyInsets returns without calling anything.
 */
package unnamed;

import androidx.core.graphics.Insets;
import android.graphics.Rect;

import java.util.List;

public abstract class ViewInsetsHelper {

    public final InsetsState state;
    /**
     * Ten slots, one per bit from 1 to 512.
     */
    public final Rect[][] frameRects = new Rect[10][];
    public final Rect[][] contentRects = new Rect[10][];
    public Insets[] insets;

    public ViewInsetsHelper() {
        this(new InsetsState((InsetsState) null));
    }

    public ViewInsetsHelper(InsetsState state) {
        this.state = state;
        // Runs inside the constructor, before a subclass's own fields are initialized, so an
        // override must not rely on them.
        computeRects(state);
    }

    public abstract InsetsState createState();

    public void computeRects(InsetsState state) {
        // types are single-bit masks from 1 up to 512
        for (int i = 1; i <= 512; i = i << 1) {
            List<Rect> rects = state.impl.getFrameRects(i);
            int index = TypeIndex.indexOf(i);
            // Converts the list into an array sized to fit, which becomes that type's stored
            // snapshot.
            Rect[] rects2 = rects.toArray(new Rect[rects.size()]);
            frameRects[index] = rects2;

            // type 8 has no content rects
            if (i == 8)
                continue;

            rects = state.impl.getContentRects(i);
            rects2 = rects.toArray(new Rect[rects.size()]);
            contentRects[index] = rects2;
        }
    }

    /**
     * Every set bit of types from 1 to 512 gets the same Insets reference. Higher bits are
     * ignored. The array is created on first use.
     */
    public void setInsetsForTypes(int types, Insets insets) {
        if (this.insets == null) {
            this.insets = new Insets[10];
        }

        for (int i = 1; i <= 512; i = i << 1) {
            if ((types & i) != 0) {
                int cache = TypeIndex.indexOf(i);
                this.insets[cache] = insets;
            }
        }
    }

    public final void applyInsets() {
        if (insets == null)
            return;

        // Slots 0 and 1 are read directly, and their fallbacks come from state types 1 and 2.
        Insets safety = insets[0];
        Insets gesture = insets[1];

        // missing entries fall back to the insets of the current state
        Insets gestureOrDefault = gesture == null ? state.impl.getInsets(2) : gesture;
        // Insets.max keeps the larger value on each edge: safety (0, 40, 0, 0) and gesture (16, 0,
        // 16, 0) give (16, 40, 16, 0).
        onSystemInsets(Insets.max(
            safety == null ? state.impl.getInsets(1) : safety,
            gestureOrDefault
        ));

        // Stable, IME and caption callbacks fire only for stored entries and have no fallback to
        // the state.
        Insets set = insets[TypeIndex.indexOf(16)];
        if (set != null) {
            onStableInsets(set);
        }

        set = insets[TypeIndex.indexOf(32)];
        if (set != null) {
            onImeInsets(set);
        }

        set = insets[TypeIndex.indexOf(64)];
        if (set != null) {
            onCaptionInsets(set);
        }
    }

    public abstract void onSystemInsets(Insets system);

    public void onStableInsets(Insets stable) {}

    public void onImeInsets(Insets ime) {}

    public void onCaptionInsets(Insets caption) {}

    public abstract void onNavigationInsets(Insets navigation);
}
