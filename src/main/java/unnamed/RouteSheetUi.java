package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.draw.DrawModifierKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.unit.Density;
import androidx.core.content.ContextCompat;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.WeakHashMap;

import okhttp3.Protocol;
import okio.Buffer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;

/**
 * The route sheet's composables, split off from the map buttons of the merged RouteOverlayUi
 * (MapGestureHandler.ROUTE_UI). The library roles merged with them are in RouteSheetLibraryRoles.
 */
public final class RouteSheetUi {
    public final int keyMode;

    public RouteSheetUi(int keyMode) {
        this.keyMode = keyMode;
    }

    public void drawSearchBar(Composer composer, int changed) {
        BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(535256447);
        // Nothing is compared, so the body is skipped only when the caller marks it unchanged and
        // bit 0 is clear.
        if (composerImpl.shouldExecute((changed & 3) != 2, changed & 1)) {
            Modifier modifier = androidx.compose.foundation.layout.b.h(
                    boxScope.align(Modifier.Companion, Alignment.Companion.getTopCenter()), 36.0F, 10.0F);
            // The value change lambda is remembered once, without keys.
            Object value = composerImpl.rememberedValue();
            if (value == Composer.Companion.getEmpty()) {
                value = new ConstantLambda(27);
                composerImpl.updateRememberedValue(value);
            }
            InteractionModifiers.searchField(modifier, (Function1) value, composerImpl, 48);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ComposableRecompose(this, changed, 20));
        }
    }

    public void drawRouteButton(Modifier modifier, SettingsItem item, Composer composer, int changed) {
        modifier.getClass();
        item.getClass();
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(548178810);
        int dirty;
        // Each parameter has a 3-bit slot in changed. A slot of 0 means the caller did not say, so
        // the value is compared here and marked 4 if changed or 2 if not. Bit 0 is passed
        // separately to shouldExecute.
        if ((changed & 6) == 0) {
            dirty = changed | (composerImpl.changed(modifier) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(item) ? 32 : 16;
        }
        // 0x13 keeps bit 0 and the "unchanged" bits of both slots. 18 is 2 | 16, both unchanged,
        // and only then is the second argument false. The else branch keeps what the previous pass
        // emitted.
        if (composerImpl.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            Painter icon = PainterResources_androidKt.painterResource(
                    item.isNavigating() ? R.drawable.ic_nav_route : R.drawable.ic_nav_gps, composerImpl, 0);
            Painter background = PainterResources_androidKt.painterResource(R.drawable.route_button, composerImpl, 0);
            // The visibility state is cast to Boolean and unboxed, so a null state value throws.
            // The modifier flags move from slot 0xe to 0x70 by << 3.
            CategoryColors.animatedVisibility((Boolean) item.visible.getValue(), modifier,
                    AnimationDefaults.fadeIn(null, 3), AnimationDefaults.fadeOut(null, 3), null,
                    FavoritesHolder.rememberLambda(-576007598, new RouteContentLambda(item, background, icon, 1),
                            composerImpl),
                    composerImpl, dirty << 3 & 0x70 | 0x30d80, 16);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // Whatever is drawn, the completion keeps the original changed value, not dirty.
            scope.updateScope(new RouteSheetRecompose(this, modifier, item, changed, 0));
        }
    }

    /**
     * Draws nothing unless the route has more than two points and the current point is in its
     * list. Each early exit closes the restart group itself and returns before any node is opened.
     */
    public void drawRoutePoints(SettingsItem item, Composer composer, int changed) {
        item.getClass();
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(694912);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changedInstance(item) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if (composerImpl.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            RouteOptions routeOptions = (RouteOptions) item.route.getValue();
            if (routeOptions == null) {
                ScopeUpdateScope scope = composerImpl.endRestartGroup();
                if (scope != null) {
                    scope.updateScope(new RoutePointsRecompose(this, item, changed, 0));
                    return;
                }
                return;
            }
            List points = routeOptions.points;
            RoutePoint currentPoint = (RoutePoint) item.currentPoint.getValue();
            if (currentPoint == null) {
                ScopeUpdateScope scope = composerImpl.endRestartGroup();
                if (scope != null) {
                    scope.updateScope(new RoutePointsRecompose(this, item, changed, 1));
                    return;
                }
                return;
            }
            // indexOf uses equals, so point is the list's own element equal to currentPoint, which
            // may be a different instance.
            int index = points.indexOf(currentPoint);
            // Routes of two points or fewer have no intermediate points to step through, so the
            // row is hidden.
            if (routeOptions.pointCount <= 2 || index < 0) {
                ScopeUpdateScope scope = composerImpl.endRestartGroup();
                if (scope != null) {
                    scope.updateScope(new RoutePointsRecompose(this, item, changed, 2));
                    return;
                }
                return;
            }
            RoutePoint point = (RoutePoint) points.get(index);
            long iconColor = ColorResources_androidKt.colorResource(R.color.tableIcon, composerImpl, 0);
            float toolbarHeight = PrimitiveResources_androidKt.dimensionResource(R.dimen.toolbar_height, composerImpl, 0);
            Modifier modifier = SizeKt.fillMaxWidth(
                    ModifierUtils.height(Modifier.Companion, toolbarHeight), 1.0F);
            Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, composerImpl, 48);
            int keyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, modifier);
            ComposeUiNode.Companion.getClass();
            composerImpl.startReusableNode();
            boolean inserting = composerImpl.getInserting();
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ListUtils.set(composerImpl, rowPolicy, setMeasurePolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            MenuItemFactory.setCompositeKey(composerImpl, locals, setLocals, keyHash, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ListUtils.set(composerImpl, materialized, setModifier);
            boolean changedItem = composerImpl.changedInstance(item);
            Object value = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (changedItem || value == empty) {
                // The previous and next actions are rebuilt when the item instance changes, so
                // they always act on the current item.
                value = new RouteAction(item, 3);
                composerImpl.updateRememberedValue(value);
            }
            ToggleStateCoroutine.iconButton(null, (Function0) value, null, toolbarHeight, Colors.CLEAR,
                    R.drawable.ic_nav_point_prev, iconColor, "Previous Point", composerImpl, 12607488, 5);
            RoutePoint lastPoint = routeOptions.lastPoint();
            RoutePoint emptyPoint = RoutePoint.EMPTY;
            // The marker receives the route's last point to recognise the destination.
            MapGestureHandler.ROUTE_UI.drawTargetMarker(currentPoint, lastPoint, composerImpl, 456);
            Modifier columnModifier = ByteStrings.paddingSymmetric(new WeightModifier(1.0F, true), 4.0F, 0.0F, 2);
            ColumnMeasurePolicy columnPolicy = BoxMeasureFactory.columnPolicy(ThemeStyles.START, composerImpl, 0);
            int keyHash1 = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap locals1 = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized1 = ComposedModifierKt.materializeModifier(composerImpl, columnModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ListUtils.set(composerImpl, columnPolicy, setMeasurePolicy);
            MenuItemFactory.setCompositeKey(composerImpl, locals1, setLocals, keyHash1, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            ListUtils.set(composerImpl, materialized1, setModifier);
            String name = point.name;
            long labelColor = ColorResources_androidKt.colorResource(R.color.primary_label, composerImpl, 0);
            long titleSize = ColorPalette.TITLE_SIZE;
            String etaText = null;
            ToastPresenter.text(name, null, labelColor, titleSize, null, 0L, null, 0L, 2, false, 1, 0, null,
                    composerImpl, 0, 24960, 241642);
            BaseActivity hostActivity = item.owner.fragment.getActivity();
            Activity activity;
            // The subtitle needs a MainActivity host. Any other activity, or none, leaves etaText
            // null.
            if (hostActivity instanceof MainActivity) {
                activity = (MainActivity) hostActivity;
            } else {
                activity = null;
            }
            if (activity != null) {
                Application application = activity.getApplication();
                application.getClass();
                // The application is cast to GalileoApp without a check, so any other Application
                // type throws here.
                RouteInfo routeInfo = ((GalileoApp) application).getRouting().activeRoute;
                if (routeInfo != null) {
                    RouteOptions options = routeInfo.options;
                    Application application2 = activity.getApplication();
                    application2.getClass();
                    NavigationStatus status = ((GalileoApp) application2).getRouting().navigationStatus;
                    if (status != null) {
                        RoutePoint nextPoint = status.nextPoint();
                        // No subtitle is shown when there is no next point or when it is the
                        // route's last point. A negative legIndexOf result also leaves etaText
                        // null.
                        if (nextPoint != null && !nextPoint.equals(options.lastPoint())) {
                            int legIndex = options.legIndexOf(routeInfo.getRoute(), nextPoint);
                            if (legIndex >= 0) {
                                // remaining time and distance up to the next route point
                                double zero = 0.0;
                                double duration = 0.0;
                                double length = 0.0;
                                if (legIndex >= 0) {
                                    // Sums legs 0 through legIndex inclusive, giving the time and
                                    // distance from the route start to nextPoint. legIndex is
                                    // non-negative here, so the loop runs at least once and stops
                                    // at legIndex.
                                    int leg = 0;
                                    while (true) {
                                        duration += routeInfo.getRoute().getDurationOfLeg(leg);
                                        length += routeInfo.getRoute().getLengthOfLeg(leg);
                                        if (leg == legIndex) {
                                            break;
                                        }
                                        leg++;
                                    }
                                }
                                // Elapsed time is total minus remaining, and subtracting it from
                                // the cumulative value leaves what is left to nextPoint. Example:
                                // legs of 600 s and 300 s with legIndex 1 give 900 s. A total of
                                // 1500 s with 1200 s remaining means 300 s elapsed, so 600 s is
                                // shown.
                                double remainingDuration = duration
                                        - (routeInfo.getRoute().getDuration() - status.remainingDuration);
                                // Once the position is past nextPoint the difference turns
                                // negative, and it is shown as zero.
                                double clampedDuration = remainingDuration < 0.0 ? 0.0 : remainingDuration;
                                // Same derivation for length. Example: legs of 4000 m and 2000 m
                                // with legIndex 1 give 6000 m. A total of 9000 m with 8000 m
                                // remaining leaves 5000 m to the point.
                                double remainingLength = length
                                        - (routeInfo.getRoute().getLength() - status.remainingLength);
                                double clampedLength = !(remainingLength < 0.0) ? remainingLength : zero;
                                Locale locale = CoordinateFormatter.LOCALE_US;
                                String durationText = CoordinateFormatter.formatDuration(clampedDuration).asString();
                                // The subtitle is the distance, a bullet, then the duration, in
                                // that order.
                                etaText = MenuItemFactory.concat(
                                        CoordinateFormatter.makeAltitudeDefault(clampedLength).toText(), " \u2022 ",
                                        durationText);
                            }
                        }
                    }
                }
            }
            // Both branches open a replace group with distinct keys. Gaining or losing the
            // subtitle then replaces that subtree rather than shifting the slots after it.
            if (etaText != null) {
                composerImpl.startReplaceGroup(1010360756);
                ToastPresenter.text(etaText, null, ColorResources_androidKt.colorResource(R.color.secondary_label, composerImpl, 0),
                        ColorPalette.SUBTITLE_SIZE, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0,
                        262122);
            } else {
                composerImpl.startReplaceGroup(1256498856);
            }
            // Closes the replace group, then the column node opened for the name and subtitle.
            composerImpl.endReplaceGroup();
            composerImpl.endNode();
            boolean changedItem2 = composerImpl.changedInstance(item);
            Object value2 = composerImpl.rememberedValue();
            if (changedItem2 || value2 == empty) {
                value2 = new RouteAction(item, 4);
                composerImpl.updateRememberedValue(value2);
            }
            ToggleStateCoroutine.iconButton(null, (Function0) value2, null, toolbarHeight, Colors.CLEAR,
                    R.drawable.ic_nav_point_next, iconColor, "Next Point", composerImpl, 12607488, 5);
            composerImpl.endNode();
            CategoryStrategy.divider(null, 0.0F, 0L, composerImpl, 0, 7);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new RoutePointsRecompose(this, item, changed, 3));
        }
    }

    public void drawRouteControls(Modifier modifier, SettingsItem item, Composer composer, int changed) {
        modifier.getClass();
        item.getClass();
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1452416316);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = changed | (composerImpl.changed(modifier) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(item) ? 32 : 16;
        }
        if (composerImpl.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            CategoryColors.animatedVisibility((Boolean) item.visible.getValue(), modifier,
                    AnimationDefaults.fadeIn(null, 3), AnimationDefaults.fadeOut(null, 3), null,
                    FavoritesHolder.rememberLambda(-105329940, new SheetContentLambda(5, item), composerImpl),
                    composerImpl, dirty << 3 & 0x70 | 0x30d80, 16);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new RouteSheetRecompose(this, modifier, item, changed, 1));
        }
    }

    public void drawTargetMarker(RoutePoint item, RoutePoint routePoint, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1938668208);
        int dirty = changed | (composerImpl.changedInstance(item) ? 4 : 2)
                | (composerImpl.changedInstance(routePoint) ? 32 : 16);
        if (composerImpl.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            // The order decides the icon: the current point wins over the finish check, and the
            // finish wins over index 0. A current point that is also last still shows the current
            // icon.
            if (item.isLocationPoint) {
                composerImpl.startReplaceGroup(955665047);
                ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.ic_nav_bottom_start_cur, composerImpl, 0),
                        "Current Target Icon", null, null, null, 0.0F, null, composerImpl, 56, 124);
                composerImpl.endReplaceGroup();
            } else if (item.equals(routePoint)) {
                composerImpl.startReplaceGroup(955669204);
                ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.ic_nav_bottom_finish, composerImpl, 0),
                        "Current Target Icon", null, null, null, 0.0F, null, composerImpl, 56, 124);
                composerImpl.endReplaceGroup();
            } else if (item.ordinal == 0) {
                composerImpl.startReplaceGroup(955673139);
                ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.ic_nav_bottom_start, composerImpl, 0),
                        "Current Target Icon", null, null, null, 0.0F, null, composerImpl, 56, 124);
                composerImpl.endReplaceGroup();
            } else {
                // Any other point shows the start icon with its label drawn over it in white, 15
                // sp, inside a 16 dp box.
                composerImpl.startReplaceGroup(-438804406);
                Modifier modifier = ModifierUtils.size(Modifier.Companion, 16.0F);
                MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
                int keyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
                CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
                Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, modifier);
                ComposeUiNode.Companion.getClass();
                composerImpl.startReusableNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(ComposeUiNode.Companion.getConstructor());
                } else {
                    composerImpl.useNode();
                }
                ListUtils.set(composerImpl, boxPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                MenuItemFactory.setCompositeKey(composerImpl, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), keyHash, composerImpl);
                ListUtils.beforeModifier(composerImpl);
                ListUtils.set(composerImpl, materialized, ComposeUiNode.Companion.getSetModifier());
                ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.ic_nav_bottom_start, composerImpl, 0),
                        "Current Target Icon", null, null, null, 0.0F, null, composerImpl, 56, 124);
                String label = item.name;
                long textSize = DimensionUtils.sp(15);
                ToastPresenter.text(label, null, Colors.WHITE, textSize, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composerImpl, 24960, 0, 262122);
                composerImpl.endNode();
                composerImpl.endReplaceGroup();
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new TargetMarkerRecompose(this, item, routePoint, changed, 8));
        }
    }

    public void drawRouteSheet(Modifier modifier, SettingsItem item, Composer composer, int changed) {
        BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
        Key bottomEnd = Alignment.Companion.getBottomEnd();
        item.getClass();
        IntStateHolder sheetAnchor = item.sheetAnchor;
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(1502217681);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(boxScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(modifier) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changedInstance(item) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changed(this) ? 2048 : 1024;
        }
        // 0x493 keeps bit 0 and the four "unchanged" bits. 1170 is 0x492, meaning all four are
        // unchanged.
        if (composerImpl.shouldExecute((dirty & 0x493) != 1170, dirty & 1)) {
            Density density = (Density) composerImpl.consume(CompositionLocalsKt.getLocalDensity());
            Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Object value = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (value == empty) {
                value = EffectHelpers.rememberScope(composerImpl);
                composerImpl.updateRememberedValue(value);
            }
            CoroutineScopeOwner coroutineScope = (CoroutineScopeOwner) value;
            float buttonSize = PrimitiveResources_androidKt.dimensionResource(R.dimen.routing_action_button, composerImpl, 0);
            // The collapsed height is 1 dp plus the action button plus 32 dp, then routing_stats,
            // then a toolbar row plus 1 dp when there are more than two points. Example: a 48 dp
            // button gives 81 dp. 40 dp of stats makes 121 dp, and a 56 dp toolbar brings it to
            // 178 dp.
            float collapsedBase = 1.0F + buttonSize + 32.0F;
            FloatHolder collapsedHeight = new FloatHolder();
            collapsedHeight.value = PrimitiveResources_androidKt.dimensionResource(R.dimen.routing_stats, composerImpl, 0) + collapsedBase;
            RouteOptions routeOptions = (RouteOptions) item.route.getValue();
            // The extra row is added under the same pointCount > 2 rule that drawRoutePoints uses
            // to draw anything. The height thus matches what is shown. A null route counts as 0
            // points.
            if ((routeOptions != null ? routeOptions.pointCount : 0) > 2) {
                composerImpl.startReplaceGroup(522198722);
                float current = collapsedHeight.value;
                collapsedHeight.value = PrimitiveResources_androidKt.dimensionResource(R.dimen.toolbar_height, composerImpl, 0) + 1.0F + current;
            } else {
                composerImpl.startReplaceGroup(-991630959);
            }
            composerImpl.endReplaceGroup();
            // The anchors are remembered without keys, so they are built once from the density and
            // collapsedBase at first composition. Anchor 1 sits at offset 0 and anchor 0 at
            // collapsedBase pixels down. The starting anchor comes from sheetAnchor.
            Object value2 = composerImpl.rememberedValue();
            if (value2 == empty) {
                Integer initialAnchor = sheetAnchor.getIntValue();
                DialogSingleInputBinding anchors = new DialogSingleInputBinding(8);
                anchors.add(1, 0.0F);
                anchors.add(0, density.toPx(collapsedBase));
                Unit unit = Unit.INSTANCE;
                ArrayList keys = (ArrayList) anchors.keys;
                float[] positions = (float[]) anchors.positions;
                int size = keys.size();
                // The positions array can be longer than keys. It is checked, then trimmed to
                // exactly keys.size(), so each key pairs with one position.
                KeyEvents.checkRange(size, positions.length);
                float[] trimmed = Arrays.copyOfRange(positions, 0, size);
                trimmed.getClass();
                DragDelta dragAnchors = new DragDelta(keys, trimmed);
                OffsetState created = new OffsetState(initialAnchor, dragAnchors);
                composerImpl.updateRememberedValue(created);
                value2 = created;
            }
            OffsetState sheetState = (OffsetState) value2;
            Integer anchor = sheetAnchor.getIntValue();
            boolean changedItem = composerImpl.changedInstance(item);
            Object value3 = composerImpl.rememberedValue();
            if (changedItem || value3 == empty) {
                value3 = new SuspendTask(sheetState, item, null, 26);
                composerImpl.updateRememberedValue(value3);
            }
            // Restarts whenever sheetAnchor's value changes, and is rebuilt when the item instance
            // changes.
            EffectHelpers.launchedEffect(composerImpl, anchor, (Function2) value3);
            Object target = sheetState.targetValue.getValue();
            boolean changedItem2 = composerImpl.changedInstance(item);
            Object value4 = composerImpl.rememberedValue();
            if (changedItem2 || value4 == empty) {
                value4 = new SheetStateEffect(sheetState, item, null, 5);
                composerImpl.updateRememberedValue(value4);
            }
            // Restarts whenever the sheet's target anchor changes, so drags are seen by the effect
            // built from the current item.
            EffectHelpers.launchedEffect(composerImpl, target, (Function2) value4);
            State visibility = AnimationState.animateFloat(
                    ((Boolean) item.visible.getValue()).booleanValue() ? 1.0F : 0.0F, null, composerImpl, 0, 30);
            // Blends between the collapsed height and the drag offset by the visibility animation.
            // Hidden (0) pushes the sheet down by its collapsed height, and visible (1) follows
            // the drag. Example: 178 dp collapsed, drag offset 0 and visibility 0.5 give 89 dp.
            float sheetOffset = MathHelpers.lerp(collapsedHeight.value, density.toDp(sheetState.offset()),
                    ((Number) visibility.getValue()).floatValue());
            composerImpl.startReplaceGroup(522235573);
            // The packed window size keeps the width in the upper 32 bits, so >> 32 takes the
            // width in pixels before converting to dp.
            float windowWidth = density.pxToDp(
                    (int) (((IntSizeValue) (WindowSize) composerImpl.consume(NodeKeys.LOCAL_WINDOW_INFO)).getSize() >> 32));
            composerImpl.endReplaceGroup();
            // In portrait the sheet spans the full width. Otherwise it gets safe padding, a width
            // bounded by 100 dp and half the window, and a 16 dp start inset. Either way it is
            // shifted by sheetOffset and dragged through sheetState.
            Modifier sheetModifier = DragModifiers.anchoredDraggable(ModifierUtils.offset(item.portrait
                    ? SizeKt.fillMaxWidth(modifier, 1.0F)
                    : ModifierUtils.paddingEach(ModifierUtils.widthIn(LayoutHelpers.safePadding(modifier),
                            100.0F, windowWidth / 2.0F), 16.0F, 0.0F, 0.0F, 0.0F, 14), 0.0F, sheetOffset, 1),
                    sheetState);
            Object value5 = composerImpl.rememberedValue();
            // Only the top corners are rounded, at 10 dp. The shape is remembered once, since it
            // has no inputs.
            if (value5 == empty) {
                RoundedCornerShape defaultShape = RoundedCornerShapes.DEFAULT;
                DpValue topLeft = new DpValue(10.0F);
                DpValue topRight = new DpValue(10.0F);
                DpValue bottomRight = new DpValue(0.0F);
                DpValue bottomLeft = new DpValue(0.0F);
                value5 = new RoundedCornerShape(topLeft, topRight, bottomRight, bottomLeft);
                composerImpl.updateRememberedValue(value5);
            }
            Modifier sheetBackground = ModifierLayouts.layout(ModifierUtils.background(
                    ClipKt.clip(sheetModifier, (RoundedCornerShape) value5),
                    ColorResources_androidKt.colorResource(R.color.barBackground, composerImpl, 0), DecoderSupport.RECTANGLE),
                    new OnDrawLambda(item, density, collapsedHeight, sheetOffset));
            Alignment topStart = Alignment.Companion.getTopStart();
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false);
            int keyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, sheetBackground);
            ComposeUiNode.Companion.getClass();
            composerImpl.startReusableNode();
            boolean inserting = composerImpl.getInserting();
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ListUtils.set(composerImpl, boxPolicy, setMeasurePolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            MenuItemFactory.setCompositeKey(composerImpl, locals, setLocals, keyHash, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ListUtils.set(composerImpl, materialized, setModifier);
            Modifier.Companion base = Modifier.Companion;
            Modifier columnModifier = ByteStrings.paddingSymmetric(SizeKt.fillMaxWidth(base, 1.0F),
                    16.0F, 0.0F, 2);
            ColumnMeasurePolicy columnPolicy = BoxMeasureFactory.columnPolicy(ThemeStyles.START, composerImpl, 0);
            int keyHash1 = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap locals1 = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized1 = ComposedModifierKt.materializeModifier(composerImpl, columnModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ListUtils.set(composerImpl, columnPolicy, setMeasurePolicy);
            MenuItemFactory.setCompositeKey(composerImpl, locals1, setLocals, keyHash1, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            ListUtils.set(composerImpl, materialized1, setModifier);
            RouteSheetUi routeUi = MapGestureHandler.ROUTE_UI;
            // Moves the item flags from slot 0x380 to slot 0xe: 256 >> 6 gives 4 (changed) and 128
            // >> 6 gives 2 (unchanged). 0x30 marks the callee's second slot static.
            routeUi.drawRoutePoints(item, composerImpl, dirty >> 6 & 0xe | 0x30);
            Modifier statsModifier = ModifierUtils.height(
                    SizeKt.fillMaxWidth(base, 1.0F),
                    PrimitiveResources_androidKt.dimensionResource(R.dimen.routing_stats, composerImpl, 0));
            Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
            Arrangement.Horizontal rowStart = Arrangement.INSTANCE.getStart();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(rowStart, verticalAlignment, composerImpl, 48);
            int keyHash2 = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap locals2 = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized2 = ComposedModifierKt.materializeModifier(composerImpl, statsModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ListUtils.set(composerImpl, rowPolicy, setMeasurePolicy);
            MenuItemFactory.setCompositeKey(composerImpl, locals2, setLocals, keyHash2, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            ListUtils.set(composerImpl, materialized2, setModifier);
            Modifier weighted = RowScopes.weight(base);
            Object value6 = composerImpl.rememberedValue();
            if (value6 == empty) {
                value6 = new ConstantLambda(29);
                composerImpl.updateRememberedValue(value6);
            }
            Function1 factory = (Function1) value6;
            // The stats view update lambda is rebuilt when the density or the item changes.
            boolean changedDeps = composerImpl.changed(density) | composerImpl.changedInstance(item);
            Object value7 = composerImpl.rememberedValue();
            if (changedDeps || value7 == empty) {
                value7 = new SwitchingLambda(density, item, 8);
                composerImpl.updateRememberedValue(value7);
            }
            BitmapCache.embedView(factory, weighted, (Function1) value7, composerImpl, 6, 0);
            RoundedCornerShape buttonShape = RoundedCornerShapes.DEFAULT;
            long expandColor = ColorResources_androidKt.colorResource(R.color.routing_expand, composerImpl, 0);
            long unspecified = Colors.UNSPECIFIED;
            ButtonColorSet colors = new ButtonColorSet(expandColor, unspecified, unspecified, unspecified);
            Modifier expandModifier = ModifierUtils.size(base, 28.0F);
            ContentPadding padding = new ContentPadding(0.0F, 0.0F, 0.0F, 0.0F);
            boolean changedScope = composerImpl.changedInstance(coroutineScope);
            Object value8 = composerImpl.rememberedValue();
            // Rebuilt when the coroutine scope instance changes. sheetState is remembered once, so
            // it cannot change under it.
            if (changedScope || value8 == empty) {
                value8 = new ExpandToggleAction(sheetState, coroutineScope, 5);
                composerImpl.updateRememberedValue(value8);
            }
            BitmapCache.filledIconButton((Function0) value8, expandModifier, false, buttonShape, colors, null, padding,
                    FavoritesHolder.rememberLambda(600213633, new SheetContentLambda(6, sheetState), composerImpl),
                    composerImpl, 817889328, 356);
            composerImpl.endNode();
            // At anchor 0 the alpha is 0, so the divider and the action row fade out while the
            // sheet is collapsed and fade in at any other anchor.
            State expanded = AnimationState.animateFloat(
                    ((Number) sheetState.currentValue.getValue()).intValue() == 0 ? 0.0F : 1.0F, null, composerImpl, 0,
                    30);
            CategoryStrategy.divider(ByteStrings.graphicsLayer(base, ((Number) expanded.getValue()).floatValue(), 0.0F,
                    0.0F, 0L, null, false, 0L, 0L, 0, 1048571), 0.0F, 0L, composerImpl, 0, 6);
            Modifier actionsModifier = ByteStrings.graphicsLayer(
                    ByteStrings.paddingSymmetric(SizeKt.fillMaxWidth(base, 1.0F), 0.0F, 16.0F, 1),
                    ((Number) expanded.getValue()).floatValue(), 0.0F, 0.0F, 0L, null, false, 0L, 0L, 0, 1048571);
            RowMeasurePolicy actionsPolicy = ComposeCache.rowPolicy(rowStart, ThemeStyles.TOP, composerImpl, 0);
            int keyHash3 = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap locals3 = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized3 = ComposedModifierKt.materializeModifier(composerImpl, actionsModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ListUtils.set(composerImpl, actionsPolicy, setMeasurePolicy);
            MenuItemFactory.setCompositeKey(composerImpl, locals3, setLocals, keyHash3, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            ListUtils.set(composerImpl, materialized3, setModifier);
            IntrinsicMeasurePolicy innerBoxPolicy = BoxMeasurer.boxPolicy(topStart, false);
            int keyHash4 = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap locals4 = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized4 = ComposedModifierKt.materializeModifier(composerImpl, base);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ListUtils.set(composerImpl, innerBoxPolicy, setMeasurePolicy);
            MenuItemFactory.setCompositeKey(composerImpl, locals4, setLocals, keyHash4, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            ListUtils.set(composerImpl, materialized4, setModifier);
            int volumeIcon = ((Boolean) item.soundOn.getValue()).booleanValue() ? R.drawable.ic_volume_on
                    : R.drawable.ic_volume_off;
            Modifier volumeModifier = ModifierUtils.paddingEach(base, 0.0F, 0.0F, 16.0F, 0.0F, 11);
            long accent = ColorResources_androidKt.colorResource(R.color.accent_color, composerImpl, 0);
            boolean changedItem3 = composerImpl.changedInstance(item);
            Object value9 = composerImpl.rememberedValue();
            if (changedItem3 || value9 == empty) {
                value9 = new RouteAction(item, 7);
                composerImpl.updateRememberedValue(value9);
            }
            Function0 toggleSound = (Function0) value9;
            boolean changedItem4 = composerImpl.changedInstance(item);
            Object value10 = composerImpl.rememberedValue();
            if (changedItem4 || value10 == empty) {
                value10 = new RouteAction(item, 0);
                composerImpl.updateRememberedValue(value10);
            }
            ToggleStateCoroutine.iconButton(volumeModifier, toggleSound, (Function0) value10, buttonSize, accent,
                    volumeIcon, 0L, "TTS Button", composerImpl, 12582912, 64);
            boolean showVoices;
            // The voice sheet opens exactly when the voices list is non-null. An empty list still
            // opens it.
            if ((List) item.voices.getValue() != null) {
                showVoices = true;
            } else {
                showVoices = false;
            }
            ElementConfig sheetConfig = EffectHelpers.rememberSheet(composerImpl);
            Object value11 = composerImpl.rememberedValue();
            if (value11 == empty) {
                // The selected voice index starts at 0 and is remembered once, so it survives the
                // sheet closing and reopening.
                value11 = new IntStateHolder(0);
                composerImpl.updateRememberedValue(value11);
            }
            MutableIntValue selection = (MutableIntValue) value11;
            boolean changedItem5 = composerImpl.changedInstance(item);
            Object value12 = composerImpl.rememberedValue();
            if (changedItem5 || value12 == empty) {
                value12 = new RouteAction(item, 1);
                composerImpl.updateRememberedValue(value12);
            }
            ToggleButton.bottomSheet(showVoices, (Function0) value12, null, 0L, sheetConfig, null, null, 0L, 0.0F,
                    FavoritesHolder.rememberLambda(-1893609201, new RouteContentLambda(item, selection, context, 0),
                            composerImpl),
                    composerImpl, 0);
            Boolean showVoicesKey = showVoices;
            // The effect is rebuilt when visibility, the item or the sheet state changes, and
            // restarts when showVoices flips.
            boolean changedDeps2 = composerImpl.changed(showVoices) | composerImpl.changedInstance(item)
                    | composerImpl.changed(sheetConfig);
            Object value13 = composerImpl.rememberedValue();
            if (changedDeps2 || value13 == empty) {
                value13 = new SuspendAction(showVoices, item, sheetConfig, selection, null);
                composerImpl.updateRememberedValue(value13);
            }
            EffectHelpers.launchedEffect(composerImpl, showVoicesKey, (Function2) value13);
            composerImpl.endNode();
            Key_Scope.spacer(composerImpl, RowScopes.weight(base));
            Modifier editModifier = ModifierUtils.paddingEach(base, 0.0F, 0.0F, 16.0F, 0.0F, 11);
            long accent2 = ColorResources_androidKt.colorResource(R.color.accent_color, composerImpl, 0);
            boolean changedItem6 = composerImpl.changedInstance(item);
            Object value14 = composerImpl.rememberedValue();
            if (changedItem6 || value14 == empty) {
                value14 = new RouteAction(item, 2);
                composerImpl.updateRememberedValue(value14);
            }
            ToggleStateCoroutine.iconButton(editModifier, (Function0) value14, null, buttonSize, accent2,
                    R.drawable.ic_route_edit, 0L, "Edit Route Button", composerImpl, 12582912, 68);
            Key_Scope.spacer(composerImpl, RowScopes.weight(base));
            long red = ColorResources_androidKt.colorResource(R.color.red, composerImpl, 0);
            boolean changedItem7 = composerImpl.changedInstance(item);
            Object value15 = composerImpl.rememberedValue();
            if (changedItem7 || value15 == empty) {
                value15 = new RouteAction(item, 5);
                composerImpl.updateRememberedValue(value15);
            }
            ToggleStateCoroutine.iconButton(null, (Function0) value15, null, buttonSize, red,
                    R.drawable.ic_route_stop, 0L, "Stop Route Button", composerImpl, 12582912, 69);
            composerImpl.endNode();
            WeakHashMap insetsCache = ThemeHolder.INSETS_CACHE;
            Key_Scope.spacer(composerImpl,
                    LayoutHelpers.insetsBottomHeight(ListUtils.windowInsets(composerImpl).navigationBars));
            composerImpl.endNode();
            routeUi.drawSearchBar(composerImpl, 54);
            composerImpl.endNode();
            // In portrait the buttons ride with the sheet. buttonOffset is 0 while the sheet is
            // hidden and negative when it is shown. Example: collapsed height 178 dp at drag
            // offset 81 dp lifts them by 97 dp.
            if (item.portrait) {
                composerImpl.startReplaceGroup(-980124472);
                float buttonOffset = sheetOffset - collapsedHeight.value;
                Modifier controlsModifier = ModifierUtils.offset(Icons.windowInsetsPadding(
                        ModifierUtils.paddingEach(boxScope.align(base, Alignment.Companion.getBottomStart()), 16.0F, 0.0F, 0.0F,
                                16.0F, 6),
                        ListUtils.windowInsets(composerImpl).navigationBars), 0.0F, buttonOffset, 1);
                // Moves the item slot from 0x380 down to 0x70, the callees' second slot. The
                // modifier slot stays 0 because a new modifier is built here and must be compared.
                int childFlags = dirty >> 3 & 0x3f0;
                drawRouteControls(controlsModifier, item, composerImpl, childFlags);
                drawRouteButton(ModifierUtils.offset(Icons.windowInsetsPadding(
                        ModifierUtils.paddingEach(boxScope.align(base, bottomEnd), 0.0F, 0.0F, 16.0F, 16.0F, 3),
                        ListUtils.windowInsets(composerImpl).navigationBars), 0.0F, buttonOffset, 1), item,
                        composerImpl, childFlags);
                composerImpl.endReplaceGroup();
            } else {
                // In landscape the controls sit at the top end under the status bar and do not
                // follow the sheet offset.
                composerImpl.startReplaceGroup(-979355145);
                Modifier controlsModifier = ModifierUtils.paddingEach(Icons.windowInsetsPadding(
                        boxScope.align(base, ThemeStyles.TOP_END), ListUtils.windowInsets(composerImpl).statusBars),
                        0.0F, 12.0F, 16.0F, 0.0F, 9);
                int childFlags = dirty >> 3 & 0x3f0;
                drawRouteControls(controlsModifier, item, composerImpl, childFlags);
                drawRouteButton(ModifierUtils.paddingEach(boxScope.align(base, bottomEnd), 0.0F, 0.0F, 16.0F, 16.0F, 3),
                        item, composerImpl, childFlags);
                composerImpl.endReplaceGroup();
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new RouteSheetRecompose(this, modifier, item, changed, 2));
        }
    }

    public void drawRouteScreen(SettingsItem item, Composer composer, int changed) {
        item.getClass();
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-206092282);
        int dirty = (composerImpl.changedInstance(item) ? 4 : 2) | changed;
        if (composerImpl.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            // portrait is set before drawRouteSheet reads it below. 1 is
            // Configuration.ORIENTATION_PORTRAIT, so square counts as not portrait.
            item.portrait = ((Configuration) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration())).orientation == 1;
            Modifier fillModifier = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
            Alignment topStart = Alignment.Companion.getTopStart();
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false);
            int keyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, fillModifier);
            ComposeUiNode.Companion.getClass();
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composerImpl.useNode();
            }
            ListUtils.set(composerImpl, boxPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            MenuItemFactory.setCompositeKey(composerImpl, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), keyHash, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            ListUtils.set(composerImpl, materialized, ComposeUiNode.Companion.getSetModifier());
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            ValueKind mapView = ValueKind.INSTANCE;
            Modifier.Companion base = Modifier.Companion;
            // The map is added first, so the sheet, added later in the same box, is drawn above
            // it.
            mapView.render(boxScope.align(base, topStart), item, composerImpl, dirty << 3 & 0x70 | 0x180);
            Modifier sheetModifier = boxScope.align(base, Alignment.Companion.getBottomStart());
            // Moves the item slot from 0xe to 0x380 for the sheet's third parameter. 0xc06 marks
            // the box-scope and receiver slots static.
            MapGestureHandler.ROUTE_UI.drawRouteSheet(sheetModifier, item, composerImpl, dirty << 6 & 0x380 | 0xc06);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new RouteScreenRecompose(this, item, changed, 19));
        }
    }
}
