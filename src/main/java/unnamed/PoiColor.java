package unnamed;

import android.graphics.Color;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The colours of bookmark and POI markers (the newer generation of utils/BookmarkColor, with Carrot
 * and Pink added). Arrays of marker images are indexed by ordinal, filled in the order of ALL.
 */
public enum PoiColor {
    Blue(69, 150, 237),
    Green(111, 168, 90),
    Orange(233, 135, 69),
    Purple(157, 95, 163),
    Turquoise(71, 166, 164),
    Red(220, 20, 20),
    Gray(122, 122, 122),
    LightGray(170, 170, 170),
    Carrot(230, 126, 34),
    Pink(232, 98, 160);

    public static final List<PoiColor> ALL = Collections.unmodifiableList(Arrays.asList(values()));

    private final int color;

    PoiColor(int r, int g, int b) {
        this.color = Color.argb(255, r, g, b);
    }

    /** The colour as an ARGB int. */
    public int argb() {
        return color;
    }

    /** The colour a marker background is tinted with. */
    public int tint() {
        return color;
    }
}
