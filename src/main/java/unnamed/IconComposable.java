/*
 * Composable lambda that lays out a row: an icon painted from iconRes, then a text label. The
 * label's string resource id is taken from the tint field. Compose calls invoke with a scope, the
 * Composer and an Integer of change flags. The body either emits one layout node that measures as
 * a row (start arrangement, vertically centred) or skips to the end of its group, and it returns
 * Unit in both cases.
 */
package unnamed;


import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class IconComposable implements Function3 {
    public final int iconRes;
    public final int tint;

    public IconComposable(int icon, int tintResId) {
        this.iconRes = icon;
        this.tint = tintResId;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        int intValue = ((Integer) changed).intValue();
        // shouldExecute gets whether (changed & 17) differs from 16, plus the lowest flag bit;
        // e.g. changed = 16 gives false, while 0 or 17 gives true. On false nothing is emitted and
        // skipToGroupEnd keeps the composition in step.
        if (composer2.shouldExecute((intValue & 17) != 16, intValue & 1)) {
            MeasurePolicy rememberedColor = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getCenterVertically(), composer2, 0);
            int hashCode = Long.hashCode(composer2.getCompositeKeyHashCode());
            CompositionLocalMap localDensity = composer2.getCurrentCompositionLocalMap();
            Modifier.Companion Modifier = androidx.compose.ui.Modifier.Companion;
            androidx.compose.ui.Modifier MapGlyphPainters = ComposedModifierKt.materializeModifier(composer2, Modifier);
            // Must stay paired with the endNode below; a new node is created only while the
            // Composer is inserting, otherwise the existing node is reused.
            composer2.startReusableNode();
            if (composer2.getInserting()) {
                composer2.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer2.useNode();
            }
            // The measure policy goes on first, then the composition locals with the composite key
            // hash; beforeModifier runs just before the materialized modifier is set.
            ListUtils.set(composer2, rememberedColor, ComposeUiNode.Companion.getSetMeasurePolicy());
            MenuItemFactory.setCompositeKey(composer2, localDensity, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), hashCode, composer2);
            ListUtils.beforeModifier(composer2);
            ListUtils.set(composer2, MapGlyphPainters, ComposeUiNode.Companion.getSetModifier());
            SubscriptionScreenParts.icon(PainterResources_androidKt.painterResource(iconRes, composer2, 0), "Icon", null, SubscriptionScreenParts.UNSPECIFIED, composer2, 0);
            // The label follows the icon, fills the remaining row width and uses medium font
            // weight.
            SubscriptionScreenParts.text(
                StringResources_androidKt.stringResource(tint, composer2, 0),
                SizeKt.fillMaxWidth(Modifier, 1.0f),
                SubscriptionScreenParts.UNSPECIFIED, 0L, FontWeight.Companion.getMedium(),
                3, null, composer2, 0);
            composer2.endNode();
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
