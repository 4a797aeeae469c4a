/*
 * Checks the spans of car-screen text against fixed sets of allowed span classes. Each instance
 * holds one set in a HashSet built from a list of classes, and the static block creates the shared
 * instances once, when the class loads. checkText runs checkSpans on the text's main span list and
 * then on each variant's list. A disallowed span is reported through Logger2.reportInvalid rather
 * than thrown, so checking never stops the caller.
 */
package unnamed;

import androidx.car.app.model.CarIconSpan;
import androidx.car.app.model.CarText;
import androidx.car.app.model.ClickableSpan;
import androidx.car.app.model.DistanceSpan;
import androidx.car.app.model.DurationSpan;
import androidx.car.app.model.ForegroundCarColorSpan;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class CarSpanAllowList {
    public static final CarSpanAllowList ALL_SPANS;
    public static final CarSpanAllowList COLOR_ONLY;
    public static final CarSpanAllowList DISTANCE_DURATION;
    public static final CarSpanAllowList DISTANCE_DURATION_ICON;
    public static final CarSpanAllowList EMPTY;
    public static final CarSpanAllowList FULL;
    /**
     * Holds the exact span classes accepted; a subclass of an allowed class does not match,
     * because lookups use the span's getClass.
     */
    public final HashSet allowed;

    static {
        // EMPTY accepts no span class, so any span at all in the checked text is reported.
        EMPTY = new CarSpanAllowList(Collections.EMPTY_LIST);
        ALL_SPANS = new CarSpanAllowList(Arrays.asList(new Class[]{CarIconSpan.class, ClickableSpan.class,
                DistanceSpan.class, DurationSpan.class, ForegroundCarColorSpan.class}));
        new CarSpanAllowList(Arrays.asList(new Class[]{ClickableSpan.class, DistanceSpan.class, DurationSpan.class}));
        COLOR_ONLY = new CarSpanAllowList(Arrays.asList(new Class[]{ForegroundCarColorSpan.class}));
        DISTANCE_DURATION = new CarSpanAllowList(Arrays.asList(new Class[]{DistanceSpan.class, DurationSpan.class}));
        DISTANCE_DURATION_ICON = new CarSpanAllowList(Arrays.asList(new Class[]{DistanceSpan.class, DurationSpan.class,
                CarIconSpan.class}));
        new CarSpanAllowList(Arrays.asList(new Class[]{DistanceSpan.class, DurationSpan.class,
                ForegroundCarColorSpan.class}));
        FULL = new CarSpanAllowList(Arrays.asList(new Class[]{DistanceSpan.class, DurationSpan.class,
                ForegroundCarColorSpan.class, CarIconSpan.class}));
    }

    public CarSpanAllowList(List list) {
        // Copying the list into a HashSet collapses duplicate classes and makes each lookup a hash
        // check.
        this.allowed = new HashSet<>(list);
    }

    public final void checkSpans(List list) {
        for (CarText.SpanWrapper wrapper : (List<CarText.SpanWrapper>) list) {
            Class cls = wrapper.getCarSpan().getClass();
            // Only the first disallowed span of a list is reported, because the return ends the
            // scan of that list; checkText still goes on to the variant lists after it.
            if (!this.allowed.contains(cls)) {
                Logger2.reportInvalid("CarSpan type is not allowed: ".concat(cls.getSimpleName()));
                return;
            }
        }
    }

    public final void checkText(CarText carText) {
        checkSpans(carText.getSpans());
        for (List<CarText.SpanWrapper> variantSpans : carText.getSpansForVariants()) {
            checkSpans(variantSpans);
        }
    }
}
