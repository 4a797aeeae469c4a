/*
 * Draws a maneuver's lanes side by side into one ARGB bitmap. For each lane it makes one arrow per
 * set direction bit and measures how far left or right turn arrows reach past the straight arrow's
 * width. It sorts the arrows so the turn to take is drawn last. It then sums the lane widths and
 * draws each lane's arrows over one another, lined up on the straight arrow's slot and tinted by
 * their type.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.garvobex.GalileoPro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

/**
 * The lanes of a maneuver (LaneInfo) as one picture, for the navigation panel (ManeuverPanel) and
 * the car screen (AndroidAutoScreen). Moved out of AppHelpers, where the renamer merged it.
 */
public final class LaneBitmap {
    /** The lane direction bits, drawn in this order (then by colour). */
    static final int[] LANE_FLAGS = {2, 4, 8, 16, 32, 64, 128, 256, 512, 1024};
    /** Arrows of the turn to take, of another valid turn, and of the lane's other directions. */
    static final int LANE_ACTIVE = 0xFFFFFFFF;
    /**
     * White at about 70% alpha (0xB3) for a valid turn and about 30% (0x4D) for other directions.
     */
    static final int LANE_VALID = 0xB3FFFFFF;
    static final int LANE_NONE = 0x4DFFFFFF;

    /** One lane's arrows and the room it keeps left and right of the straight arrow. */
    static final class LaneRow {
        final ArrayList<LaneIcon> icons;
        /**
         * Pixels that the widest left arrow reaches past the straight arrow's width, and never
         * less than 5 × density.
         */
        final int leftExtra;
        final int rightExtra;

        LaneRow(ArrayList icons, int leftExtra, int rightExtra) {
            this.icons = icons;
            this.leftExtra = leftExtra;
            this.rightExtra = rightExtra;
        }
    }

    /** One arrow: its drawable, its colour (0 other, 1 valid, 2 to take) and whether it turns left. */
    static final class LaneIcon {
        final Drawable drawable;
        final int type;
        final boolean isLeft;

        LaneIcon(Drawable drawable, int type, boolean isLeft) {
            this.drawable = drawable;
            this.type = type;
            this.isLeft = isLeft;
        }
    }

    private LaneBitmap() {
    }

    /**
     * Takes a list of LaneInfo. If the list is empty, or no lane has a listed bit set, the width
     * or height is 0 and Bitmap.createBitmap throws IllegalArgumentException.
     */
    public static Bitmap buildLaneBitmap(Context context, float density, List lanes) {
        // These getClass calls only throw NullPointerException when the context or a drawable is
        // null.
        context.getClass();
        Drawable straight = ContextCompat.getDrawable(context, R.drawable.lane_straight);
        straight.getClass();
        int count = lanes.size();
        LaneRow[] rows = new LaneRow[count];
        int maxIconHeight = 0;
        for (int idx = 0; idx < count; idx++) {
            ArrayList icons = new ArrayList();
            LaneInfo info = (LaneInfo) lanes.get(idx);
            // The smallest side margin in pixels. For example, density 2 gives 10 px on each side.
            float f = 5.0F * density;
            int maxLeft = MathUtils3.roundToInt(f);
            int maxRight = MathUtils3.roundToInt(f);
            int[] laneFlags = LANE_FLAGS;
            for (int i = 0; i < 10; i++) {
                int flag = laneFlags[i];
                if ((info.directions & flag) != 0) {
                    // flag - 1 masks every lower bit. So for directions 0x102 (bits 2 and 256),
                    // bit 256 takes lane_right_180, while 256 alone takes lane_left_180.
                    boolean isAfterPrev = (info.directions & flag - 1) != 0;
                    int resId;
                    switch (flag) {
                        case 2:
                            resId = R.drawable.lane_straight;
                            break;
                        case 4:
                            resId = R.drawable.lane_left_180;
                            break;
                        case 8:
                            resId = R.drawable.lane_left_90;
                            break;
                        case 16:
                            resId = R.drawable.lane_left_45;
                            break;
                        case 32:
                            resId = R.drawable.lane_right_45;
                            break;
                        case 64:
                            resId = R.drawable.lane_right_90;
                            break;
                        case 128:
                            resId = R.drawable.lane_right_180;
                            break;
                        case 256:
                            resId = isAfterPrev ? R.drawable.lane_right_180 : R.drawable.lane_left_180;
                            break;
                        case 512:
                            resId = R.drawable.lane_left_45;
                            break;
                        case 1024:
                            resId = R.drawable.lane_right_45;
                            break;
                        default:
                            resId = R.drawable.lane_straight;
                            break;
                    }
                    Drawable drawable = ContextCompat.getDrawable(context, resId);
                    drawable.getClass();
                    // Left-ness comes from the chosen resource, so bits 4, 8, 16 and 512 count as
                    // left, and so does bit 256 when no lower bit is set.
                    boolean isLeft = resId == R.drawable.lane_left_180 || resId == R.drawable.lane_left_90 || resId == R.drawable.lane_left_45;
                    if (isLeft) {
                        // Example: a 24 px straight arrow and a 36 px lane_left_90 give 12. This
                        // is kept only if it beats the density floor.
                        maxLeft = Math.max(maxLeft, drawable.getIntrinsicWidth() - straight.getIntrinsicWidth());
                    }
                    boolean isRight = resId == R.drawable.lane_right_180 || resId == R.drawable.lane_right_90 || resId == R.drawable.lane_right_45;
                    if (isRight) {
                        maxRight = Math.max(maxRight, drawable.getIntrinsicWidth() - straight.getIntrinsicWidth());
                    }
                    // One height for the whole bitmap: the tallest arrow of any lane.
                    maxIconHeight = Math.max(maxIconHeight, drawable.getIntrinsicHeight());
                    // The turn to take wins over a valid turn; 0 means neither.
                    int type = (info.activeTurn & flag) != 0 ? 2 : (info.validTurn & flag) != 0 ? 1 : 0;
                    icons.add(new LaneIcon(drawable, type, isLeft));
                }
            }
            Unit unit = Unit.INSTANCE;
            if (icons.size() > 1) {
                // Collections.sort is stable and sorts by ascending type, so a type-2 arrow is
                // drawn after the others and ends up on top of them.
                Collections.sort(icons, (a, b) -> Integer.compare(((LaneIcon) a).type, ((LaneIcon) b).type));
            }
            rows[idx] = new LaneRow(icons, maxLeft, maxRight);
        }
        int totalWidth = 0;
        for (int idx2 = 0; idx2 < count; idx2++) {
            LaneRow laneRow = rows[idx2];
            // Each lane is as wide as the straight arrow plus its two extras, and lanes do not
            // overlap.
            totalWidth += straight.getIntrinsicWidth() + laneRow.leftExtra + laneRow.rightExtra;
        }
        Bitmap result = Bitmap.createBitmap(totalWidth, maxIconHeight, Bitmap.Config.ARGB_8888);
        result.getClass();
        Canvas canvas = new Canvas(result);
        int x = 0;
        for (int idx3 = 0; idx3 < count; idx3++) {
            LaneRow laneRow2 = rows[idx3];
            ArrayList<LaneIcon> icons2 = laneRow2.icons;
            int maxLeftRow = laneRow2.leftExtra;
            Iterator<LaneIcon> it = icons2.iterator();
            while (it.hasNext()) {
                LaneIcon icon = it.next();
                // A left arrow starts further left by its extra width, so its right edge meets the
                // straight arrow's right edge. Straight and right arrows all start at leftExtra
                // and share its left edge.
                int itemX = icon.isLeft ? maxLeftRow - (icon.drawable.getIntrinsicWidth() - straight.getIntrinsicWidth()) : maxLeftRow;
                int type = icon.type;
                int laneColor = type != 1 ? type != 2 ? LANE_NONE : LANE_ACTIVE : LANE_VALID;
                // mutate gives this drawable its own state, so the tint does not reach other users
                // of the same resource.
                Drawable drawable2 = icon.drawable.mutate();
                drawable2.getClass();
                drawable2.setColorFilter(new PorterDuffColorFilter(laneColor, PorterDuff.Mode.SRC_IN));
                int left = itemX + x;
                // The width stays intrinsic, but the height is stretched to the bitmap's full
                // height.
                drawable2.setBounds(left, 0, icon.drawable.getIntrinsicWidth() + left, maxIconHeight);
                drawable2.draw(canvas);
            }
            // Moves to the next lane's slot, with the same width that was summed for totalWidth.
            x += straight.getIntrinsicWidth() + maxLeftRow + laneRow2.rightExtra;
        }
        return result;
    }
}
