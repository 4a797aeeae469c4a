package unnamed;

/** A route's colour as passed around with its waypoints (null: the default colour). */
public final class ColorUtils {
    public final int color;

    public ColorUtils(int color) {
        this.color = color;
    }
}
