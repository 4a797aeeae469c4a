package unnamed;

import androidx.compose.ui.node.LayoutNode;

import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Body of the maneuver panel: a column holding a row with the icon and title, optional primary
 * text, and an optional secondary row.
 */
public final class ManeuverContent implements Function3 {
    public final float maxWidth;
    public final Modifier2 modifier;
    public final SettingsItem state;

    public ManeuverContent(Modifier2 modifier, SettingsItem settingsItem, float f) {
        this.modifier = modifier;
        this.state = settingsItem;
        this.maxWidth = f;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ColumnContent CollapsableColumn = (ColumnContent) obj;
        UiComposer $composer = (UiComposer) obj2;
        int $changed = ((Integer) obj3).intValue();
        int[] icons = CommonUtils.icons;
        CollapsableColumn.getClass();
        // Bit 0 forces execution; the value 16 in bits 0 and 4 means the inputs are unchanged, so
        // the body may be skipped.
        boolean changed = ($changed & 17) != 16;
        int forced = $changed & 1;
        UiComposerImpl composer_impl = (UiComposerImpl) $composer;
        if (composer_impl.shouldExecute(forced, changed)) {
            WeakHashMap weakHashMap = StaticCaches.viewCache;
            InsetsValue insets = ParcelAndMiscHelpers.rememberViewHolder(composer_impl).layoutState;
            Modifier2 padded = ByteStrings.padding(InsetsModifiers.applyInsets(this.modifier, insets), 16.0f, 16.0f, 16.0f, 0.0f, 8);
            SettingsItem state = this.state;
            boolean fillWidth = state.fillWidth;
            IntState maneuver = state.maneuver;
            // With fillWidth the width is unbounded; otherwise it is capped at half of maxWidth,
            // for example 400 gives 200.
            Modifier2 modifier = ByteStrings.padding(BackgroundModifiers.background(SizeModifiers.constrainWidth(androidx.compose.foundation.layout.b.k(padded, 0.0f,
                    fillWidth ? Float.POSITIVE_INFINITY : this.maxWidth / 2.0f)), ColorPalette.panelColor, PanelShapes.panel), 8.0f, 3.0f, 8.0f, 0.0f, 8);
            ColumnPolicy h = ColumnLayouts.columnPolicy(ThemeStyles.columnAlignment, composer_impl, 48);
            int compoundKeyHash = Long.hashCode(composer_impl.compositionKey);
            LocalValuesMap updateScope = composer_impl.currentScope();
            Modifier2 composedModifier = ListUtils.materialize(composer_impl, modifier);
            NodeDefaults.INSTANCE.getClass();
            composer_impl.endNode();
            if (composer_impl.inserting) {
                // A new layout node is created only on first composition; on recomposition the
                // existing one is reused and then updated.
                composer_impl.createNode(LayoutNode.g0);
            } else {
                composer_impl.useNode();
            }
            // Node updates go in a fixed order: measure policy, locals with the compound key, then
            // the modifier. The row and the secondary row below repeat this order.
            ParcelAndMiscHelpers.updateNode(composer_impl, h, ThemeStyles.setMeasurePolicy);
            NodeHelpers.updateCompositeKey(composer_impl, updateScope, ThemeStyles.setLocals, compoundKeyHash, composer_impl);
            ParcelAndMiscHelpers.finishNodeUpdate(composer_impl);
            ParcelAndMiscHelpers.updateNode(composer_impl, composedModifier, ThemeStyles.setModifier);
            RowPolicy h3 = ComposeCache.rememberValue(CategoryStrategy.rowArrangement, ThemeStyles.rowAlignment, composer_impl, 48);
            int rowKeyHash = Long.hashCode(composer_impl.compositionKey);
            LocalValuesMap currentScope = composer_impl.currentScope();
            Modifier2 composedModifier2 = ListUtils.materialize(composer_impl, EmptyModifier.EMPTY);
            composer_impl.endNode();
            if (composer_impl.inserting) {
                composer_impl.createNode(LayoutNode.g0);
            } else {
                composer_impl.useNode();
            }
            ParcelAndMiscHelpers.updateNode(composer_impl, h3, ThemeStyles.setMeasurePolicy);
            NodeHelpers.updateCompositeKey(composer_impl, currentScope, ThemeStyles.setLocals, rowKeyHash, composer_impl);
            ParcelAndMiscHelpers.finishNodeUpdate(composer_impl);
            ParcelAndMiscHelpers.updateNode(composer_impl, composedModifier2, ThemeStyles.setModifier);
            // Both branches open and close a group with their own key, so the slot table keeps the
            // same structure whether or not the icon is shown.
            if (maneuver.getIntValue() != 0) {
                composer_impl.startReplaceGroup(1819690158);
                int maneuverType = maneuver.getIntValue();
                // Only values 0 to 29 are used to index icons, so icons must hold at least 30
                // entries. Any other value falls back to the straight icon.
                IconHelper.drawIcon(PainterFactory.loadPainter(maneuverType >= 0 && maneuverType < 30 ? icons[maneuverType] : com.garvobex.GalileoPro.R.drawable.ic_maneuver_straight, composer_impl, 0),
                        "Maneuver", androidx.compose.foundation.layout.b.g(EmptyModifier.EMPTY, 48.0f), ThemeColors.onSurface, composer_impl, 3512, 0);
                composer_impl.endGroup(false);
            } else {
                composer_impl.startReplaceGroup(576080483);
                composer_impl.endGroup(false);
            }
            Locale locale = NavigationType.locale;
            // The title depends on both the primary and the secondary value, not on the maneuver
            // shown in the icon.
            String title = NavigationType.fromNavigation(state.primary.getIntValue(), state.secondary.getIntValue()).getText();
            long onSurface = ThemeColors.onSurface;
            ToastPresenter.showText(title, null, onSurface, DimensionUtils.toTextUnit(26), FontFamily2.primary, 0L, null, 0L, 0, false, 1, 0, null, composer_impl, 1597824, 24576, 245674);
            // Closes the row node, so the primary text and the secondary block become children of
            // the column.
            composer_impl.endGroup(true);
            String primaryText = (String) state.primaryText.getValue();
            // Null and blank text are treated alike: neither is drawn.
            if (primaryText != null && !StringChecks.isBlank(primaryText)) {
                composer_impl.startReplaceGroup(1436823330);
                ToastPresenter.showText(primaryText, ByteStrings.padding(EmptyModifier.EMPTY, 0.0f, 0.0f, 0.0f, 4.0f, 7), onSurface, DimensionUtils.toTextUnit(22), FontFamily2.primary, 0L, null, 0L, 2, false, 4, 0, null,
                        composer_impl, 1597872, 24960, 241576);
                composer_impl.endGroup(false);
            } else {
                composer_impl.startReplaceGroup(1437158719);
                composer_impl.endGroup(false);
            }
            int secondaryManeuver = state.secondaryManeuver.getIntValue();
            String secondaryText = (String) state.secondaryText.getValue();
            List nextActions = (List) state.secondaryList.getValue();
            // The divider and the secondary row appear only if at least one of the secondary
            // maneuver, secondary text or lane list is present.
            if (secondaryManeuver == 0 && (secondaryText == null || StringChecks.isBlank(secondaryText)) && nextActions == null) {
                composer_impl.startReplaceGroup(1438798495);
                composer_impl.endGroup(false);
            } else {
                composer_impl.startReplaceGroup(1437494418);
                CategoryStrategy.drawDivider(androidx.compose.foundation.layout.b.c(EmptyModifier.EMPTY, 1.0f), 1.0f, ColorPalette.dividerColor, composer_impl, 6, 0);
                Modifier2 padding = ByteStrings.padding(EmptyModifier.EMPTY, 0.0f, 4.0f, 0.0f, 0.0f, 13);
                Modifier2 aligned = padding.then(new AlignModifier(ThemeStyles.secondaryAlignment));
                RowPolicy h4 = ComposeCache.rememberValue(CategoryStrategy.rowArrangement, ThemeStyles.secondaryRowAlignment, composer_impl, 0);
                int secondaryKeyHash = Long.hashCode(composer_impl.compositionKey);
                LocalValuesMap currentScope2 = composer_impl.currentScope();
                Modifier2 composedModifier3 = ListUtils.materialize(composer_impl, aligned);
                composer_impl.endNode();
                if (composer_impl.inserting) {
                    composer_impl.createNode(LayoutNode.g0);
                } else {
                    composer_impl.useNode();
                }
                ParcelAndMiscHelpers.updateNode(composer_impl, h4, ThemeStyles.setMeasurePolicy);
                NodeHelpers.updateCompositeKey(composer_impl, currentScope2, ThemeStyles.setLocals, secondaryKeyHash, composer_impl);
                ParcelAndMiscHelpers.finishNodeUpdate(composer_impl);
                ParcelAndMiscHelpers.updateNode(composer_impl, composedModifier3, ThemeStyles.setModifier);
                // A lane list takes the place of the secondary icon and text; they are drawn only
                // when there is no list.
                if (nextActions == null) {
                    composer_impl.startReplaceGroup(-318952916);
                    if (secondaryManeuver != 0) {
                        composer_impl.startReplaceGroup(-318855359);
                        IconHelper.drawIcon(PainterFactory.loadPainter(secondaryManeuver >= 0 && secondaryManeuver < 30 ? icons[secondaryManeuver] : com.garvobex.GalileoPro.R.drawable.ic_maneuver_straight, composer_impl,
                                0), "Secondary maneuver", androidx.compose.foundation.layout.b.g(EmptyModifier.EMPTY, 32.0f), onSurface, composer_impl, 3512,
                                0);
                        composer_impl.endGroup(false);
                    } else {
                        composer_impl.startReplaceGroup(-318497867);
                        composer_impl.endGroup(false);
                    }
                    if (secondaryText != null && !StringChecks.isBlank(secondaryText)) {
                        composer_impl.startReplaceGroup(1929392110);
                        ToastPresenter.showText(secondaryText, null, onSurface, DimensionUtils.toTextUnit(22), null, 0L, null, 0L, 0, false, 1, 0, null, composer_impl, 24960, 24576,
                                245738);
                        composer_impl.endGroup(false);
                    } else {
                        composer_impl.startReplaceGroup(-318139755);
                        composer_impl.endGroup(false);
                    }
                    composer_impl.endGroup(false);
                } else {
                    composer_impl.startReplaceGroup(-318105903);
                    ValueKind.INSTANCE.renderLanesImage(nextActions, composer_impl, 48);
                    composer_impl.endGroup(false);
                }
                // Closes the secondary row node, then the group that wraps the divider and the
                // row.
                composer_impl.endGroup(true);
                composer_impl.endGroup(false);
            }
            // Closes the column node opened at the start of the body.
            composer_impl.endGroup(true);
        } else {
            // Skipping leaves the previously composed content in place.
            composer_impl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
