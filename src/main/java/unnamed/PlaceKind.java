/*
 * Lists the kinds of saved place, each carrying a label string resource plus icon and color
 * drawable resources. It also supplies a lazily built serializer that writes them as lowercase
 * names.
 */
package unnamed;

import com.garvobex.GalileoPro.R;

import java.lang.annotation.Annotation;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.EnumsKt;

@Serializable
public enum PlaceKind {
    HOME(R.string.home, R.drawable.ic_home, R.drawable.cp_home),
    WORK(R.string.work, R.drawable.ic_work, R.drawable.cp_work),
    /**
     * CUSTOM passes 0 as its label resource, so it has no fixed label string.
     */
    CUSTOM(0, R.drawable.ic_favorite, R.drawable.cp_favorite);

    public static final PlaceKindCompanion Companion = new PlaceKindCompanion();

    /**
     * Serial names pair with values() by position, so reordering the constants or the names
     * changes the mapping. PUBLICATION mode may build the serializer more than once under
     * contention, but all callers see one published value.
     */
    public static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> EnumsKt.createAnnotatedEnumSerializer("com.garvobex.galileo.favorites.FavoriteKind", values(), new String[]{"home", "work", "custom"}, new Annotation[][]{null, null, null}, null));
    public final int iconRes;
    public final int colorRes;
    public final int labelRes;

    /**
     * Arguments come in label, icon, color order, which differs from the order the fields are
     * declared.
     */
    PlaceKind(int i, int i2, int i3) {
        this.labelRes = i;
        this.iconRes = i2;
        this.colorRes = i3;
    }
}
