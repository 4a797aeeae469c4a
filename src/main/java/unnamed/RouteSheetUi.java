/*
 * Builds the route-navigation screen in Compose from Java: drawRouteScreen fills the screen with a
 * box that holds the maneuver panel at the top and drawRouteSheet at the bottom. The sheet is a
 * draggable panel with two anchors from RouteSheetParts.sheetState, and two LaunchedEffects keep
 * it in step with SettingsItem.displayMode in both directions. It stacks the waypoint row
 * (drawRoutePoints, which calls drawTargetMarker), the stats row, the action row and the handle
 * (drawSearchBar), while drawRouteControls and drawRouteButton sit beside it. In portrait those
 * two move with the sheet's offset; in landscape they stay in fixed corners. Each method opens a
 * restart group, uses its changed bits to decide whether to run or skip, and ends by handing the
 * scope a RouteSheetRecompose tagged with its own kind number.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.animation.core.AnimateAsStateKt;
import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.gestures.AnchoredDraggableState;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.WindowInsetsHolder;
import androidx.compose.foundation.layout.WindowInsetsPaddingKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.foundation.layout.WindowInsetsSizeKt;
import androidx.compose.material3.SheetState;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.draw.AlphaKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.LayoutModifierKt;
import androidx.compose.ui.platform.WindowInfo;
import androidx.compose.ui.util.MathHelpersKt;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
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
import androidx.fragment.app.FragmentActivity;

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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;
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

    /**
     * Draws the sheet's handle: a 36 by 10 dp canvas aligned top-centre in the enclosing box,
     * painted by handleDrawer. It uses BoxScope.align, so it must be called inside a Box;
     * drawRouteSheet calls it inside the sheet's own box, after the column, so the handle is drawn
     * on top of the content.
     */
    public void drawSearchBar(Composer composer, int changed) {
        BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(535256447);
        // This method has no parameters to compare, so only the low two bits of changed matter.
        // drawRouteSheet passes 54: 54 & 3 is 2, so the parameters-changed flag is false, and the
        // composer may skip the body unless something else invalidated it.
        if (composerImpl.shouldExecute((changed & 3) != 2, changed & 1)) {
            Modifier modifier = RouteSheetParts.size(
                    boxScope.align(Modifier.Companion, Alignment.Companion.getTopCenter()), 36.0F, 10.0F);
            // The handle's draw lambda is remembered once, without keys.
            Object value = composerImpl.rememberedValue();
            // The empty sentinel is only seen on first composition, so the same lambda instance is
            // reused from then on.
            if (value == Composer.Companion.getEmpty()) {
                value = RouteSheetParts.handleDrawer();
                composerImpl.updateRememberedValue(value);
            }
            CanvasKt.Canvas(modifier, (Function1) value, composerImpl, 48);
        } else {
            composerImpl.skipToGroupEnd();
        }
        // endRestartGroup returns null when the group read no state, so a restart scope is only
        // registered when a recomposition could need it.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // Kind 20 identifies this method. The modifier and item slots are null because
            // drawSearchBar takes neither.
            scope.updateScope(new RouteSheetRecompose(this, null, null, changed, 20));
        }
    }

    /**
     * Shows the round location/route button, fading it in and out with item.expanded. The icon is
     * ic_nav_route while isTracking is true and ic_nav_gps otherwise, and RouteContentLambda kind
     * 1 (routeButton) draws it over the route_button background. A tap toggles location following
     * through the owner.
     */
    public void drawRouteButton(Modifier modifier, SettingsItem item, Composer composer, int changed) {
        // Calling getClass on a null argument throws NullPointerException right away, so null
        // modifier or item fails here and not deep inside composition.
        modifier.getClass();
        item.getClass();
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(548178810);
        int dirty;
        // Each parameter has its own bit slot in changed. When the caller left the modifier slot
        // at 0, the modifier is compared with the last composition: 4 means changed, 2 means the
        // same.
        if ((changed & 6) == 0) {
            dirty = changed | (composerImpl.changed(modifier) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // Same check for item, in the next slot (32 or 16). changedInstance compares by identity,
        // so a new SettingsItem counts as changed even if it is equal. From drawRouteSheet, an
        // item slot of 256 there arrives here as 256 >> 3 = 32, and this comparison is skipped.
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(item) ? 32 : 16;
        }
        // 0x13 keeps bit 0 plus the low bit of each slot, and 18 is 2 | 16, meaning both
        // parameters were reported unchanged. The body therefore runs when either the modifier or
        // the item differs.
        if (composerImpl.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            // The painters are read on every run of the body, so a change in isTracking swaps the
            // icon on the next recomposition.
            Painter icon = PainterResources_androidKt.painterResource(
                    item.isTracking() ? R.drawable.ic_nav_route : R.drawable.ic_nav_gps, composerImpl, 0);
            Painter background = PainterResources_androidKt.painterResource(R.drawable.route_button, composerImpl, 0);
            // The content lambda is remembered under a fixed key and captures item and both
            // painters. dirty << 3 & 0x70 moves the modifier's slot into the position
            // AnimatedVisibility expects for its modifier argument.
            AnimatedVisibilityKt.AnimatedVisibility((Boolean) item.expanded.getValue(), modifier,
                    RouteSheetParts.fadeIn(), RouteSheetParts.fadeOut(), null,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(-576007598, true, new RouteContentLambda(item, background, icon, 1),
                            composerImpl, 54),
                    composerImpl, dirty << 3 & 0x70 | 0x30d80, 16);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new RouteSheetRecompose(this, modifier, item, changed, 0));
        }
    }

    /**
     * Draws the waypoint row for routes with more than two points: previous-point button, target
     * marker, the point's name with an optional distance and time line, next-point button, then a
     * divider. There is no row when routeParams is null, targetWaypoint is null, pointCount is 2
     * or less, or the target is not among the waypoints.
     */
    public void drawRoutePoints(SettingsItem item, Composer composer, int changed) {
        item.getClass();
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(694912);
        int dirty;
        // Only item is a parameter here. drawRouteSheet passes its item bits shifted into this
        // first slot, so 256 there becomes 4 here and this comparison is skipped.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changedInstance(item) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if (composerImpl.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            // routeParams and targetWaypoint are read as state during composition, so changes to
            // either recompose this group.
            RouteWaypoints routeOptions = (RouteWaypoints) item.routeParams.getValue();
            // Each early exit has to close the restart group it opened and register the same
            // kind-3 scope before returning. Otherwise the group stack would be unbalanced, and
            // the row could not reappear when routeParams or the target changes.
            if (routeOptions == null) {
                ScopeUpdateScope scope = composerImpl.endRestartGroup();
                if (scope != null) {
                    scope.updateScope(new RouteSheetRecompose(this, item, null, changed, 3));
                    return;
                }
                return;
            }
            List points = routeOptions.waypoints;
            RoutePoint currentPoint = (RoutePoint) item.targetWaypoint.getValue();
            if (currentPoint == null) {
                ScopeUpdateScope scope = composerImpl.endRestartGroup();
                if (scope != null) {
                    scope.updateScope(new RouteSheetRecompose(this, item, null, changed, 3));
                    return;
                }
                return;
            }
            // indexOf matches with equals, so a target that is equal to but not identical with a
            // list entry is still found. When it is missing, -1 falls into the next check.
            int index = points.indexOf(currentPoint);
            // A route of two points has no intermediate target to step through, so the row is left
            // out.
            if (routeOptions.pointCount <= 2 || index < 0) {
                ScopeUpdateScope scope = composerImpl.endRestartGroup();
                if (scope != null) {
                    scope.updateScope(new RouteSheetRecompose(this, item, null, changed, 3));
                    return;
                }
                return;
            }
            // The displayed name comes from the list's entry, which may be a different instance
            // from the equal targetWaypoint.
            RoutePoint point = (RoutePoint) points.get(index);
            long iconColor = ColorResources_androidKt.colorResource(R.color.tableIcon, composerImpl, 0);
            float toolbarHeight = PrimitiveResources_androidKt.dimensionResource(R.dimen.toolbar_height, composerImpl, 0);
            // Row of toolbar height across the full width. The buttons below use the same height
            // as their size, so each one is a square filling the row.
            Modifier modifier = SizeKt.fillMaxWidth(
                    ModifierUtils.height(Modifier.Companion, toolbarHeight), 1.0F);
            Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, composerImpl, 48);
            // Emits a layout node in the order Compose needs: start a reusable node, create it on
            // insert or reuse it on recomposition, then set the measure policy, the composition
            // locals with composite key, and the modifier. The matching endNode closes it after
            // all its children; here that is after the next-point button.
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
            // The click handler is remembered and rebuilt only when a different SettingsItem
            // instance arrives, so recompositions with the same item keep the same Function0.
            boolean changedItem = composerImpl.changedInstance(item);
            Object value = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (changedItem || value == empty) {
                value = new RouteAction(item, 3);
                composerImpl.updateRememberedValue(value);
            }
            // Mask 5 has bit 6 (64) clear, so iconButton tints the icon with tableIcon rather than
            // white. The background is CLEAR (transparent) and there is no long click.
            RouteSheetParts.iconButton(null, (Function0) value, null, toolbarHeight, RouteSheetParts.CLEAR,
                    R.drawable.ic_nav_point_prev, iconColor, "Previous Point", 5, composerImpl, 12607488);
            RoutePoint lastPoint = routeOptions.getLastWaypoint();
            RoutePoint emptyPoint = RoutePoint.EMPTY;
            // Goes through MapGestureHandler.ROUTE_UI, not this. drawTargetMarker gets the target
            // and the route's last waypoint so it can tell a finish point from the others.
            MapGestureHandler.ROUTE_UI.drawTargetMarker(currentPoint, lastPoint, composerImpl, 456);
            // weight(1, fill = true) gives this text column all the row width the two buttons and
            // the marker leave.
            Modifier columnModifier = ModifierUtils.paddingEach(RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), 4.0F, 0.0F, 4.0F, 0.0F, 10);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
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
            float titleSize = RouteSheetParts.TITLE_SIZE;
            String etaText = null;
            // The name uses singleLine true, so text() ellipsizes it on one line and the row
            // height stays fixed.
            RouteSheetParts.text(name, labelColor, titleSize, true, composerImpl, 0);
            // The host activity must be a MainActivity to reach the navigation controller. Any
            // other host (or none) leaves etaText null, so no second line is shown.
            FragmentActivity hostActivity = item.owner.fragment.getHostActivity();
            Activity activity;
            if (hostActivity instanceof MainActivity) {
                activity = (MainActivity) hostActivity;
            } else {
                activity = null;
            }
            if (activity != null) {
                // The application is cast to GalileoApp without a check; another Application class
                // would throw ClassCastException here.
                Application application = activity.getApplication();
                application.getClass();
                RouteResult routeInfo = ((GalileoApp) application).getNavigationController().routeRequest;
                // The line needs an active route request, a navigation state, and a next point
                // that is not the route's last waypoint, with a leg index of 0 or more. Any failed
                // condition leaves etaText null.
                if (routeInfo != null) {
                    RouteWaypoints options = routeInfo.waypoints;
                    Application application2 = activity.getApplication();
                    application2.getClass();
                    NavigationStatus status = ((GalileoApp) application2).getNavigationController().navigationState;
                    if (status != null) {
                        RoutePoint nextPoint = status.getTargetPoint();
                        if (nextPoint != null && !nextPoint.equals(options.getLastWaypoint())) {
                            int legIndex = options.getLegIndex(routeInfo.getRoute(), nextPoint);
                            if (legIndex >= 0) {
                                // remaining time and distance up to the next route point
                                double zero = 0.0;
                                double duration = 0.0;
                                double length = 0.0;
                                // Sums legs 0 through legIndex, both inclusive, to get the time
                                // and length from the route start to the end of that leg. For
                                // example, with legIndex 1 and legs of 600 s/5 km and 900 s/8 km,
                                // the sums are 1500 s and 13 km.
                                if (legIndex >= 0) {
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
                                // The route's total duration minus status.duration is taken as the
                                // time already travelled, and subtracting it from the cumulative
                                // sum leaves the time to the next point. With total 3000 s and
                                // status.duration 2000 s, 1000 s are behind, so 1500 − 1000 = 500
                                // s.
                                double remainingDuration = duration
                                        - (routeInfo.getRoute().getDuration() - status.duration);
                                // Once the point has been passed but not yet replaced as target,
                                // the difference goes negative and is clamped to 0. The length
                                // below is clamped the same way.
                                double clampedDuration = remainingDuration < 0.0 ? 0.0 : remainingDuration;
                                double remainingLength = length
                                        - (routeInfo.getRoute().getLength() - status.distance);
                                double clampedLength = !(remainingLength < 0.0) ? remainingLength : zero;
                                Locale locale = CoordinateFormatter.LOCALE_US;
                                String durationText = CoordinateFormatter.formatDuration(clampedDuration);
                                // Builds e.g. "2.4 km • 8 min": the scaled distance, a bullet with
                                // spaces, then the formatted duration.
                                etaText = MenuItemFactory.concat(
                                        CoordinateFormatter.makeScaledDistanceDefault(clampedLength).toText(), " \u2022 ",
                                        durationText);
                            }
                        }
                    }
                }
            }
            // The two branches use separate replace groups, so the secondary text's slots are
            // inserted or removed cleanly when the line appears or disappears, and nothing is
            // mismatched.
            if (etaText != null) {
                composerImpl.startReplaceGroup(1010360756);
                RouteSheetParts.text(etaText, ColorResources_androidKt.colorResource(R.color.secondary_label, composerImpl, 0),
                        RouteSheetParts.SUBTITLE_SIZE, false, composerImpl, 0);
            } else {
                composerImpl.startReplaceGroup(1256498856);
            }
            composerImpl.endReplaceGroup();
            // Closes the text column node; the next-point button that follows is a child of the
            // row again.
            composerImpl.endNode();
            // The next-point handler is RouteAction kind 4, remembered per item instance like the
            // previous one.
            boolean changedItem2 = composerImpl.changedInstance(item);
            Object value2 = composerImpl.rememberedValue();
            if (changedItem2 || value2 == empty) {
                value2 = new RouteAction(item, 4);
                composerImpl.updateRememberedValue(value2);
            }
            RouteSheetParts.iconButton(null, (Function0) value2, null, toolbarHeight, RouteSheetParts.CLEAR,
                    R.drawable.ic_nav_point_next, iconColor, "Next Point", 5, composerImpl, 12607488);
            // Closes the row node. The divider is emitted after it, so it sits below the row in
            // the sheet's column.
            composerImpl.endNode();
            RouteSheetParts.divider(Modifier.Companion, composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new RouteSheetRecompose(this, item, null, changed, 3));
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
            AnimatedVisibilityKt.AnimatedVisibility((Boolean) item.expanded.getValue(), modifier,
                    RouteSheetParts.fadeIn(), RouteSheetParts.fadeOut(), null,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(-105329940, true, new SheetContentLambda(5, item), composerImpl, 54),
                    composerImpl, dirty << 3 & 0x70 | 0x30d80, 16);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new RouteSheetRecompose(this, modifier, item, changed, 1));
        }
    }

    /**
     * Chooses the target's icon. A current-location point gets ic_nav_bottom_start_cur. A point
     * equal to routePoint (the last waypoint) gets ic_nav_bottom_finish. Ordinal 0 gets
     * ic_nav_bottom_start. Any other point gets a 16 dp box with the start icon and its name in
     * white centred over it. isLocationPoint is checked first, so a location point that is also
     * the last waypoint still gets the current-location icon.
     */
    public void drawTargetMarker(RoutePoint item, RoutePoint routePoint, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1938668208);
        // Both comparisons always run and are ORed in without looking at the caller's slots. Item
        // uses slot 4/2 and routePoint uses slot 32/16.
        int dirty = changed | (composerImpl.changedInstance(item) ? 4 : 2)
                | (composerImpl.changedInstance(routePoint) ? 32 : 16);
        // Same test as in the route button: skip only when both points are reported unchanged.
        if (composerImpl.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            // Each branch has its own replace-group key, so switching between icon kinds replaces
            // the slots instead of reusing ones laid out for another branch.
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
                // Only this branch emits its own layout node, because it stacks two children (icon
                // and name) in a centred box.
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
                float textSize = 15.0F;
                RouteSheetParts.text(label, RouteSheetParts.WHITE, textSize, false, composerImpl, 0);
                // Closes the box node before the replace group; the order of endNode and
                // endReplaceGroup must mirror the starts.
                composerImpl.endNode();
                composerImpl.endReplaceGroup();
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new RouteSheetRecompose(this, item, routePoint, changed, 8));
        }
    }

    /**
     * Builds the sheet and its floating controls. The sheet's vertical offset mixes a fully hidden
     * position with the drag state, driven by item.expanded. The sheet reports its visible size
     * through panelLayout. Inside it, a column holds the waypoint row, stats, divider, action row
     * and a navigation-bar spacer, with the handle drawn over the top. Afterwards the route
     * controls and route button are placed in the caller's box.
     */
    public void drawRouteSheet(Modifier modifier, SettingsItem item, Composer composer, int changed) {
        BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
        Alignment bottomEnd = Alignment.Companion.getBottomEnd();
        item.getClass();
        // displayMode holds the sheet's anchor: 1 is expanded at offset 0, and 0 is collapsed and
        // pushed down.
        MutableIntState sheetAnchor = item.displayMode;
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(1502217681);
        int dirty;
        // Four parameter slots: the box scope (4/2), modifier (32/16), item (256/128) and this
        // (2048/1024). drawRouteScreen passes 0xc06, which already fills the box-scope and this
        // slots, so only modifier and item are compared here. It also moves its item bits up by 6,
        // so its 4 arrives as 256.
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
        // 0x493 keeps bit 0 and the low bit of each of the four slots, and 1170 (0x492) means all
        // four were reported unchanged. Any changed argument makes the body run.
        if (composerImpl.shouldExecute((dirty & 0x493) != 1170, dirty & 1)) {
            Density density = (Density) composerImpl.consume(CompositionLocalsKt.getLocalDensity());
            Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Object empty = Composer.Companion.getEmpty();
            // The coroutine scope belongs to this composition; the expand button launches its
            // animation in it.
            CoroutineScope coroutineScope = RouteSheetParts.rememberScope(composerImpl, 0);
            float buttonSize = PrimitiveResources_androidKt.dimensionResource(R.dimen.routing_action_button, composerImpl, 0);
            // 1 dp plus the action button size plus 32 dp is the height of the divider and the
            // padded action row. The collapsed anchor is this far down, so collapsing hides just
            // that part. If routing_action_button were 56 dp, the value would be 89 dp.
            float collapsedBase = 1.0F + buttonSize + 32.0F;
            FloatHolder collapsedHeight = new FloatHolder();
            // collapsedHeight adds the stats row to collapsedBase. It is the offset that hides
            // everything but the handle area when item.expanded is false.
            collapsedHeight.value = PrimitiveResources_androidKt.dimensionResource(R.dimen.routing_stats, composerImpl, 0) + collapsedBase;
            RouteWaypoints routeOptions = (RouteWaypoints) item.routeParams.getValue();
            // With more than two points, drawRoutePoints shows its row and a 1 dp divider, so
            // their height is added to collapsedHeight as well.
            if ((routeOptions != null ? routeOptions.pointCount : 0) > 2) {
                composerImpl.startReplaceGroup(522198722);
                float current = collapsedHeight.value;
                collapsedHeight.value = PrimitiveResources_androidKt.dimensionResource(R.dimen.toolbar_height, composerImpl, 0) + 1.0F + current;
            } else {
                composerImpl.startReplaceGroup(-991630959);
            }
            composerImpl.endReplaceGroup();
            // The anchored state is remembered once with no keys. Its anchors keep the
            // collapsedBase and density of the first composition, and later changes to either do
            // not rebuild them.
            Object value2 = composerImpl.rememberedValue();
            if (value2 == empty) {
                Integer initialAnchor = sheetAnchor.getIntValue();
                AnchoredDraggableState created = RouteSheetParts.sheetState(initialAnchor, collapsedBase * density.getDensity());
                composerImpl.updateRememberedValue(created);
                value2 = created;
            }
            AnchoredDraggableState sheetState = (AnchoredDraggableState) value2;
            // The effect is keyed by displayMode's value, so it restarts each time the value
            // changes and animates the sheet to that anchor. For example, a mode toggle elsewhere
            // from 1 to 0 slides the sheet down.
            Integer anchor = sheetAnchor.getIntValue();
            boolean changedItem = composerImpl.changedInstance(item);
            Object value3 = composerImpl.rememberedValue();
            if (changedItem || value3 == empty) {
                value3 = RouteSheetParts.settleToAnchor(sheetState, item);
                composerImpl.updateRememberedValue(value3);
            }
            EffectsKt.LaunchedEffect(anchor, (Function2) value3, composerImpl, 0);
            // The effect is keyed by the sheet's target anchor, so a drag that settles on the
            // other anchor writes that anchor back into displayMode. The first effect then
            // restarts and animates to the same anchor already being reached.
            Object target = sheetState.getTargetValue();
            boolean changedItem2 = composerImpl.changedInstance(item);
            Object value4 = composerImpl.rememberedValue();
            if (changedItem2 || value4 == empty) {
                value4 = RouteSheetParts.keepAnchor(sheetState, item);
                composerImpl.updateRememberedValue(value4);
            }
            EffectsKt.LaunchedEffect(target, (Function2) value4, composerImpl, 0);
            // visibility animates between 0 and 1 as item.expanded flips, so the sheet slides
            // instead of jumping.
            State visibility = AnimateAsStateKt.animateFloatAsState(
                    ((Boolean) item.expanded.getValue()).booleanValue() ? 1.0F : 0.0F, null, 0.0F, null, null, composerImpl, 0, 30);
            // lerp goes from the fully hidden offset (collapsedHeight dp) at visibility 0 to the
            // drag offset in dp at visibility 1. With collapsedHeight 150, a drag offset of 0 and
            // visibility 0.5, the sheet sits 75 dp down.
            float sheetOffset = MathHelpersKt.lerp(collapsedHeight.value, sheetState.requireOffset() / density.getDensity(),
                    ((Number) visibility.getValue()).floatValue());
            composerImpl.startReplaceGroup(522235573);
            // The window's width in pixels, converted to dp.
            float windowWidth = ModifierUtils.windowWidthPx(
                    (WindowInfo) composerImpl.consume(CompositionLocalsKt.getLocalWindowInfo())) / density.getDensity();
            composerImpl.endReplaceGroup();
            // In portrait the sheet spans the full width. In landscape it stays within the
            // safe-drawing insets and is between 100 dp and half the window wide. In both cases it
            // is then offset down by sheetOffset and made vertically draggable through sheetState.
            Modifier sheetModifier = RouteSheetParts.anchoredDraggable(ModifierUtils.offset(item.portrait
                    ? SizeKt.fillMaxWidth(modifier, 1.0F)
                    : ModifierUtils.paddingEach(ModifierUtils.widthIn(WindowInsetsPadding_androidKt.safeDrawingPadding(modifier),
                            100.0F, windowWidth / 2.0F), 16.0F, 0.0F, 0.0F, 0.0F, 14), 0.0F, sheetOffset, 1),
                    sheetState);
            // The rounded-top shape depends on nothing, so one instance is kept for the
            // composition's life.
            Object value5 = composerImpl.rememberedValue();
            if (value5 == empty) {
                value5 = RouteSheetParts.topRoundedShape(10.0F);
                composerImpl.updateRememberedValue(value5);
            }
            // Clipping comes before the background, so the barBackground colour follows the
            // rounded top. panelLayout then records the size; for example, a 400 px tall sheet at
            // sheetOffset 89 dp and density 2.5 reports 400 − 222.5 = 177.5, rounded to 178 px.
            Modifier sheetBackground = LayoutModifierKt.layout(ModifierUtils.background(
                    ClipKt.clip(sheetModifier, (Shape) value5),
                    ColorResources_androidKt.colorResource(R.color.barBackground, composerImpl, 0), RectangleShapeKt.getRectangleShape()),
                    RouteSheetParts.panelLayout(item, sheetOffset));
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
            // The sheet's content column is full width; every row below is a child of it until its
            // endNode.
            Modifier columnModifier = ModifierUtils.paddingEach(SizeKt.fillMaxWidth(base, 1.0F),
                    16.0F, 0.0F, 16.0F, 0.0F, 10);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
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
            // Passes item's bits down: dirty >> 6 & 0xe moves the item slot from bits 7–9 to bits
            // 1–3, so 256 becomes 4, and drawRoutePoints then skips its own comparison.
            routeUi.drawRoutePoints(item, composerImpl, dirty >> 6 & 0xe | 0x30);
            // The stats row is exactly routing_stats high, the same amount that collapsedHeight
            // counts for it.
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
            Modifier weighted = RowScopeInstance.INSTANCE.weight(base, 1.0F, true);
            // The RouteStats factory is remembered once, so the view is created a single time and
            // then reused.
            Object value6 = composerImpl.rememberedValue();
            if (value6 == empty) {
                value6 = RouteSheetParts.statsFactory();
                composerImpl.updateRememberedValue(value6);
            }
            Function1 factory = (Function1) value6;
            // The update lambda is rebuilt when density or the item instance changes. AndroidView
            // also re-runs it when state it reads (distance, duration) changes, and each run
            // recomputes the arrival time from the current clock.
            boolean changedDeps = composerImpl.changed(density) | composerImpl.changedInstance(item);
            Object value7 = composerImpl.rememberedValue();
            if (changedDeps || value7 == empty) {
                value7 = RouteSheetParts.updateStats(density, item);
                composerImpl.updateRememberedValue(value7);
            }
            AndroidView_androidKt.AndroidView(factory, weighted, (Function1) value7, composerImpl, 6, 0);
            long expandColor = ColorResources_androidKt.colorResource(R.color.routing_expand, composerImpl, 0);
            Modifier expandModifier = ModifierUtils.size(base, 28.0F);
            // toggleSheet captures the coroutine scope, so it is rebuilt only if that scope
            // instance changes. It animates to whichever anchor the sheet is not currently at.
            boolean changedScope = composerImpl.changedInstance(coroutineScope);
            Object value8 = composerImpl.rememberedValue();
            if (changedScope || value8 == empty) {
                value8 = RouteSheetParts.toggleSheet(sheetState, coroutineScope);
                composerImpl.updateRememberedValue(value8);
            }
            RouteSheetParts.filledIconButton((Function0) value8, expandModifier, expandColor,
                    (Function2) ComposableLambdaKt.rememberComposableLambda(600213633, true, RouteSheetParts.expandIconContent(sheetState), composerImpl, 54),
                    composerImpl, 0);
            // Closes the stats row; the divider and action row that follow belong to the column.
            composerImpl.endNode();
            // The alpha follows the settled anchor rather than the drag offset. At anchor 0 the
            // divider and action row fade to 0, so the collapsed sheet does not show the part
            // pushed below the screen edge.
            State expanded = AnimateAsStateKt.animateFloatAsState(
                    ((Number) sheetState.getCurrentValue()).intValue() == 0 ? 0.0F : 1.0F, null, 0.0F, null, null,
                    composerImpl, 0, 30);
            RouteSheetParts.divider(AlphaKt.alpha(base, ((Number) expanded.getValue()).floatValue()), composerImpl, 0);
            Modifier actionsModifier = AlphaKt.alpha(
                    ModifierUtils.paddingEach(SizeKt.fillMaxWidth(base, 1.0F), 0.0F, 16.0F, 0.0F, 16.0F, 5),
                    ((Number) expanded.getValue()).floatValue());
            MeasurePolicy actionsPolicy = RowKt.rowMeasurePolicy(rowStart, Alignment.Companion.getTop(), composerImpl, 0);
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
            // The volume button and the voice sheet share this box, so the sheet's composition
            // stays next to the button that asks for it.
            MeasurePolicy innerBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false);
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
            // The icon reflects ttsEnabled and updates when that state changes.
            int volumeIcon = ((Boolean) item.ttsEnabled.getValue()).booleanValue() ? R.drawable.ic_volume_on
                    : R.drawable.ic_volume_off;
            Modifier volumeModifier = ModifierUtils.paddingEach(base, 0.0F, 0.0F, 16.0F, 0.0F, 11);
            long accent = ColorResources_androidKt.colorResource(R.color.accent_color, composerImpl, 0);
            // A tap runs RouteAction kind 7 and a long click runs kind 0. Each is remembered per
            // item instance.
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
            // Mask 64 sets bit 6, so the icon is white and the 0L tint is never used; the
            // background is accent_color.
            RouteSheetParts.iconButton(volumeModifier, toggleSound, (Function0) value10, buttonSize, accent,
                    volumeIcon, 0L, "TTS Button", 64, composerImpl, 12582912);
            boolean showVoices;
            // Any non-null voices value opens the sheet, including an empty list, which then shows
            // no rows.
            if ((List) item.voices.getValue() != null) {
                showVoices = true;
            } else {
                showVoices = false;
            }
            SheetState sheetConfig = RouteSheetParts.rememberSheet(composerImpl, 0);
            Object value11 = composerImpl.rememberedValue();
            // The selected row index is remembered once. voiceList writes it when a voice is
            // chosen, before it clears voices.
            if (value11 == empty) {
                value11 = SnapshotIntStateKt.mutableIntStateOf(0);
                composerImpl.updateRememberedValue(value11);
            }
            MutableIntState selection = (MutableIntState) value11;
            boolean changedItem5 = composerImpl.changedInstance(item);
            Object value12 = composerImpl.rememberedValue();
            if (changedItem5 || value12 == empty) {
                value12 = new RouteAction(item, 1);
                composerImpl.updateRememberedValue(value12);
            }
            // The ModalBottomSheet is composed only while showVoices is true. Dismissing it runs
            // RouteAction kind 1, and its content is RouteContentLambda kind 0 (voiceList).
            RouteSheetParts.bottomSheet(showVoices, (Function0) value12, sheetConfig,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(-1893609201, true, new RouteContentLambda(item, selection, context, 0),
                            composerImpl, 54),
                    composerImpl, 0);
            Boolean showVoicesKey = showVoices;
            // The show/hide lambda is rebuilt when showVoices, the item or the sheet state
            // changes. The effect keyed by showVoices then calls show when voices arrive and hide
            // when they are cleared.
            boolean changedDeps2 = composerImpl.changed(showVoices) | composerImpl.changedInstance(item)
                    | composerImpl.changed(sheetConfig);
            Object value13 = composerImpl.rememberedValue();
            if (changedDeps2 || value13 == empty) {
                value13 = RouteSheetParts.followVoiceSheet(showVoices, sheetConfig);
                composerImpl.updateRememberedValue(value13);
            }
            EffectsKt.LaunchedEffect(showVoicesKey, (Function2) value13, composerImpl, 0);
            // Closes the volume box; the spacers and buttons that follow are children of the
            // action row.
            composerImpl.endNode();
            // Two spacers with equal weight split the spare width, so the volume button sits at
            // the start, the edit button in the middle and the stop button at the end.
            SpacerKt.Spacer(RowScopeInstance.INSTANCE.weight(base, 1.0F, true), composerImpl, 0);
            Modifier editModifier = ModifierUtils.paddingEach(base, 0.0F, 0.0F, 16.0F, 0.0F, 11);
            long accent2 = ColorResources_androidKt.colorResource(R.color.accent_color, composerImpl, 0);
            boolean changedItem6 = composerImpl.changedInstance(item);
            Object value14 = composerImpl.rememberedValue();
            // Edit uses RouteAction kind 2. Mask 68 has bit 6 set, so its icon is white on the
            // accent colour.
            if (changedItem6 || value14 == empty) {
                value14 = new RouteAction(item, 2);
                composerImpl.updateRememberedValue(value14);
            }
            RouteSheetParts.iconButton(editModifier, (Function0) value14, null, buttonSize, accent2,
                    R.drawable.ic_route_edit, 0L, "Edit Route Button", 68, composerImpl, 12582912);
            SpacerKt.Spacer(RowScopeInstance.INSTANCE.weight(base, 1.0F, true), composerImpl, 0);
            long red = ColorResources_androidKt.colorResource(R.color.red, composerImpl, 0);
            boolean changedItem7 = composerImpl.changedInstance(item);
            Object value15 = composerImpl.rememberedValue();
            // Stop uses RouteAction kind 5 on a red background. Mask 69 also has bit 6 set, so the
            // icon is white.
            if (changedItem7 || value15 == empty) {
                value15 = new RouteAction(item, 5);
                composerImpl.updateRememberedValue(value15);
            }
            RouteSheetParts.iconButton(null, (Function0) value15, null, buttonSize, red,
                    R.drawable.ic_route_stop, 0L, "Stop Route Button", 69, composerImpl, 12582912);
            // Closes the action row. The navigation-bar spacer after it keeps the column's content
            // above the system bar.
            composerImpl.endNode();
            SpacerKt.Spacer(WindowInsetsSizeKt.windowInsetsBottomHeight(Modifier.Companion,
                    WindowInsetsHolder.Companion.current(composerImpl, 0).getNavigationBars()), composerImpl, 0);
            // Closes the column. The handle is emitted next in the sheet box, so it is drawn over
            // the column's top.
            composerImpl.endNode();
            routeUi.drawSearchBar(composerImpl, 54);
            // Closes the sheet box. From here on, align and insets refer to the caller's box, not
            // to the sheet.
            composerImpl.endNode();
            if (item.portrait) {
                composerImpl.startReplaceGroup(-980124472);
                // Shifts the controls by how far the sheet has risen from fully hidden. Expanded
                // at anchor 1 with collapsedHeight 150 gives 0 − 150 = −150 dp, which lifts them
                // above the sheet; when item.expanded is false, sheetOffset equals collapsedHeight
                // and the shift is 0.
                float buttonOffset = sheetOffset - collapsedHeight.value;
                Modifier controlsModifier = ModifierUtils.offset(WindowInsetsPaddingKt.windowInsetsPadding(
                        ModifierUtils.paddingEach(boxScope.align(base, Alignment.Companion.getBottomStart()), 16.0F, 0.0F, 0.0F,
                                16.0F, 6),
                        WindowInsetsHolder.Companion.current(composerImpl, 0).getNavigationBars()), 0.0F, buttonOffset, 1);
                // dirty >> 3 & 0x3f0 moves the item and this slots down one slot, into the item
                // and receiver positions of the two callees. 256 becomes 32, and the modifier slot
                // is left 0, so each callee compares its own modifier.
                int childFlags = dirty >> 3 & 0x3f0;
                drawRouteControls(controlsModifier, item, composerImpl, childFlags);
                drawRouteButton(ModifierUtils.offset(WindowInsetsPaddingKt.windowInsetsPadding(
                        ModifierUtils.paddingEach(boxScope.align(base, bottomEnd), 0.0F, 0.0F, 16.0F, 16.0F, 3),
                        WindowInsetsHolder.Companion.current(composerImpl, 0).getNavigationBars()), 0.0F, buttonOffset, 1), item,
                        composerImpl, childFlags);
                composerImpl.endReplaceGroup();
            } else {
                // In landscape the sheet is at most half the window wide, so the controls go to
                // the top end below the status bar and the route button to the bottom end, neither
                // of them offset.
                composerImpl.startReplaceGroup(-979355145);
                Modifier controlsModifier = ModifierUtils.paddingEach(WindowInsetsPaddingKt.windowInsetsPadding(
                        boxScope.align(base, Alignment.Companion.getTopEnd()), WindowInsetsHolder.Companion.current(composerImpl, 0).getStatusBars()),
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

    /**
     * Root of the route screen: records the orientation on the item, then stacks the maneuver
     * panel at the top-start and the route sheet at the bottom-start of a full-size box.
     */
    public void drawRouteScreen(SettingsItem item, Composer composer, int changed) {
        item.getClass();
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-206092282);
        int dirty = (composerImpl.changedInstance(item) ? 4 : 2) | changed;
        if (composerImpl.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            // Configuration orientation 1 is ORIENTATION_PORTRAIT. The field is written before the
            // sheet is composed, because drawRouteSheet and its layout branches read
            // item.portrait.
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
            ManeuverPanel mapView = ManeuverPanel.INSTANCE;
            Modifier.Companion base = Modifier.Companion;
            // dirty << 3 & 0x70 moves this method's item slot into the second parameter slot of
            // ManeuverPanel.render, where item sits.
            mapView.render(boxScope.align(base, topStart), item, composerImpl, dirty << 3 & 0x70 | 0x180);
            Modifier sheetModifier = boxScope.align(base, Alignment.Companion.getBottomStart());
            // dirty << 6 & 0x380 puts the item bits in drawRouteSheet's third slot, and 0xc06
            // fills its box-scope and this slots, so only the modifier is compared there.
            MapGestureHandler.ROUTE_UI.drawRouteSheet(sheetModifier, item, composerImpl, dirty << 6 & 0x380 | 0xc06);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // Kind 19 is this method's restart entry. Its second slot is null because
            // drawRouteScreen takes only the item.
            scope.updateScope(new RouteSheetRecompose(this, item, null, changed, 19));
        }
    }
}
