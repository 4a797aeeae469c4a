/*
 * Builds a track's statistics card by driving a Compose Composer directly. StatsSummary and
 * StatsDetails each open a column node, put a header row in it (StatsHeader plus a text button
 * bound to the passed callback) and then add rows of StatsRow value cells. Each composable opens a
 * restart group, works out dirty bits from its arguments, skips its body when nothing changed, and
 * registers a lambda that calls it again on recomposition. Every node is built in the same order:
 * start a reusable node, create or reuse it, set its measure policy, locals and modifier, emit its
 * children, then call endNode. Each start must stay paired with its end.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.font.FontWeight;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.models.TrackStats;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * A track's statistics on its details page (StatsViewHolder through TrackStatsContent), moved out
 * of the renamer's merged DialogHelper unchanged but for its Compose calls, which go to the real
 * API: the summary (distance, duration, climb; More shows the rest) and the details (distance,
 * time, speed and altitude blocks; Less goes back), with their header and value cells. The
 * composables are called on STATS_HELPER; each restarts with its arguments, its changed flags
 * marked forced.
 */
public final class TrackStatsUi {
    /**
     * The single instance every composable here is called on. The class has no instance fields, so
     * sharing it shares no state.
     */
    public static final TrackStatsUi STATS_HELPER = new TrackStatsUi();

    /**
     * In changed, each parameter has a 3-bit slot: selectedUnit at bits 1 to 3, stats at bits 4 to
     * 6, onClose at bits 7 to 9, and bit 0 forces the body to run. Inside a slot the low "same"
     * value (2, 16, 128) means unchanged and the next one (4, 32, 256) means changed.
     */
    public void StatsDetails(int selectedUnit, TrackStats stats, Function0 onClose, Composer composer, int changed) {
        Composer composerImpl = composer;
        // The group key must be the same on every composition of this function. endRestartGroup
        // near the end closes this group.
        composerImpl.startRestartGroup(-1285765112);
        int dirty;
        // A zero slot means the caller does not know whether selectedUnit changed, so the composer
        // compares it with the stored value. For example, changed = 0 and an equal unit gives
        // dirty = 2.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(selectedUnit) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The stats slot uses the same scheme at mask 0x30.
        if ((changed & 0x30) == 0) {
            // Bit 0x40 of changed decides which of the two composer comparisons is used for stats.
            // Either result sets 32 (changed) or 16 (same) in the stats slot.
            dirty |= ((changed & 0x40) == 0 ? composerImpl.changed(stats) : composerImpl.changedInstance(stats)) ? 32 : 16;
        }
        // onClose is compared by instance, so a new lambda object counts as a change even if it
        // does the same thing.
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changedInstance(onClose) ? 256 : 128;
        }
        // 146 is 0x92: bit 1 plus the "same" values 2, 16 and 128 of the selectedUnit, stats and
        // onClose slots. If any of them reports a change (4, 32 or 256), or bit 0 is set, the body
        // runs instead of being skipped.
        if (composerImpl.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            // Every padding in the card derives from this margin: the full value on the sides,
            // half above and below the card content, a quarter above each value row, and the full
            // value above each later block.
            float margin = PrimitiveResources_androidKt.dimensionResource(R.dimen.default_margin, composerImpl, 0);
            Locale locale = CoordinateFormatter.LOCALE_US;
            // The unit depends on the total distance as well as selectedUnit. Changing the
            // distance can change the label and every converted value below.
            DistanceUnit distanceUnit = CoordinateFormatter.chooseDistanceUnit(stats.getDistance(), selectedUnit);
            Modifier modifierCompanion = Modifier.Companion;
            // Modifier order matters here. The side padding comes before the background, so the
            // margin stays outside the coloured card, and the inner padding comes after it, so it
            // falls inside the card.
            Modifier background = ModifierUtils.background(ModifierUtils.paddingEach(modifierCompanion, margin, 0.0F, margin, 0.0F, 10),
                    ColorResources_androidKt.colorResource(R.color.system_background, composerImpl, 0), StatsTextStyles.CARD_SHAPE);
            float halfMargin = margin / 2.0F;
            Modifier cardModifier = ModifierUtils.paddingEach(background, margin, halfMargin, margin, halfMargin, 0);
            // The card is a column with its children at the top and the start edge.
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
            // This hash is passed with the locals to setCompositeKey, so it has to be read before
            // the node is started.
            int columnKey = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap columnLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composerImpl, cardModifier);
            // This node is the whole card. It is closed by the last endNode in the body, after the
            // altitude block.
            composerImpl.startReusableNode();
            boolean inserting = composerImpl.getInserting();
            Function0 nodeConstructor = ComposeUiNode.Companion.getConstructor();
            // On first composition the node is created; on later passes the existing node is
            // reused.
            if (inserting) {
                composerImpl.createNode(nodeConstructor);
            } else {
                composerImpl.useNode();
            }
            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            // The measure policy, then the locals and then the modifier are set, with
            // beforeModifier called before the modifier. Every node block in this class follows
            // this same order.
            ListUtils.set(composerImpl, columnPolicy, setPolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            MenuItemFactory.setCompositeKey(composerImpl, columnLocals, setLocals, columnKey, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ListUtils.set(composerImpl, columnModifier, setModifier);
            // The header row fills the card width and centres the icon, title and button
            // vertically.
            Modifier headerModifier = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
            Alignment.Vertical headerAlignment = Alignment.Companion.getCenterVertically();
            Arrangement.Horizontal rowArrangement = Arrangement.INSTANCE.getStart();
            MeasurePolicy headerPolicy = RowKt.rowMeasurePolicy(rowArrangement, headerAlignment, composerImpl, 48);
            int headerKey = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap headerLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier headerNodeModifier = ComposedModifierKt.materializeModifier(composerImpl, headerModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeConstructor);
            } else {
                composerImpl.useNode();
            }
            ListUtils.set(composerImpl, headerPolicy, setPolicy);
            MenuItemFactory.setCompositeKey(composerImpl, headerLocals, setLocals, headerKey, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            ListUtils.set(composerImpl, headerNodeModifier, setModifier);
            // The title joins the distance string, a bullet separator and the label of the unit
            // chosen above.
            String title = StringResources_androidKt.stringResource(R.string.distance_placeholder, composerImpl, 0) + " \u2022 " + distanceUnit.getLabel();
            TrackStatsUi statsHelper = TrackStatsUi.STATS_HELPER;
            // changed1 = 0 keeps the given icon. The detail headers always carry one.
            statsHelper.StatsHeader(R.drawable.ic_distance, title, composerImpl, 3078, 0);
            // The onClose slot sits at bits 7 to 9 (0x380). Shifting left by 6 moves it to 0xe000,
            // the slot of the fifth argument of ResourceLabelButton. For example, 0x100 << 6 =
            // 0x4000.
            MarkdownText.ResourceLabelButton(R.string.less, null, 0L, 0L, onClose, composerImpl, 0xe000 & dirty << 6);
            // Closes the header row, so the value row that follows becomes a sibling of the header
            // rather than its child.
            composerImpl.endNode();
            // Value rows get a quarter-margin top gap. Block titles further down use the full
            // margin instead.
            float quarterMargin = margin / 4.0F;
            Modifier valuesModifier = SizeKt.fillMaxWidth(
                    ModifierUtils.paddingEach(modifierCompanion, 0.0F, quarterMargin, 0.0F, 0.0F, 13), 1.0F);
            Alignment.Vertical valuesAlignment = Alignment.Companion.getTop();
            MeasurePolicy valuesPolicy = RowKt.rowMeasurePolicy(rowArrangement, valuesAlignment, composerImpl, 0);
            int valuesKey = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap valuesLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier valuesNodeModifier = ComposedModifierKt.materializeModifier(composerImpl, valuesModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeConstructor);
            } else {
                composerImpl.useNode();
            }
            ListUtils.set(composerImpl, valuesPolicy, setPolicy);
            MenuItemFactory.setCompositeKey(composerImpl, valuesLocals, setLocals, valuesKey, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            ListUtils.set(composerImpl, valuesNodeModifier, setModifier);
            // The distance is boxed so it can be passed to the unit converter, which converts from
            // Meters.
            Double distance = stats.getDistance();
            DistanceUnit meters = DistanceUnit.Meters;
            // Uphill and downhill are converted with the same unit chosen for the total distance.
            // All three values therefore share the unit printed in the header.
            statsHelper.StatsRow(CoordinateFormatter.formatDecimal(meters.convert(distance, distanceUnit)), R.string.total, 0,
                    composerImpl, 24582, 4);
            statsHelper.StatsRow(CoordinateFormatter.formatDecimal(meters.convert(stats.getUphill(), distanceUnit)),
                    R.string.uphill, 0, composerImpl, 24582, 4);
            statsHelper.StatsRow(CoordinateFormatter.formatDecimal(meters.convert(stats.getDownhill(), distanceUnit)),
                    R.string.downhill, 0, composerImpl, 24582, 4);
            // Closes the row of the three distance cells. Each cell has weight 1, so the three
            // share the width equally.
            composerImpl.endNode();
            double duration = stats.getDuration();
            // Math.abs(x) <= Double.MAX_VALUE is false for NaN and for both infinities. The
            // duration block therefore appears only for a finite, strictly positive duration.
            if (Math.abs(duration) <= Double.MAX_VALUE && duration > 0.0) {
                // Each branch calls X with its own key and is followed by p(false) on both paths.
                // These calls stay paired whichever branch runs, and the same holds for the speed
                // and altitude branches.
                composerImpl.startReplaceGroup(624351223);
                // The block title gets a full-margin top gap, which sets the duration block apart
                // from the distance rows above it.
                Modifier titleModifier = ModifierUtils.paddingEach(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), 0.0F, margin,
                        0.0F, 0.0F, 13);
                MeasurePolicy titlePolicy = RowKt.rowMeasurePolicy(rowArrangement, headerAlignment, composerImpl, 48);
                int titleKey = Long.hashCode(composerImpl.getCompositeKeyHashCode());
                CompositionLocalMap titleLocals = composerImpl.getCurrentCompositionLocalMap();
                Modifier titleNodeModifier = ComposedModifierKt.materializeModifier(composerImpl, titleModifier);
                composerImpl.startReusableNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(nodeConstructor);
                } else {
                    composerImpl.useNode();
                }
                ListUtils.set(composerImpl, titlePolicy, setPolicy);
                MenuItemFactory.setCompositeKey(composerImpl, titleLocals, setLocals, titleKey, composerImpl);
                ListUtils.beforeModifier(composerImpl);
                ListUtils.set(composerImpl, titleNodeModifier, setModifier);
                statsHelper.StatsHeader(R.drawable.ic_duration, StringResources_androidKt.stringResource(R.string.duration_stats_title, composerImpl, 0),
                        composerImpl, 3078, 0);
                composerImpl.endNode();
                Modifier rowModifier = SizeKt.fillMaxWidth(
                        ModifierUtils.paddingEach(modifierCompanion, 0.0F, quarterMargin, 0.0F, 0.0F, 13), 1.0F);
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(rowArrangement, valuesAlignment, composerImpl, 0);
                int rowKey = Long.hashCode(composerImpl.getCompositeKeyHashCode());
                CompositionLocalMap rowLocals = composerImpl.getCurrentCompositionLocalMap();
                Modifier rowNodeModifier = ComposedModifierKt.materializeModifier(composerImpl, rowModifier);
                composerImpl.startReusableNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(nodeConstructor);
                } else {
                    composerImpl.useNode();
                }
                ListUtils.set(composerImpl, rowPolicy, setPolicy);
                MenuItemFactory.setCompositeKey(composerImpl, rowLocals, setLocals, rowKey, composerImpl);
                ListUtils.beforeModifier(composerImpl);
                ListUtils.set(composerImpl, rowNodeModifier, setModifier);
                // The three duration cells show the total time, the time in motion and the time
                // stopped, each in the short duration format.
                statsHelper.StatsRow(CoordinateFormatter.formatDurationShort(duration), R.string.total_time, 0, composerImpl,
                        24582, 4);
                statsHelper.StatsRow(CoordinateFormatter.formatDurationShort(stats.getTimeInMotion()), R.string.movement_time,
                        0, composerImpl, 24582, 4);
                statsHelper.StatsRow(CoordinateFormatter.formatDurationShort(stats.getTimeStopped()), R.string.idle_time, 0,
                        composerImpl, 24582, 4);
                composerImpl.endNode();
                // Closes the group opened for the visible duration block.
                composerImpl.endReplaceGroup();
            } else {
                // When the block is hidden, an empty group with its own key is still emitted. This
                // keeps the groups that follow in the same position, whichever branch runs.
                composerImpl.startReplaceGroup(624948004);
                composerImpl.endReplaceGroup();
            }
            // The guard is on the quotient. A zero or NaN duration gives an infinite or NaN speed,
            // and a zero distance gives 0, so both cases hide the speed block. For example, 5000 m
            // over 1000 s gives 5.0 and is shown.
            double averageSpeed = stats.getDistance() / duration;
            // For example, 5000 m over 0 s gives Infinity and fails the test. 0 m over 1000 s
            // gives 0.0, which also fails.
            if (Math.abs(averageSpeed) <= Double.MAX_VALUE && averageSpeed != 0.0) {
                composerImpl.startReplaceGroup(625087163);
                // Unlike the distance unit, the speed unit depends only on selectedUnit and not on
                // the size of the value.
                SpeedUnit speedUnit = CoordinateFormatter.speedUnitFor(selectedUnit);
                Modifier titleModifier = ModifierUtils.paddingEach(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), 0.0F, margin,
                        0.0F, 0.0F, 13);
                MeasurePolicy titlePolicy = RowKt.rowMeasurePolicy(rowArrangement, headerAlignment, composerImpl, 48);
                int titleKey = Long.hashCode(composerImpl.getCompositeKeyHashCode());
                CompositionLocalMap titleLocals = composerImpl.getCurrentCompositionLocalMap();
                Modifier titleNodeModifier = ComposedModifierKt.materializeModifier(composerImpl, titleModifier);
                composerImpl.startReusableNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(nodeConstructor);
                } else {
                    composerImpl.useNode();
                }
                ListUtils.set(composerImpl, titlePolicy, setPolicy);
                MenuItemFactory.setCompositeKey(composerImpl, titleLocals, setLocals, titleKey, composerImpl);
                ListUtils.beforeModifier(composerImpl);
                ListUtils.set(composerImpl, titleNodeModifier, setModifier);
                statsHelper.StatsHeader(R.drawable.ic_speed_stats,
                        StringResources_androidKt.stringResource(R.string.speed_placeholder, composerImpl, 0) + " \u2022 " + speedUnit.getLabel(), composerImpl,
                        3078, 0);
                composerImpl.endNode();
                Modifier rowModifier = SizeKt.fillMaxWidth(
                        ModifierUtils.paddingEach(modifierCompanion, 0.0F, quarterMargin, 0.0F, 0.0F, 13), 1.0F);
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(rowArrangement, valuesAlignment, composerImpl, 0);
                int rowKey = Long.hashCode(composerImpl.getCompositeKeyHashCode());
                CompositionLocalMap rowLocals = composerImpl.getCurrentCompositionLocalMap();
                Modifier rowNodeModifier = ComposedModifierKt.materializeModifier(composerImpl, rowModifier);
                composerImpl.startReusableNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(nodeConstructor);
                } else {
                    composerImpl.useNode();
                }
                ListUtils.set(composerImpl, rowPolicy, setPolicy);
                MenuItemFactory.setCompositeKey(composerImpl, rowLocals, setLocals, rowKey, composerImpl);
                ListUtils.beforeModifier(composerImpl);
                ListUtils.set(composerImpl, rowNodeModifier, setModifier);
                Double average = averageSpeed;
                SpeedUnit metersPerSecond = SpeedUnit.MetersPerSecond;
                // The average is treated as metres per second, which matches the distance being
                // converted from Meters, and is converted to the chosen speed unit.
                statsHelper.StatsRow(CoordinateFormatter.formatDecimal(metersPerSecond.convert(average, speedUnit)),
                        R.string.average, 0, composerImpl, 24582, 4);
                // This row divides by time in motion. It only appears when that quotient is finite
                // and the overall average passed the check above.
                double movingAverage = stats.getDistance() / stats.getTimeInMotion();
                // For example, 5000 m with 0 s in motion gives Infinity, so the row is left out. 0
                // m with 0 s gives NaN, which is left out as well.
                if (Math.abs(movingAverage) <= Double.MAX_VALUE) {
                    composerImpl.startReplaceGroup(625489711);
                    statsHelper.StatsRow(CoordinateFormatter.formatDecimal(
                            metersPerSecond.convert(movingAverage, speedUnit)),
                            R.string.movement_average, 0, composerImpl, 24582, 4);
                } else {
                    // Either branch opens a group with its own key, and both are closed by the
                    // single endReplaceGroup below.
                    composerImpl.startReplaceGroup(625532102);
                }
                composerImpl.endReplaceGroup();
                // The maximum speed has no finiteness test of its own. It is shown whenever the
                // speed block is.
                statsHelper.StatsRow(CoordinateFormatter.formatDecimal(metersPerSecond.convert(stats.getMaxSpeed(), speedUnit)),
                        R.string.maximum, 0, composerImpl, 24582, 4);
                // Closes the speed value row. Depending on the moving-average test, it holds two
                // or three cells.
                composerImpl.endNode();
                // Closes the group of the visible speed block.
                composerImpl.endReplaceGroup();
            } else {
                // This is the empty placeholder group for a hidden speed block.
                composerImpl.startReplaceGroup(625833860);
                composerImpl.endReplaceGroup();
            }
            // The altitude block is hidden when the minimum equals the maximum, or when the
            // minimum is NaN or infinite. A NaN minimum fails both the equality and the finiteness
            // test, so it also hides the block.
            if (stats.getMinAltitude() == stats.getMaxAltitude()
                    || !(Math.abs(stats.getMinAltitude()) <= Double.MAX_VALUE)) {
                composerImpl.startReplaceGroup(626957796);
                composerImpl.endReplaceGroup();
            } else {
                // The visible altitude block has its own group key, which differs from that of the
                // hidden branch above.
                composerImpl.startReplaceGroup(625969888);
                // Altitudes use the system's unit rather than the distance-dependent one, so this
                // header may show a different unit than the distance header.
                DistanceUnit altitudeUnit = CoordinateFormatter.unitsForSystem(selectedUnit);
                Modifier titleModifier = ModifierUtils.paddingEach(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), 0.0F, margin,
                        0.0F, 0.0F, 13);
                MeasurePolicy titlePolicy = RowKt.rowMeasurePolicy(rowArrangement, headerAlignment, composerImpl, 48);
                int titleKey = Long.hashCode(composerImpl.getCompositeKeyHashCode());
                CompositionLocalMap titleLocals = composerImpl.getCurrentCompositionLocalMap();
                Modifier titleNodeModifier = ComposedModifierKt.materializeModifier(composerImpl, titleModifier);
                composerImpl.startReusableNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(nodeConstructor);
                } else {
                    composerImpl.useNode();
                }
                ListUtils.set(composerImpl, titlePolicy, setPolicy);
                MenuItemFactory.setCompositeKey(composerImpl, titleLocals, setLocals, titleKey, composerImpl);
                ListUtils.beforeModifier(composerImpl);
                ListUtils.set(composerImpl, titleNodeModifier, setModifier);
                statsHelper.StatsHeader(R.drawable.ic_altitude,
                        StringResources_androidKt.stringResource(R.string.altitude, composerImpl, 0) + " \u2022 " + altitudeUnit.getLabel(), composerImpl, 3078, 0);
                composerImpl.endNode();
                Modifier rowModifier = SizeKt.fillMaxWidth(
                        ModifierUtils.paddingEach(modifierCompanion, 0.0F, quarterMargin, 0.0F, 0.0F, 13), 1.0F);
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(rowArrangement, valuesAlignment, composerImpl, 0);
                int rowKey = Long.hashCode(composerImpl.getCompositeKeyHashCode());
                CompositionLocalMap rowLocals = composerImpl.getCurrentCompositionLocalMap();
                Modifier rowNodeModifier = ComposedModifierKt.materializeModifier(composerImpl, rowModifier);
                composerImpl.startReusableNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(nodeConstructor);
                } else {
                    composerImpl.useNode();
                }
                ListUtils.set(composerImpl, rowPolicy, setPolicy);
                MenuItemFactory.setCompositeKey(composerImpl, rowLocals, setLocals, rowKey, composerImpl);
                ListUtils.beforeModifier(composerImpl);
                ListUtils.set(composerImpl, rowNodeModifier, setModifier);
                // The minimum and maximum altitudes share one row. The climb and descent go into a
                // second row below.
                statsHelper.StatsRow(CoordinateFormatter.makeDistance(stats.getMinAltitude(), false, altitudeUnit).text,
                        R.string.minimum, 0, composerImpl, 24582, 4);
                statsHelper.StatsRow(CoordinateFormatter.makeDistance(stats.getMaxAltitude(), false, altitudeUnit).text,
                        R.string.maximum, 0, composerImpl, 24582, 4);
                composerImpl.endNode();
                // The second altitude row uses the same quarter-margin gap as the other value
                // rows.
                Modifier climbModifier = SizeKt.fillMaxWidth(
                        ModifierUtils.paddingEach(modifierCompanion, 0.0F, quarterMargin, 0.0F, 0.0F, 13), 1.0F);
                MeasurePolicy climbPolicy = RowKt.rowMeasurePolicy(rowArrangement, valuesAlignment, composerImpl, 0);
                int climbKey = Long.hashCode(composerImpl.getCompositeKeyHashCode());
                CompositionLocalMap climbLocals = composerImpl.getCurrentCompositionLocalMap();
                Modifier climbNodeModifier = ComposedModifierKt.materializeModifier(composerImpl, climbModifier);
                composerImpl.startReusableNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(nodeConstructor);
                } else {
                    composerImpl.useNode();
                }
                ListUtils.set(composerImpl, climbPolicy, setPolicy);
                MenuItemFactory.setCompositeKey(composerImpl, climbLocals, setLocals, climbKey, composerImpl);
                ListUtils.beforeModifier(composerImpl);
                ListUtils.set(composerImpl, climbNodeModifier, setModifier);
                statsHelper.StatsRow(CoordinateFormatter.makeDistance(stats.getClimb(), false, altitudeUnit).text,
                        R.string.climb, 0, composerImpl, 24582, 4);
                statsHelper.StatsRow(CoordinateFormatter.makeDistance(stats.getDescent(), false, altitudeUnit).text,
                        R.string.descent, 0, composerImpl, 24582, 4);
                composerImpl.endNode();
                composerImpl.endReplaceGroup();
            }
            // Closes the card column opened at the start of the body.
            composerImpl.endNode();
        } else {
            // When nothing changed, the composer keeps everything emitted last time and jumps to
            // the end of this group.
            composerImpl.skipToGroupEnd();
        }
        // A null scope means there is nothing to restart, and then no lambda is registered.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The last argument is 0 here and 1 in StatsSummary. One class serves both functions
            // and is told which one it stands for.
            scope.updateScope((restart, ignored) -> {
                // The original changed is ORed with bit 0 so that the restarted call runs its
                // body. It then goes through updateChangedFlags before being passed on.
                StatsDetails(selectedUnit, stats, onClose, restart, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Uses the same slot layout as StatsDetails, with onShowAll in place of onClose at bits 7 to
     * 9.
     */
    public void StatsSummary(
            int selectedUnit,
            TrackStats stats,
            Function0 onShowAll,
            Composer composer,
            int changed) {
        Composer composerImpl = composer;
        // This restart group has its own key, which is distinct from the one StatsDetails uses.
        composerImpl.startRestartGroup(-2122183571);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(selectedUnit) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= ((changed & 0x40) == 0 ? composerImpl.changed(stats) : composerImpl.changedInstance(stats)) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changedInstance(onShowAll) ? 256 : 128;
        }
        // This is the same skip test as StatsDetails. 146 = 0x92 means all three parameter slots
        // hold their "same" value and bit 0 is clear.
        if (composerImpl.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            float margin = PrimitiveResources_androidKt.dimensionResource(R.dimen.default_margin, composerImpl, 0);
            Modifier modifierCompanion = Modifier.Companion;
            // The card is built the same way as in StatsDetails, so both variants look alike
            // around their content.
            Modifier background = ModifierUtils.background(ModifierUtils.paddingEach(modifierCompanion, margin, 0.0F, margin, 0.0F, 10),
                    ColorResources_androidKt.colorResource(R.color.system_background, composerImpl, 0), StatsTextStyles.CARD_SHAPE);
            float halfMargin = margin / 2.0F;
            Modifier cardModifier = ModifierUtils.paddingEach(background, margin, halfMargin, margin, halfMargin, 0);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
            int columnKey = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap columnLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composerImpl, cardModifier);
            composerImpl.startReusableNode();
            boolean inserting = composerImpl.getInserting();
            Function0 nodeConstructor = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composerImpl.createNode(nodeConstructor);
            } else {
                composerImpl.useNode();
            }
            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ListUtils.set(composerImpl, columnPolicy, setPolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            MenuItemFactory.setCompositeKey(composerImpl, columnLocals, setLocals, columnKey, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ListUtils.set(composerImpl, columnModifier, setModifier);
            Modifier headerModifier = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
            Alignment.Vertical headerAlignment = Alignment.Companion.getCenterVertically();
            Arrangement.Horizontal rowArrangement = Arrangement.INSTANCE.getStart();
            MeasurePolicy headerPolicy = RowKt.rowMeasurePolicy(rowArrangement, headerAlignment, composerImpl, 48);
            int headerKey = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap headerLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier headerNodeModifier = ComposedModifierKt.materializeModifier(composerImpl, headerModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeConstructor);
            } else {
                composerImpl.useNode();
            }
            ListUtils.set(composerImpl, headerPolicy, setPolicy);
            MenuItemFactory.setCompositeKey(composerImpl, headerLocals, setLocals, headerKey, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            ListUtils.set(composerImpl, headerNodeModifier, setModifier);
            // The summary header shows only the statistics title. It does not put a unit in the
            // title.
            String title = StringResources_androidKt.stringResource(R.string.statistics, composerImpl, 0);
            TrackStatsUi statsHelper = TrackStatsUi.STATS_HELPER;
            // changed1 = 1 marks the icon as defaulted. The 0 passed here is ignored, and the
            // header is drawn without an icon.
            statsHelper.StatsHeader(0, title, composerImpl, 3078, 1);
            // This is the same slot move as in StatsDetails: onShowAll's bits 7 to 9 shifted by 6
            // land in 0xe000, the fifth argument's slot.
            MarkdownText.ResourceLabelButton(R.string.more, null, 0L, 0L, onShowAll, composerImpl, 0xe000 & dirty << 6);
            composerImpl.endNode();
            // All summary cells sit in a single row, which fills the width and has a
            // quarter-margin top gap.
            Modifier valuesModifier = ModifierUtils.paddingEach(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), 0.0F,
                    margin / 4.0F, 0.0F, 0.0F, 13);
            MeasurePolicy valuesPolicy = RowKt.rowMeasurePolicy(rowArrangement, Alignment.Companion.getTop(), composerImpl, 0);
            int valuesKey = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap valuesLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier valuesNodeModifier = ComposedModifierKt.materializeModifier(composerImpl, valuesModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeConstructor);
            } else {
                composerImpl.useNode();
            }
            ListUtils.set(composerImpl, valuesPolicy, setPolicy);
            MenuItemFactory.setCompositeKey(composerImpl, valuesLocals, setLocals, valuesKey, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            ListUtils.set(composerImpl, valuesNodeModifier, setModifier);
            Locale locale = CoordinateFormatter.LOCALE_US;
            // The summary rows pass icons with changed1 = 0, so StatsRow draws them. The detail
            // rows pass changed1 = 4, which forces their icon to 0. The distance text comes from
            // makeScaledDistance using selectedUnit.
            statsHelper.StatsRow(CoordinateFormatter.makeScaledDistance(stats.getDistance(), selectedUnit).text,
                    R.string.distance_placeholder, R.drawable.ic_distance, composerImpl, 24582, 0);
            // With the duration row hidden, the row holds two cells with weight 1 each, so each
            // takes half of the width instead of a third.
            double duration = stats.getDuration();
            // This is a plain positive test. NaN and zero durations hide the duration row, but an
            // infinite duration is still shown.
            if (duration > 0.0) {
                composerImpl.startReplaceGroup(388241585);
                statsHelper.StatsRow(CoordinateFormatter.formatDurationShort(duration), R.string.duration,
                        R.drawable.ic_duration, composerImpl, 24582, 0);
            } else {
                // Either branch opens a group with its own key. Both are closed by the shared
                // endReplaceGroup.
                composerImpl.startReplaceGroup(-849331066);
            }
            composerImpl.endReplaceGroup();
            DistanceUnit altitudeUnit = CoordinateFormatter.unitsForSystem(selectedUnit);
            // The climb row is always drawn, whatever the duration. Its unit comes from the unit
            // system rather than from the distance.
            statsHelper.StatsRow(CoordinateFormatter.makeDistance(stats.getClimb(), false, altitudeUnit).text,
                    R.string.climb, R.drawable.ic_climb, composerImpl, 24582, 0);
            // Closes the value row and then, with the next call, the card column, matching the two
            // nodes left open.
            composerImpl.endNode();
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope((restart, ignored) -> {
                StatsSummary(selectedUnit, stats, onShowAll, restart, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * In changed, icon has the slot at bits 4 to 6 and title the slot at bits 7 to 9. changed1 bit
     * 0 marks the icon as defaulted.
     */
    public void StatsHeader(int icon, String title, Composer composer, int changed, int changed1) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1178922890);
        int iconDefault = changed1 & 1;
        int dirty;
        // Bit 1 of changed1 marks the icon as defaulted. Its slot is then filled with 0x30 without
        // asking the composer, and the body later forces icon to 0, so nothing is drawn for it.
        if (iconDefault != 0) {
            dirty = changed | 0x30;
        } else {
            // When the icon is not defaulted, it is always compared by the composer, and the
            // result is ORed into the caller's bits.
            dirty = changed | (composerImpl.changed(icon) ? 32 : 16);
        }
        // The title is always compared by the composer, whatever the caller passed for that slot.
        int dirtyTitle = dirty | (composerImpl.changed(title) ? 256 : 128);
        // 146 is 0x92: bit 1 plus the "same" values 16 and 128 of the icon and title slots. A
        // defaulted icon is pre-set to 0x30, which includes 16, so it never forces a redraw on its
        // own.
        if (composerImpl.shouldExecute((dirtyTitle & 0x93) != 146, dirtyTitle & 1)) {
            // The defaulted icon is replaced only inside the body. A skipped pass keeps whatever
            // was drawn before.
            if (iconDefault != 0) {
                icon = 0;
            }
            Modifier modifierCompanion = Modifier.Companion;
            // An icon of 0 means no icon. An empty group with its own key is emitted instead,
            // which keeps the title's group position the same in both cases.
            if (icon != 0) {
                composerImpl.startReplaceGroup(926472224);
                // The shift moves the icon slot from bits 4 to 6 down to bits 1 to 3, the
                // first-argument slot of the resource call. For example, 0x20 >> 3 = 0x4.
                TintedIcon.draw(PainterResources_androidKt.painterResource(icon, composerImpl, dirtyTitle >> 3 & 0xe), "Statistics Icon",
                        ModifierUtils.paddingEach(modifierCompanion, 0.0F, 0.0F, 4.0F, 0.0F, 11), ColorResources_androidKt.colorResource(R.color.stats_icon, composerImpl, 0),
                        composerImpl, 56, 0);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(-1343938004);
                composerImpl.endReplaceGroup();
            }
            // The title takes all the row width left after the icon, so the button passed by the
            // caller ends up at the end of the row.
            StatsTextStyles.text(title, RowScopeInstance.INSTANCE.weight(modifierCompanion, 1.0F, true), ColorResources_androidKt.colorResource(R.color.primary_label, composerImpl, 0), StatsTextStyles.PRIMARY, null, 0, composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // icon is reassigned above, so a final copy is needed for the lambda. The restart
            // reuses the value that was actually drawn, and changed1 is passed on unchanged.
            final int drawnIcon = icon;
            scope.updateScope((restart, ignored) -> {
                StatsHeader(drawnIcon, title, restart, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changed1);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * leading is the value text, with its slot at bits 4 to 6. trailing is the label's string
     * resource id, at bits 7 to 9. icon is at bits 10 to 12, and changed1 bit value 4 marks it as
     * defaulted.
     */
    public void StatsRow(String leading, int trailing, int icon, Composer composer2, int changed, int changed1) {
        Composer composerImpl = composer2;
        composerImpl.startRestartGroup(-915867546);
        // The value text and the label id are always compared by the composer, and the results are
        // ORed into the caller's bits.
        int dirty = changed | (composerImpl.changed(leading) ? 32 : 16) | (composerImpl.changed(trailing) ? 256 : 128);
        int iconDefault = changed1 & 4;
        int dirtyIcon;
        // Bit value 4 of changed1 marks icon, the third parameter, as defaulted. 0xc00 fills its
        // slot at bits 10 to 11 without a composer call, and icon is then forced to 0.
        if (iconDefault != 0) {
            dirtyIcon = dirty | 0xc00;
        } else {
            dirtyIcon = dirty | (composerImpl.changed(icon) ? 2048 : 1024);
        }
        // 1170 is 0x492: bit 1 plus the "same" values 16, 128 and 1024 of the leading, trailing
        // and icon slots. Any other combination under mask 0x493 runs the body.
        if (composerImpl.shouldExecute((dirtyIcon & 0x493) != 1170, dirtyIcon & 1)) {
            if (iconDefault != 0) {
                icon = 0;
            }
            Modifier modifierCompanion = Modifier.Companion;
            // Each cell has weight 1 and an end padding of 8, so cells in one row share the width
            // equally. For example, three cells each take a third.
            Modifier cellModifier = ModifierUtils.paddingEach(RowScopeInstance.INSTANCE.weight(modifierCompanion, 1.0F, true), 0.0F, 0.0F, 8.0F, 0.0F, 11);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
            int columnKey = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap columnLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composerImpl, cellModifier);
            composerImpl.startReusableNode();
            boolean inserting = composerImpl.getInserting();
            Function0 nodeConstructor = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composerImpl.createNode(nodeConstructor);
            } else {
                composerImpl.useNode();
            }
            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ListUtils.set(composerImpl, columnPolicy, setPolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            MenuItemFactory.setCompositeKey(composerImpl, columnLocals, setLocals, columnKey, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ListUtils.set(composerImpl, columnModifier, setModifier);
            // With an icon, the value sits in a row after the icon. Without one, the value text is
            // emitted directly in the cell column.
            if (icon != 0) {
                composerImpl.startReplaceGroup(-1356382822);
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), composerImpl, 0);
                int rowKey = Long.hashCode(composerImpl.getCompositeKeyHashCode());
                CompositionLocalMap rowLocals = composerImpl.getCurrentCompositionLocalMap();
                Modifier rowNodeModifier = ComposedModifierKt.materializeModifier(composerImpl, modifierCompanion);
                composerImpl.startReusableNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(nodeConstructor);
                } else {
                    composerImpl.useNode();
                }
                ListUtils.set(composerImpl, rowPolicy, setPolicy);
                MenuItemFactory.setCompositeKey(composerImpl, rowLocals, setLocals, rowKey, composerImpl);
                ListUtils.beforeModifier(composerImpl);
                ListUtils.set(composerImpl, rowNodeModifier, setModifier);
                // The shift moves the icon slot from bits 10 to 12 down to bits 1 to 3. For
                // example, 0x800 >> 9 = 0x4.
                TintedIcon.draw(PainterResources_androidKt.painterResource(icon, composerImpl, dirtyIcon >> 9 & 0xe), "Statistics icon",
                        ModifierUtils.paddingEach(modifierCompanion, 0.0F, 0.0F, 4.0F, 0.0F, 11), ColorResources_androidKt.colorResource(R.color.stats_icon, composerImpl, 0),
                        composerImpl, 56, 0);
                // The value is drawn in the primary colour and semibold, in the same way in both
                // branches.
                StatsTextStyles.text(leading, modifierCompanion, ColorResources_androidKt.colorResource(R.color.primary_label, composerImpl, 0), StatsTextStyles.PRIMARY, FontWeight.Companion.getSemiBold(), 1, composerImpl, 0);
                composerImpl.endNode();
                composerImpl.endReplaceGroup();
            } else {
                // The branch without an icon has its own group key, so switching between the
                // branches replaces the cell content.
                composerImpl.startReplaceGroup(-1355728567);
                StatsTextStyles.text(leading, modifierCompanion, ColorResources_androidKt.colorResource(R.color.primary_label, composerImpl, 0), StatsTextStyles.PRIMARY, FontWeight.Companion.getSemiBold(), 1, composerImpl, 0);
                composerImpl.endReplaceGroup();
            }
            // The label is stacked below the value in the cell column, using the secondary colour
            // and style.
            StatsTextStyles.text(StringResources_androidKt.stringResource(trailing, composerImpl, 0), null, ColorResources_androidKt.colorResource(R.color.secondary_label, composerImpl, 0),
                    StatsTextStyles.SECONDARY, null, 0, composerImpl, 0);
            // Closes the cell column opened at the start of the body.
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // As in StatsHeader, the restart receives the icon after any forcing to 0, together
            // with the unchanged changed1.
            final int drawnIcon = icon;
            scope.updateScope((restart, ignored) -> {
                StatsRow(leading, trailing, drawnIcon, restart, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changed1);
                return Unit.INSTANCE;
            });
        }
    }
}
