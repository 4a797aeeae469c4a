/*
 * Holds up to three captured objects and a variant number; on invoke it casts them to the types
 * that variant expects and runs that variant's body against the two call arguments. Most variants
 * are composable bodies: the first argument is the composer and the second an Integer of changed
 * flags. They either forward to another composable with a fixed flag value or emit a layout node
 * themselves. Variants 6, 11 and 12 instead take a popup menu holder and a chosen item number, and
 * variants 9 and 13 take two Floats. Every path returns Unit.INSTANCE.
 */
package unnamed;

import android.content.Context;

import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.tooling.PreviewActivity;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import globus.glmap.MapGeoPoint;
import globus.glmap.MapPoint;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda implements Function2 {
    /**
     * Chooses the branch in invoke. Any value without a case of its own, such as 2 or 15, runs the
     * default branch.
     */
    public final int variant;
    /**
     * The captured values are typed only by the branch that reads them. A variant paired with
     * objects of the wrong type therefore fails with ClassCastException on the first invoke, not
     * at construction.
     */
    public final Object capturedFirst;
    public final Object capturedSecond;
    public final Object capturedThird;

    public ComposeContentLambda(Object obj, Object obj2, Object obj3, int i) {
        this.variant = i;
        this.capturedFirst = obj;
        this.capturedSecond = obj2;
        this.capturedThird = obj3;
    }

    /**
     * Works like the other constructor: the fourth int is ignored and the variant comes from the
     * last argument.
     */
    public ComposeContentLambda(Object obj, Object obj2, Object obj3, int ignored, int i) {
        this.variant = i;
        this.capturedFirst = obj;
        this.capturedSecond = obj2;
        this.capturedThird = obj3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        NodeFactory nodeFactory = LayoutNode.g0;
        // This is the sentinel that rememberedValue returns for an empty slot. Variant 1 and the
        // default branch compare against it so that their remembered objects are created only
        // once.
        EmptyMarker empty = ComposerDefaults.EMPTY;
        // Stays null unless variant 6 finds a MainActivity host.
        MainActivity mainActivity = null;
        Object third = this.capturedThird;
        Object second = this.capturedSecond;
        Object first = this.capturedFirst;
        // Each variant is the body of a different captured lambda.
        switch (variant) {
            // Variants 0, 3, 4, 5, 8 and 14 share one shape. Each casts the captured values,
            // checks that the flags argument is a non-null Integer, and calls one composable with
            // a fixed value passed through updateChangedFlags. The flags received are not passed
            // on.
            case 0: {
                Function0 function0 = (Function0) first;
                DialogConfig dialogConfig = (DialogConfig) second;
                ComposeLambda content = (ComposeLambda) third;
                UiComposer composer = (UiComposer) obj;
                ((Integer) obj2).getClass();
                CoroutineLauncher.dialog(function0, dialogConfig, content, composer, IntMath.updateChangedFlags(385));
                return Unit.INSTANCE;
            }
            case 1: {
                UiModifier modifier = (UiModifier) first;
                ContentState contentState = (ContentState) second;
                ComposeLambda content = (ComposeLambda) third;
                UiComposer composer = (UiComposer) obj;
                int changed = (Integer) obj2;
                // Example: changed = 2 or 6 gives (changed & 3) == 2, so shouldRun is false;
                // changed = 1 gives shouldRun true and forceFlag 1. When shouldExecute returns
                // false, the whole group is skipped with skipToGroupEnd.
                boolean shouldRun = (changed & 3) != 2;
                int forceFlag = changed & 1;
                UiComposerImpl composerImpl = (UiComposerImpl) composer;
                if (composerImpl.shouldExecute(forceFlag, shouldRun)) {
                    // The StateCallback is built only when the slot is empty and is reused on
                    // later passes, so the modifier below keeps getting the same callback
                    // instance.
                    Object callback = composerImpl.rememberedValue();
                    if (callback == empty) {
                        callback = new StateCallback(contentState, 0);
                        composerImpl.updateRememberedValue(callback);
                    }
                    UiModifier withCallback = UiHelpers.withCallback(modifier, (Function1) callback);
                    LayoutPolicy policy = BoxPolicies.measurePolicy(ThemeStyles.defaultAlignment, true);
                    int hashCode = Long.hashCode(composerImpl.compoundKeyHash);
                    NodeScope locals = composerImpl.currentLocals();
                    UiModifier materialized = ListUtils.materializeModifier(composerImpl, withCallback);
                    NodeHolder.INSTANCE.getClass();
                    // Node emission keeps a fixed order: start the node, create it when inserting
                    // or reuse the existing one, set the measure policy, locals and modifier, run
                    // the content, then close with end(true). The start and the end(true) must
                    // stay paired on this path.
                    composerImpl.startReusableNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    ParcelAndMiscHelpers.updateIfChanged(composerImpl, policy, ThemeStyles.setMeasurePolicy);
                    MenuItemFactory.applyCompositeKeyHash(composerImpl, locals, ThemeStyles.setLocals, hashCode, composerImpl);
                    ParcelAndMiscHelpers.recordUnitUpdate(composerImpl);
                    ParcelAndMiscHelpers.updateIfChanged(composerImpl, materialized, ThemeStyles.setModifier);
                    // The content runs between the node's setup and its end(true), with changed
                    // flags 0.
                    content.invoke(composerImpl, Integer.valueOf(0));
                    composerImpl.end(true);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Case 2 (OnboardingViews.OnboardingContent's restart) is ContentRestart.
            case 3: {
                UiModifier modifier = (UiModifier) first;
                PanelState panelState = (PanelState) second;
                ComposeLambda content = (ComposeLambda) third;
                UiComposer composer = (UiComposer) obj;
                ((Integer) obj2).getClass();
                UndefinedMarker.render(modifier, panelState, content, composer, IntMath.updateChangedFlags(3073));
                return Unit.INSTANCE;
            }
            case 4: {
                ComposeOwner composeOwner = (ComposeOwner) first;
                OwnerConfig ownerConfig = (OwnerConfig) second;
                ComposeLambda content = (ComposeLambda) third;
                UiComposer composer = (UiComposer) obj;
                ((Integer) obj2).getClass();
                NodeKeys.provide(composeOwner, ownerConfig, content, composer, IntMath.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 5: {
                UiModifier modifier = (UiModifier) first;
                MapScreenState mapScreenState = (MapScreenState) second;
                ComposeLambda content = (ComposeLambda) third;
                UiComposer composer = (UiComposer) obj;
                ((Integer) obj2).getClass();
                UiHelpers.screenLayout(modifier, mapScreenState, content, composer, IntMath.updateChangedFlags(385));
                return Unit.INSTANCE;
            }
            case 6: {
                DefaultMode defaultMode = (DefaultMode) first;
                // Only the map point of the captured MapAndScreenPoint is used.
                MapPoint mapPoint = ((MapAndScreenPoint) second).mapPoint;
                MainActivity mainActivity3 = (MainActivity) third;
                PopupMenuHolder popupMenuHolder = (PopupMenuHolder) obj;
                int intValue = (Integer) obj2;
                MapBaseFragment mapFragment = defaultMode.fragment;
                BaseActivity hostActivity = mapFragment.getHostActivity();
                if (hostActivity instanceof MainActivity) {
                    mainActivity = (MainActivity) hostActivity;
                }
                if (mainActivity == null) {
                    return Unit.INSTANCE;
                }
                // Item 5 moves the map to the captured point, item 6 clears the selection, and any
                // other number returns without action. All of these first need a MainActivity
                // host.
                if (intValue == 5) {
                    mapFragment.moveToPoint(mapPoint, true);
                    return Unit.INSTANCE;
                }
                if (intValue != 6) {
                    // Branch 7 (a route to the point) moved to MenuClickHandler, its TaskRunner 3 to RouteToPointTask.
                    return Unit.INSTANCE;
                }
                defaultMode.clearSelection();
                return Unit.INSTANCE;
            }
            case 7: {
                Context context = (Context) first;
                String str = (String) second;
                IconPainter painter = (IconPainter) third;
                UiComposer composer = (UiComposer) obj;
                int changed = (Integer) obj2;
                boolean shouldRun = (changed & 3) != 2;
                int forceFlag = changed & 1;
                UiComposerImpl composerImpl = (UiComposerImpl) composer;
                if (composerImpl.shouldExecute(forceFlag, shouldRun)) {
                    // Variant 7 emits a row laid out from the start and centred vertically. It
                    // holds the language name text and, for the selected language only, a
                    // checkmark image.
                    RowPolicy rowPolicy = RowLayouts.rowMeasurePolicy(Arrangements.start, ThemeStyles.centerVertically, composerImpl, 0);
                    int hashCode = Long.hashCode(composerImpl.compoundKeyHash);
                    NodeScope locals = composerImpl.currentLocals();
                    EmptyModifier emptyModifier = EmptyModifier.EMPTY;
                    UiModifier materialized = ListUtils.materializeModifier(composerImpl, emptyModifier);
                    NodeHolder.INSTANCE.getClass();
                    composerImpl.startReusableNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    ParcelAndMiscHelpers.updateIfChanged(composerImpl, rowPolicy, ThemeStyles.setMeasurePolicy);
                    MenuItemFactory.applyCompositeKeyHash(composerImpl, locals, ThemeStyles.setLocals, hashCode, composerImpl);
                    ParcelAndMiscHelpers.recordUnitUpdate(composerImpl);
                    ParcelAndMiscHelpers.updateIfChanged(composerImpl, materialized, ThemeStyles.setModifier);
                    String languageName;
                    // The tag "native" shows the localized resource string. Other tags show the
                    // matching locale's displayName, falling back to the raw tag when the tag is
                    // not found or its displayName is null. Example: an unknown tag "xx" is shown
                    // as "xx".
                    if (str.equals("native")) {
                        languageName = context.getResources().getString(com.garvobex.GalileoPro.R.string.language_native);
                        languageName.getClass();
                    } else {
                        VoiceLocale findByTag = VoiceLocales.findByTag(str);
                        if (findByTag != null) {
                            languageName = findByTag.displayName;
                            if (languageName == null) {
                                languageName = str;
                            }
                        } else {
                            languageName = str;
                        }
                    }
                    ToastPresenter.text(languageName, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
                    // The checkmark follows the name only when the tag equals the saved voice
                    // language. The else branch opens and closes an empty group under its own key,
                    // so both paths keep a group at this position.
                    if (ValueChecks.areEqual(AppSettings.INSTANCE.getVoiceLanguage(), str)) {
                        composerImpl.startReplaceGroup(1733535752);
                        CoroutineLauncher.image(painter, "Checkmark", ByteStrings.padding(emptyModifier, 16.0f, 0.0f, 0.0f, 0.0f, 14), null, null, 0.0f, composerImpl, 56, 120);
                        composerImpl.end(false);
                    } else {
                        composerImpl.startReplaceGroup(1733702966);
                        composerImpl.end(false);
                    }
                    composerImpl.end(true);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                RouteSheetUi routeOverlayUi = (RouteSheetUi) first;
                RoutePoint routePoint = (RoutePoint) second;
                RoutePoint routePoint2 = (RoutePoint) third;
                UiComposer composer = (UiComposer) obj;
                ((Integer) obj2).getClass();
                routeOverlayUi.drawTargetMarker(routePoint, routePoint2, composer, IntMath.updateChangedFlags(457));
                return Unit.INSTANCE;
            }
            case 9: {
                CoroutineScopeOwner coroutineScopeOwner = (CoroutineScopeOwner) first;
                SwipeState swipeState = (SwipeState) second;
                MotionSpec motionSpec = (MotionSpec) third;
                float floatValue = (Float) obj;
                ((Float) obj2).getClass();
                // The second Float is only checked to be non-null by the cast above. Only the
                // first value goes into the launched suspend lambda.
                CoroutineLauncher.launch(coroutineScopeOwner, null, null, new TaggedSuspendLambda(floatValue, swipeState, motionSpec, null), 3);
                return Unit.INSTANCE;
            }
            case 10: {
                // Variant 10 calls a composable by class and method name, passing the elements of
                // the captured array as arguments.
                String className = (String) first;
                String methodName = (String) second;
                Object[] objArr = (Object[]) third;
                UiComposer composer = (UiComposer) obj;
                int changed = (Integer) obj2;
                int previewTag = PreviewActivity.J;
                boolean shouldRun = (changed & 3) != 2;
                int forceFlag = changed & 1;
                UiComposerImpl composerImpl = (UiComposerImpl) composer;
                if (composerImpl.shouldExecute(forceFlag, shouldRun)) {
                    // Arrays.copyOf copies objArr whole, so every element of objArr
                    // reaches the invoked composable.
                    ComposableInvoker.invokeComposable(className, methodName, composerImpl, Arrays.copyOf(objArr, objArr.length));
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 11: {
                RouteSetPanel routeSetPanel = (RouteSetPanel) first;
                RoutePoint routePoint = (RoutePoint) second;
                GalileoApp galileoApp = (GalileoApp) third;
                PopupMenuHolder popupMenuHolder = (PopupMenuHolder) obj;
                int intValue = (Integer) obj2;
                popupMenuHolder.getClass();
                // Menu item 2 removes the captured waypoint and hands the new parameters to the
                // route manager; other items are ignored.
                if (intValue == 2) {
                    RouteManager routeManager = routeSetPanel.routeManager;
                    routeManager.updateRoute(routeManager.params.removeWaypoint(routePoint), galileoApp);
                }
                return Unit.INSTANCE;
            }
            case 12: {
                RouteManager routeManager = ((RouteSetPanel) first).routeManager;
                MapGeoPoint mapGeoPoint = (MapGeoPoint) second;
                GalileoApp galileoApp = (GalileoApp) third;
                PopupMenuHolder popupMenuHolder = (PopupMenuHolder) obj;
                int intValue = (Integer) obj2;
                popupMenuHolder.getClass();
                // Item 1 inserts the map point as a new waypoint, item 3 replaces the first
                // waypoint with it and item 4 replaces the last. Any other number leaves the route
                // unchanged. Each branch builds a fresh RoutePoint from the point's lat and lon.
                if (intValue == 1) {
                    routeManager.updateRoute(routeManager.params.insertWaypoint(new RoutePoint(mapGeoPoint.lat, mapGeoPoint.lon, null, 0, null, 60), null), galileoApp);
                } else if (intValue == 3) {
                    RouteWaypoints waypoints = routeManager.params;
                    routeManager.updateRoute(waypoints.replaceWaypoint(waypoints.getFirstWaypoint(), new RoutePoint(mapGeoPoint.lat, mapGeoPoint.lon, null, 0, null, 60)), galileoApp);
                } else if (intValue == 4) {
                    RouteWaypoints waypoints = routeManager.params;
                    routeManager.updateRoute(waypoints.replaceWaypoint(waypoints.getLastWaypoint(), new RoutePoint(mapGeoPoint.lat, mapGeoPoint.lon, null, 0, null, 60)), galileoApp);
                }
                return Unit.INSTANCE;
            }
            case 13: {
                FloatHolder floatHolder = (FloatHolder) first;
                AnchorSet anchorSet = (AnchorSet) second;
                ScopeReceiver scopeReceiver = (ScopeReceiver) third;
                float floatValue = (Float) obj;
                ((Float) obj2).getClass();
                // floatHolder.value holds the position already consumed, so the difference is the
                // new movement. Example: value 10 and a new position of 25 give a delta of 15. If
                // the dispatched scroll returns 12, value becomes 22, and a next call at 25
                // dispatches only 3.
                long delta = anchorSet.reverseIfNeeded(anchorSet.toOffset(floatValue - floatHolder.value));
                AnchorSet receiverAnchors = scopeReceiver.anchorSet;
                float consumed = anchorSet.toFloat(anchorSet.reverseResult(receiverAnchors.dispatchScroll(receiverAnchors.scrollScope, delta, 1)));
                floatHolder.value += consumed;
                return Unit.INSTANCE;
            }
            case 14: {
                ProPurchaseScreen proPurchaseScreen = (ProPurchaseScreen) first;
                QueryState queryState = (QueryState) second;
                ElementConfig elementConfig = (ElementConfig) third;
                UiComposer composer = (UiComposer) obj;
                ((Integer) obj2).getClass();
                proPurchaseScreen.PurchaseContent(queryState, elementConfig, composer, IntMath.updateChangedFlags(385));
                return Unit.INSTANCE;
            }
            default: {
                ComposeWrapper composeWrapper = (ComposeWrapper) first;
                CompositionHost compositionHost = (CompositionHost) second;
                ComposeLambda content = (ComposeLambda) third;
                UiComposer composer = (UiComposer) obj;
                int changed = (Integer) obj2;
                boolean shouldRun = (changed & 3) != 2;
                int forceFlag = changed & 1;
                UiComposerImpl composerImpl = (UiComposerImpl) composer;
                if (composerImpl.shouldExecute(forceFlag, shouldRun)) {
                    AndroidComposeView androidComposeView = composeWrapper.composeView;
                    // Each effect lambda is recreated when composeWrapper changed since the last
                    // pass or its slot is still empty, then launched with the compose view as key.
                    // The two remember-and-launch pairs read consecutive slots, so their order
                    // must stay as it is.
                    boolean changedFirst = composerImpl.changed(composeWrapper);
                    Object firstEffect = composerImpl.rememberedValue();
                    if (changedFirst || firstEffect == empty) {
                        firstEffect = new ComposeViewAwaitLambda(composeWrapper, null, 0);
                        composerImpl.updateRememberedValue(firstEffect);
                    }
                    ContinuationUtils.launchEffect(composerImpl, androidComposeView, (Function2) firstEffect);
                    boolean changedSecond = composerImpl.changed(composeWrapper);
                    Object secondEffect = composerImpl.rememberedValue();
                    if (changedSecond || secondEffect == empty) {
                        secondEffect = new ComposeViewAwaitLambda(composeWrapper, null, 1);
                        composerImpl.updateRememberedValue(secondEffect);
                    }
                    ContinuationUtils.launchEffect(composerImpl, androidComposeView, (Function2) secondEffect);
                    // The content is attached to the compose view only after both effects are
                    // launched.
                    compositionHost.setContent(androidComposeView, content, composerImpl, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
