/*
 * Window-insets wrapper whose base behaviour reports nothing: insets queries give Insets.NONE or
 * an empty list, flags are false, and setters and callbacks are no-ops. EMPTY is built once at
 * class load by picking a builder by SDK level and following build, getConsumed, getRootInsets and
 * getInsetsState through each result's impl. equals and hashCode both read the same five getters,
 * so overridden getters take part in both.
 */
package unnamed;

import androidx.core.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class InsetsCompat {
    public static final InsetsState EMPTY;
    public final InsetsState consumed;

    static {
        final int sdk = Build.VERSION.SDK_INT;
        // The first matching threshold wins. Example: SDK 33 fails the 36, 35 and 34 tests and
        // gets ExtendedBase. Any level below 29 gets WindowInsetsImplBase.
        EMPTY = (sdk >= 36 ? new WindowInsetsImplApi36()
                : sdk >= 35 ? new DefaultBinder()
                : sdk >= 34 ? new WindowInsetsImplApi34()
                : sdk >= 31 ? new ExtendedBase()
                : sdk >= 30 ? new WindowInsetsImplApi30()
                : sdk >= 29 ? new WindowInsetsImplApi29() : new WindowInsetsImplBase()).build().impl
                .getConsumed().impl.getRootInsets().impl.getInsetsState();
    }

    /**
     * The same object is returned by getConsumed, getRootInsets and getInsetsState.
     */
    public InsetsCompat(final InsetsState consumed) {
        this.consumed = consumed;
    }

    /**
     * All four offsets are ignored, and the shared EMPTY state is returned.
     */
    public InsetsState inset(final int n, final int n2, final int n3, final int n4) {
        return InsetsCompat.EMPTY;
    }

    public boolean isConsumed() {
        return false;
    }

    public boolean isRound() {
        return false;
    }

    public boolean isVisible(final int n) {
        return true;
    }

    public void reset() {
    }

    public void setBoundingRects(final Rect[][] array) {
    }

    public void setSource(final InsetsSource source) {
    }

    public void setInsets(final Insets[] array) {
    }

    public void setRootInsets(final InsetsState insetsState) {
    }

    public void setStableInsets(final Insets insets2) {
    }

    public void setSystemGestureInsets(final Insets insets2) {
    }

    public void setWaterfallRects(final Rect[][] array) {
    }

    public InsetsState getConsumed() {
        return this.consumed;
    }

    public InsetsState getRootInsets() {
        return this.consumed;
    }

    public InsetsState getInsetsState() {
        return this.consumed;
    }

    public void onFlagsChanged(final int n) {
    }

    public void onRootInsetsChanged(final InsetsState insetsState) {
    }

    public void onViewAttached(final View view) {
    }

    public void onViewDetached(final View view) {
    }

    /**
     * Any InsetsCompat subclass can equal another instance when the consumed and round flags,
     * stable insets, gesture insets and cutout all match. Objects.equals treats two null cutouts
     * as equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InsetsCompat)) {
            return false;
        }
        final InsetsCompat insetsCompat = (InsetsCompat)o;
        return this.isConsumed() == insetsCompat.isConsumed() && this.isRound() == insetsCompat.isRound() && Objects.equals(this.getStableInsets(), insetsCompat.getStableInsets()) && Objects.equals(this.getSystemGestureInsets(), insetsCompat.getSystemGestureInsets()) && Objects.equals(this.getDisplayCutout(), insetsCompat.getDisplayCutout());
    }

    public List<Rect> getBoundingRects(final int n) {
        return Collections.EMPTY_LIST;
    }

    public DisplayCutoutInfo getDisplayCutout() {
        return null;
    }

    public Insets getInsets(final int n) {
        return Insets.NONE;
    }

    /**
     * Mandatory, system-window and tappable insets all delegate to getStableInsets, so overriding
     * that one getter changes all three.
     */
    public Insets getMandatoryInsets() {
        return this.getStableInsets();
    }

    /**
     * A mask with bit 0x8 set raises the illegal-state error named in the message, and any other
     * mask gives Insets.NONE. Example: 0x9 has the bit and fails, while 0x7 returns NONE.
     */
    public Insets getMaxInsets(final int n) {
        if ((n & 0x8) == 0x0) {
            return Insets.NONE;
        }
        StateChecks.throwIllegalState("Unable to query the maximum insets for IME");
        return null;
    }

    public Insets getStableInsets() {
        return Insets.NONE;
    }

    public Insets getSystemGestureInsets() {
        return Insets.NONE;
    }

    public Insets getSystemWindowInsets() {
        return this.getStableInsets();
    }

    public Insets getTappableElementInsets() {
        return this.getStableInsets();
    }

    public List<Rect> getWaterfallRects(final int n) {
        return Collections.EMPTY_LIST;
    }

    @Override
    public int hashCode() {
        // Hashes the same five values that equals compares, so instances that are equal get the
        // same hash.
        return Objects.hash(this.isConsumed(), this.isRound(), this.getStableInsets(), this.getSystemGestureInsets(), this.getDisplayCutout());
    }
}
