package unnamed;

import androidx.compose.ui.node.LayoutNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Composable body that lays out a row with an icon and a text label.
 */
public final class IconComposable implements Function3 {
    public final int iconRes;
    public final int tint;

    public IconComposable(int icon, int tintResId) {
        this.iconRes = icon;
        this.tint = tintResId;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        NodeComposer composer2 = (NodeComposer) composer;
        int intValue = ((Integer) changed).intValue();
        // Runs the body unless bits 0 and 4 of the changed flags are exactly 16. Otherwise, the
        // group is skipped.
        if (composer2.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
            RowPolicy rememberedColor = ComposeCache.rowMeasurePolicy(CategoryStrategy.START, ThemeStyles.CENTER_VERTICALLY, composer2, 0);
            int hashCode = Long.hashCode(composer2.compoundKeyHash);
            NodeScope localDensity = composer2.currentLocals();
            EmptyModifier Modifier = EmptyModifier.EMPTY;
            ModifierChain MapGlyphPainters = ListUtils.materializeModifier(composer2, Modifier);
            NodeHolder.COMPANION.getClass();
            composer2.startReusableNode();
            // A new node is created only while inserting. Otherwise, the existing node is reused.
            if (composer2.inserting) {
                composer2.createNode(LayoutNode.g0);
            } else {
                composer2.useNode();
            }
            // The measure policy, locals and modifier are set in this order, before any child is
            // emitted.
            ParcelAndMiscHelpers.updateNode(composer2, rememberedColor, ThemeStyles.SET_MEASURE_POLICY);
            MenuItemFactory.setCompoundHash(composer2, localDensity, ThemeStyles.SET_LOCALS, hashCode, composer2);
            ParcelAndMiscHelpers.prepareModifier(composer2);
            ParcelAndMiscHelpers.updateNode(composer2, MapGlyphPainters, ThemeStyles.SET_MODIFIER);
            // The icon's content description is the fixed text "Icon".
            CoroutineLauncher.icon(PainterResources.painterFor(iconRes, composer2, 0), "Icon", null, null, null, 0.0f, composer2, 56, 124);
            // The field named tint is passed here as the string resource for the label, and the
            // label fills the remaining row width.
            ToastPresenter.text(
                AnalyticsTracker.stringFor(composer2, tint),
                androidx.compose.foundation.layout.b.c(Modifier, 1.0f),
                0L, TextWeights.MEDIUM, null, 0L,
                new TextAlignValue(3),
                0L, 2,
                false,
                1,
                0, null, composer2, 48, 24960, 240620);
            // Closes the node opened by startReusableNode.
            composer2.endNode(true);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
