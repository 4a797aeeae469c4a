/*
 * Compose content for a collapsible navigation panel: a column padded for the system bars, holding
 * a row with the maneuver icon and distance text, an optional instruction line, and an optional
 * secondary row that shows either lane imagery or a secondary maneuver icon and text. Every value
 * comes from the SettingsItem's state holders. Nodes are emitted straight through the Composer, so
 * each startReusableNode needs its endNode and each startReplaceGroup its endReplaceGroup, in the
 * same nesting on every pass. When the composer reports no change, the whole body is skipped.
 */
package unnamed;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsHolder;
import androidx.compose.foundation.layout.WindowInsetsPaddingKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.PainterResources_androidKt;

import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

public final class ManeuverContent implements Function3 {
    /**
     * Available width; when not in portrait the panel is capped at half of it.
     */
    public final float maxWidth;
    public final Modifier modifier;
    /**
     * Source of every value shown; reading its state holders during composition makes changes to
     * them recompose this content.
     */
    public final SettingsItem state;

    public ManeuverContent(Modifier modifier, SettingsItem settingsItem, float f) {
        this.modifier = modifier;
        this.state = settingsItem;
        this.maxWidth = f;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        AnimatedVisibilityScope CollapsableColumn = (AnimatedVisibilityScope) obj;
        Composer $composer = (Composer) obj2;
        int $changed = ((Integer) obj3).intValue();
        int[] icons = ManeuverTables.maneuverIcons;
        CollapsableColumn.getClass();
        // $changed 16 gives changed false and forced 0, letting the composer skip; 17 or 0 makes
        // the body run.
        boolean changed = ($changed & 17) != 16;
        int forced = $changed & 1;
        Composer composer_impl = $composer;
        if (composer_impl.shouldExecute(changed, forced)) {
            WindowInsets insets = WindowInsetsHolder.Companion.current(composer_impl, 0).getSystemBars();
            // Insets padding is applied before the fixed padding, so the fixed padding is added on
            // top of the system bar space.
            Modifier padded = ModifierUtils.paddingEach(WindowInsetsPaddingKt.windowInsetsPadding(this.modifier, insets), 16.0f, 16.0f, 16.0f, 0.0f, 8);
            SettingsItem state = this.state;
            boolean fillWidth = state.portrait;
            MutableIntState maneuver = state.maneuver;
            // The panel fills the width, which in portrait (fillWidth) is unbounded; otherwise it
            // is capped at half of maxWidth, for example 400 gives 200.
            Modifier modifier = ModifierUtils.paddingEach(ModifierUtils.background(SizeKt.fillMaxWidth(ModifierUtils.widthIn(padded, 0.0f,
                    fillWidth ? Float.POSITIVE_INFINITY : this.maxWidth / 2.0f), 1.0f), ManeuverParts.PANEL_COLOR, ManeuverParts.PANEL_SHAPE), 8.0f, 3.0f, 8.0f, 0.0f, 8);
            // Outer column, arranged from the top and aligned to the start.
            MeasurePolicy h = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer_impl, 48);
            int compoundKeyHash = Long.hashCode(composer_impl.getCompositeKeyHashCode());
            CompositionLocalMap updateScope = composer_impl.getCurrentCompositionLocalMap();
            Modifier composedModifier = ComposedModifierKt.materializeModifier(composer_impl, modifier);
            ComposeUiNode.Companion.getClass();
            composer_impl.startReusableNode();
            // getInserting is true on first composition, when a new layout node must be created;
            // on later passes the existing node is reused.
            if (composer_impl.getInserting()) {
                composer_impl.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer_impl.useNode();
            }
            // Measure policy, composition locals and modifier are then written onto the node, in
            // the same order each time.
            ListUtils.set(composer_impl, h, ComposeUiNode.Companion.getSetMeasurePolicy());
            MenuItemFactory.setCompositeKey(composer_impl, updateScope, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), compoundKeyHash, composer_impl);
            ListUtils.beforeModifier(composer_impl);
            ListUtils.set(composer_impl, composedModifier, ComposeUiNode.Companion.getSetModifier());
            // Inner row for the icon and distance, centred vertically.
            MeasurePolicy h3 = RowKt.rowMeasurePolicy(ManeuverParts.ROW_ARRANGEMENT, Alignment.Companion.getCenterVertically(), composer_impl, 48);
            int rowKeyHash = Long.hashCode(composer_impl.getCompositeKeyHashCode());
            CompositionLocalMap currentScope = composer_impl.getCurrentCompositionLocalMap();
            Modifier composedModifier2 = ComposedModifierKt.materializeModifier(composer_impl, Modifier.Companion);
            composer_impl.startReusableNode();
            if (composer_impl.getInserting()) {
                composer_impl.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer_impl.useNode();
            }
            ListUtils.set(composer_impl, h3, ComposeUiNode.Companion.getSetMeasurePolicy());
            MenuItemFactory.setCompositeKey(composer_impl, currentScope, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), rowKeyHash, composer_impl);
            ListUtils.beforeModifier(composer_impl);
            ListUtils.set(composer_impl, composedModifier2, ComposeUiNode.Companion.getSetModifier());
            // A maneuver of 0 shows no icon; each branch opens its own replace group, so switching
            // between them keeps the slot table aligned.
            if (maneuver.getIntValue() != 0) {
                composer_impl.startReplaceGroup(1819690158);
                int maneuverType = maneuver.getIntValue();
                // Values outside 0..29 fall back to the straight icon instead of indexing past the
                // icons array; e.g. 30 or -1 both show it.
                TintedIcon.draw(PainterResources_androidKt.painterResource(maneuverType >= 0 && maneuverType < 30 ? icons[maneuverType] : com.garvobex.GalileoPro.R.drawable.ic_maneuver_straight, composer_impl, 0),
                        "Maneuver", ModifierUtils.size(Modifier.Companion, 48.0f), ManeuverParts.ON_PANEL, composer_impl, 3512, 0);
                composer_impl.endReplaceGroup();
            } else {
                composer_impl.startReplaceGroup(576080483);
                composer_impl.endReplaceGroup();
            }
            Locale locale = CoordinateFormatter.locale;
            // The title is the distance to the next maneuver in the panel's unit system, not the
            // maneuver shown in the icon.
            String title = CoordinateFormatter.makeDistanceForUnit(state.distanceToNextManeuver.getDoubleValue(), state.unitSystem).toText();
            long onSurface = ManeuverParts.ON_PANEL;
            // The distance uses the same on-panel colour as the icon.
            ManeuverParts.text(title, Modifier.Companion, onSurface, 26.0f, true, 1, composer_impl, 0);
            // Closes the inner row, so the instruction and secondary section below belong to the
            // outer column.
            composer_impl.endNode();
            String primaryText = (String) state.instruction.getValue();
            // A null or blank instruction draws nothing, only an empty group.
            if (primaryText != null && !StringsKt.isBlank(primaryText)) {
                composer_impl.startReplaceGroup(1436823330);
                ManeuverParts.text(primaryText, ModifierUtils.paddingEach(Modifier.Companion, 0.0f, 0.0f, 0.0f, 4.0f, 7), onSurface, 22.0f, true, 4,
                        composer_impl, 0);
                composer_impl.endReplaceGroup();
            } else {
                composer_impl.startReplaceGroup(1437158719);
                composer_impl.endReplaceGroup();
            }
            int secondaryManeuver = state.maneuverSecondary.getIntValue();
            String secondaryText = (String) state.instructionSecondary.getValue();
            List nextActions = (List) state.lanes.getValue();
            // The divider and secondary row appear only when a secondary maneuver, secondary text
            // or a lane list is present.
            if (secondaryManeuver == 0 && (secondaryText == null || StringsKt.isBlank(secondaryText)) && nextActions == null) {
                composer_impl.startReplaceGroup(1438798495);
                composer_impl.endReplaceGroup();
            } else {
                composer_impl.startReplaceGroup(1437494418);
                ManeuverParts.divider(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), 1.0f, ManeuverParts.DIVIDER_COLOR, composer_impl, 6);
                Modifier padding = ModifierUtils.paddingEach(Modifier.Companion, 0.0f, 4.0f, 0.0f, 0.0f, 13);
                // The secondary row is centred horizontally inside the column through
                // ColumnScope.align.
                Modifier aligned = ColumnScopeInstance.INSTANCE.align(padding, Alignment.Companion.getCenterHorizontally());
                MeasurePolicy h4 = RowKt.rowMeasurePolicy(ManeuverParts.ROW_ARRANGEMENT, Alignment.Companion.getCenterVertically(), composer_impl, 0);
                int secondaryKeyHash = Long.hashCode(composer_impl.getCompositeKeyHashCode());
                CompositionLocalMap currentScope2 = composer_impl.getCurrentCompositionLocalMap();
                Modifier composedModifier3 = ComposedModifierKt.materializeModifier(composer_impl, aligned);
                composer_impl.startReusableNode();
                if (composer_impl.getInserting()) {
                    composer_impl.createNode(ComposeUiNode.Companion.getConstructor());
                } else {
                    composer_impl.useNode();
                }
                ListUtils.set(composer_impl, h4, ComposeUiNode.Companion.getSetMeasurePolicy());
                MenuItemFactory.setCompositeKey(composer_impl, currentScope2, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), secondaryKeyHash, composer_impl);
                ListUtils.beforeModifier(composer_impl);
                ListUtils.set(composer_impl, composedModifier3, ComposeUiNode.Companion.getSetModifier());
                // Lanes take precedence: when a lane list exists, the secondary icon and text are
                // not drawn even if set.
                if (nextActions == null) {
                    composer_impl.startReplaceGroup(-318952916);
                    if (secondaryManeuver != 0) {
                        composer_impl.startReplaceGroup(-318855359);
                        // Same 0..29 bounds rule as the main icon, drawn smaller at 32.
                        TintedIcon.draw(PainterResources_androidKt.painterResource(secondaryManeuver >= 0 && secondaryManeuver < 30 ? icons[secondaryManeuver] : com.garvobex.GalileoPro.R.drawable.ic_maneuver_straight, composer_impl,
                                0), "Secondary maneuver", ModifierUtils.size(Modifier.Companion, 32.0f), onSurface, composer_impl, 3512,
                                0);
                        composer_impl.endReplaceGroup();
                    } else {
                        composer_impl.startReplaceGroup(-318497867);
                        composer_impl.endReplaceGroup();
                    }
                    // Blank secondary text is treated like none.
                    if (secondaryText != null && !StringsKt.isBlank(secondaryText)) {
                        composer_impl.startReplaceGroup(1929392110);
                        ManeuverParts.text(secondaryText, Modifier.Companion, onSurface, 22.0f, false, 1, composer_impl, 0);
                        composer_impl.endReplaceGroup();
                    } else {
                        composer_impl.startReplaceGroup(-318139755);
                        composer_impl.endReplaceGroup();
                    }
                    composer_impl.endReplaceGroup();
                } else {
                    composer_impl.startReplaceGroup(-318105903);
                    ManeuverPanel.INSTANCE.renderLanesImage(nextActions, composer_impl, 48);
                    composer_impl.endReplaceGroup();
                }
                // Closes the secondary row node before its group ends.
                composer_impl.endNode();
                composer_impl.endReplaceGroup();
            }
            // Closes the outer column node opened at the start.
            composer_impl.endNode();
        } else {
            // Skipping leaves the nodes emitted last time in place.
            composer_impl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
