/*
 * Builds the onboarding flow: Compose screens hosted in a navigation graph, the text blocks and
 * buttons they share, and the logic that picks the next step. OnboardingContent sets the colours,
 * loads one Rive file per step animation and opens the graph at the start step. Each screen reads
 * the shared OnboardingState for colours, map info and the nav controller, and each button runs a
 * LambdaAction over that state. showNextStep follows the OnboardingStep chain from the current
 * route, passes over steps whose condition no longer holds, and either navigates or ends the flow.
 * Each composable method uses the same restart group: per-argument change bits choose between
 * drawing and skipToGroupEnd, and a restart object can run the method again with the same
 * arguments.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxWithConstraintsKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.material3.ButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.InspectionModeKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.navigation.NavDestination;
import androidx.navigation.NavHostController;
import androidx.navigation.Navigator;
import androidx.navigation.compose.NavHostControllerKt;

import app.rive.RememberRiveWorkerKt;
import app.rive.Result;
import app.rive.RiveFileKt;
import app.rive.RiveFileSource;
import app.rive.core.CommandQueue;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapInfo;
import globus.glmap.GLMapManager;
import globus.glmap.MapPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;

/**
 * Instance methods are composables, and the screens call their siblings through
 * ComposeScreenFragment.Companion rather than through this. Static methods take no composer and
 * act on OnboardingState and the host activity directly, so they can run from click actions
 * outside composition.
 */
public class OnboardingViews {
    /**
     * Logs an "Onboarding" analytics event whose parameters are the current route as "screen" and
     * the given action. Nothing is logged when there is no controller, no destination or no route,
     * or when analytics sending is off. The action "next" is logged only for routes in
     * ComposeScreenFragment.ALLOWED_KEYS; any other action, such as the "enter" sent by
     * showNextStep, is logged for every route. Example: "next" on a route missing from
     * ALLOWED_KEYS sends nothing, while "enter" on the same route is sent.
     */
    public static void trackScreenAction(OnboardingState state, String action) {
        NavHostController navHost = state.navController;
        if (navHost != null) {
            NavDestination destination = navHost.getCurrentDestination();
            if (destination != null) {
                String route = destination.getRoute();
                if (route != null && (!action.equals("next") || ComposeScreenFragment.ALLOWED_KEYS.contains(route))) {
                    Map params = MapsKt.mapOf(new Pair("screen", route), new Pair("action", action));
                    // The setting is read on every call, so switching analytics off takes effect
                    // from the next event onward.
                    if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                        AnalyticsTracker.logEvent(AnalyticsCategory.DEFAULT, "Onboarding", null, params, null, null, 122);
                    }
                }
            }
        }
    }

    /**
     * Opens onboarding in a new ComposeScreenFragment that starts at the given step's route, and
     * returns what replaceFragmentAsync reports. The "exitToPrevious" flag is stored in the
     * fragment arguments and read back by showNextStep when no further step applies: true calls
     * popFragmentBack on the host, false runs the finish path that centres the map and launches
     * FinishOnboardingJob.
     */
    public static boolean showOnboardingScreen(MainActivity activity, OnboardingStep step, boolean exitToPrevious) {
        ComposeScreenFragment fragment = new ComposeScreenFragment();
        Bundle args = new Bundle();
        args.putString("start", step.route);
        args.putBoolean("exitToPrevious", exitToPrevious);
        fragment.setArguments(args);
        return activity.replaceFragmentAsync(fragment);
    }

    /**
     * Moves from the current destination to the next step whose condition still holds. The current
     * route is looked up in OnboardingStep.BY_ROUTE and the chain is followed through each step's
     * next field. A route missing from that map, or a current step with no next, skips the loop
     * and goes straight to the end-of-flow path. When state.navController is null, nothing
     * happens. state.fragment is dereferenced for its activity and arguments on several paths, so
     * it has to be set before this is called.
     */
    public static void showNextStep(OnboardingState state) {
        NavHostController navHost = state.navController;
        ComposeScreenFragment fragment = state.fragment;
        if (navHost != null) {
            OnboardingStep pushStep = OnboardingStep.PUSH;
            NavDestination destination = navHost.getCurrentDestination();
            MainActivity mainActivity = null;
            String route;
            if (destination != null) {
                route = destination.getRoute();
            } else {
                route = null;
            }
            OnboardingStep current;
            if (route == null) {
                current = null;
            } else {
                current = (OnboardingStep) OnboardingStep.BY_ROUTE.get(route);
            }
            OnboardingStep step;
            if (current != null) {
                step = current.next;
            } else {
                step = null;
            }
            // Walk forward to the first step that still applies
            for (; step != null; step = step.next) {
                boolean show;
                // Step conditions: LOCATION shows only while location permission is not granted,
                // DETECTING_LOCATION only once it is granted, DOWNLOAD_MAP only when a map covers
                // the last position and none of the maps there has data on disk, ACCOUNT only
                // while the realm token is empty, and any other step always shows. Without a
                // MainActivity host, LOCATION and DETECTING_LOCATION both show.
                if (step != OnboardingStep.LOCATION) {
                    if (step != OnboardingStep.DETECTING_LOCATION) {
                        if (step != OnboardingStep.DOWNLOAD_MAP) {
                            // A non-empty realm token passes over ACCOUNT; a token of length zero
                            // shows it.
                            if (step == OnboardingStep.ACCOUNT && AppSettings.INSTANCE.getRealmToken().length() != 0) {
                                show = false;
                            } else {
                                show = true;
                            }
                        } else {
                            // The last position comes from the application's location service.
                            // tracker stays null when the host is not a MainActivity, when the
                            // service is absent, or when that service holds no last location.
                            FragmentActivity host = fragment.getActivity();
                            Activity activity;
                            if (host instanceof MainActivity) {
                                activity = (MainActivity) host;
                            } else {
                                activity = null;
                            }
                            LocationHolder tracker;
                            if (activity != null) {
                                Application application = activity.getApplication();
                                LocationServiceConnection services = ((GalileoApp) application).locationService();
                                if (services != null) {
                                    tracker = services.lastLocation;
                                } else {
                                    tracker = null;
                                }
                            } else {
                                tracker = null;
                            }
                            GLMapInfo downloaded;
                            // findDownloaded is a labelled block. break leaves it with downloaded
                            // set to the first map at the point that has data on disk. Falling out
                            // of the loop, or having no fix at all, reaches the assignment that
                            // sets downloaded to null.
                            findDownloaded: {
                                if (tracker != null) {
                                    Location location = tracker.location;
                                    MapPoint point = MapPoint.CreateFromGeoCoordinates(location.getLatitude(),
                                            location.getLongitude());
                                    GLMapInfo[] infos = GLMapManager.MapsAtPoint(point);
                                    // state.mapInfo is refreshed only when there is a fix. Without
                                    // one it keeps whatever an earlier call stored, and that
                                    // stored value alone decides the step below. The first map at
                                    // the point is the one downloadButton sizes and
                                    // mapDownloadView names.
                                    state.mapInfo = infos != null ? (GLMapInfo) ArraysKt.firstOrNull(infos) : null;
                                    if (infos != null) {
                                        int length = infos.length;
                                        for (int index = 0; index < length; index++) {
                                            downloaded = infos[index];
                                            // A size on disk above zero for any map at the point
                                            // counts as already downloaded, and the step is passed
                                            // over.
                                            if (downloaded.getSizeOnDisk(1) > 0L) {
                                                break findDownloaded;
                                            }
                                        }
                                    }
                                }
                                downloaded = null;
                            }
                            // Example: two maps cover the point and neither has data on disk, so
                            // downloaded is null and mapInfo is the first map, and the step shows.
                            // If the second map has bytes on disk, downloaded is set and the step
                            // is passed over. With no map at the point, mapInfo is null and the
                            // step is passed over as well.
                            if (downloaded != null || state.mapInfo == null) {
                                show = false;
                            } else {
                                show = true;
                            }
                        }
                    } else {
                        FragmentActivity host = fragment.getActivity();
                        MainActivity activity;
                        if (host instanceof MainActivity) {
                            activity = (MainActivity) host;
                        } else {
                            activity = null;
                        }
                        if (activity != null) {
                            // DETECTING_LOCATION depends on the permission result: with permission
                            // granted the detecting screen runs, and without it the step is passed
                            // over.
                            show = LocationPermissions.isGranted(activity);
                        } else {
                            show = true;
                        }
                    }
                } else {
                    FragmentActivity host = fragment.getActivity();
                    MainActivity activity;
                    if (host instanceof MainActivity) {
                        activity = (MainActivity) host;
                    } else {
                        activity = null;
                    }
                    // This is the reverse of the DETECTING_LOCATION check, so the permission
                    // screen is passed over once permission is granted and the two steps never
                    // both show in one walk when a MainActivity host is present.
                    if (activity != null ? LocationPermissions.isGranted(activity) : false) {
                        show = false;
                    } else {
                        show = true;
                    }
                }
                if (show) {
                    String nextRoute = step.route;
                    // The first commit has NavController.navigate(route) inlined here (the graph's
                    // match for the route, its default arguments and deep-link intent); it throws
                    // when the graph has no such destination.
                    navHost.navigate(nextRoute, null, null);
                    // Called only after navigate, so the destination trackScreenAction reads
                    // is the one current after that call.
                    trackScreenAction(state, "enter");
                    // Only two steps do more work after navigating. DETECTING_LOCATION starts a
                    // map list update with a MapListCallback over state, and ACCOUNT installs an
                    // action on the activity's pendingCallback. Every other shown step returns
                    // right away, leaving the user on the new screen.
                    if (step != OnboardingStep.DETECTING_LOCATION) {
                        if (step != OnboardingStep.ACCOUNT) {
                            return;
                        }
                        FragmentActivity host = fragment.getActivity();
                        if (host instanceof MainActivity) {
                            mainActivity = (MainActivity) host;
                        }
                        if (mainActivity != null) {
                            // In this class, LambdaAction index 0 appears only here; the five
                            // buttons use indexes 1 to 5. Without a MainActivity host, no callback
                            // is installed.
                            mainActivity.pendingCallback = new LambdaAction(state, 0);
                            return;
                        }
                        return;
                    }
                    // The update starts only after navigate, so the detecting screen is already
                    // the current destination while the map list loads.
                    GLMapManager.UpdateMapList(new MapListCallback(3, state));
                    return;
                }
            }
            // End of the chain: no remaining step applies. A fragment opened with exitToPrevious
            // true only calls popFragmentBack(null) on a BaseMapActivity host and does nothing
            // else. Missing arguments or a false flag fall through to the finish path below.
            BaseBundle arguments = fragment.getArguments();
            if (arguments != null && arguments.getBoolean("exitToPrevious")) {
                FragmentActivity host = fragment.getActivity();
                BaseMapActivity baseActivity;
                if (host instanceof BaseMapActivity) {
                    baseActivity = (BaseMapActivity) host;
                } else {
                    baseActivity = null;
                }
                if (baseActivity != null) {
                    baseActivity.popFragmentBack(null);
                    return;
                }
                return;
            }
            // Finish path. Without a MainActivity host it stops here, and FinishOnboardingJob is
            // not launched.
            FragmentActivity host = fragment.getActivity();
            MainActivity activity;
            if (host instanceof MainActivity) {
                activity = (MainActivity) host;
            } else {
                activity = null;
            }
            if (activity == null) {
                return;
            }
            Application application = activity.getApplication();
            // The map centres on the last fix when there is one.
            LocationHolder tracker = ((GalileoApp) application).locationService().lastLocation;
            if (tracker != null) {
                Location location = tracker.location;
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // With a fix, the map is centred through runWhenReady on a CenterMapTask built
                // from the fix's latitude and longitude and the values 16.0 and 5.0, and the
                // fragment back stack is left as it is.
                activity.runWhenReady(new CenterMapTask(activity, latitude, longitude, 16.0, 5.0));
            } else {
                // Without a fix, the back stack is popped with a null name and flag 1,
                // FragmentManager.POP_BACK_STACK_INCLUSIVE, which with no name given clears every
                // entry.
                activity.getSupportFragmentManager().popBackStack(null, 1);
            }
            // Launched in the activity's lifecycle scope on both branches above, after the
            // centring task has been queued or the stack has been popped.
            CoroutineLauncher.launch(LifecycleScopes.scopeOf(activity), null, null, new FinishOnboardingJob(activity, null, 0), 3);
            return;
        }
    }

    /**
     * Draws a full-width title in primary_label. The second slot is always forced full with 0x30,
     * so only the textRes check and bit 0 decide whether to draw. flags & 0x13 is 0x10 plus 2 or 4
     * from textRes, and drawing is skipped exactly at 18, which means the check was false and bit
     * 0 is clear. The restart object receives Modifier.Companion after drawing and the passed modifier after a
     * skip.
     */
    public final void titleText(int textRes, int changed, Composer composer, Modifier modifier) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(869158996);
        // Example: changed 384 with an unchanged textRes gives 384 | 2 | 0x30 = 434, and 434 &
        // 0x13 = 18, so the group is skipped. A changed textRes gives 436, and 436 & 0x13 = 16, so
        // the title is drawn.
        int flags = changed | (composerImpl.changed(textRes) ? 4 : 2) | 0x30;
        Modifier usedModifier;
        if (composerImpl.shouldExecute((flags & 0x13) != 18, flags & 1)) {
            long color = OnboardingParts.color(R.color.primary_label, composerImpl, 0);
            TextStyle style = OnboardingParts.textStyle(0, color, 0);
            String text = StringResources_androidKt.stringResource(textRes, composerImpl, 0);
            Modifier.Companion companion = Modifier.Companion;
            // Text style kind 0 and padding figures 16, 0, 0, 4 set this title apart from
            // bodyText, which uses kind 2, and label, which uses kind 1.
            OnboardingParts.text(text, ModifierUtils.paddingEach(SizeKt.fillMaxWidth(companion, 1.0F), 16.0F, 0.0F, 0.0F, 4.0F, 6), style, composerImpl, 0);
            usedModifier = companion;
        } else {
            composerImpl.skipToGroupEnd();
            usedModifier = modifier;
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ViewRestartLambda(this, textRes, usedModifier, changed, 1));
        }
    }

    /**
     * Full-width body text in primary_label, with text style kind 2 and the given alignment value.
     * defaults & 2 marks textAlign as left out: its slot is set to 16, so it never counts as
     * changed, and on the drawing path it becomes 3. Callers pass 0x180 in changed, so both slots
     * are worked out here unless mapCard forwards a textRes result in slot 0.
     */
    public final void bodyText(int textRes, int textAlign, Composer composer, int changed, int defaults) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-408661244);
        int flags;
        // Slot 0 (bits 1 to 3) is computed only when the caller left it empty. A value forwarded
        // by the caller, such as mapCard's shifted textRes bits, is used as given.
        if ((changed & 6) == 0) {
            flags = changed | (composerImpl.changed(textRes) ? 4 : 2);
        } else {
            flags = changed;
        }
        if ((changed & 0x30) == 0) {
            int alignFlags;
            if ((defaults & 2) == 0 && composerImpl.changed(textAlign)) {
                alignFlags = 32;
            } else {
                alignFlags = 16;
            }
            flags |= alignFlags;
        }
        if (composerImpl.shouldExecute((flags & 0x13) != 18, flags & 1)) {
            composerImpl.startDefaults();
            // When the composer runs this group again with bit 0 set and its defaults are still
            // valid, the defaults group is skipped and the textAlign passed in is kept. Otherwise
            // a left-out alignment is replaced by 3.
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                int defaultMask = defaults & 2;
            } else if ((defaults & 2) != 0) {
                textAlign = 3;
            }
            composerImpl.endDefaults();
            long color = OnboardingParts.color(R.color.primary_label, composerImpl, 0);
            TextStyle style = OnboardingParts.textStyle(2, color, textAlign);
            OnboardingParts.text(StringResources_androidKt.stringResource(textRes, composerImpl, 0), ModifierUtils.paddingEach(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 16.0F, 0.0F, 16.0F, 8.0F, 2), style, composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The restart object receives textAlign after substitution, for example 3, together
            // with the original defaults, so a restart substitutes 3 again and gets the same
            // result.
            scope.updateScope(new RecomposeBlock(this, textRes, textAlign, changed, defaults));
        }
    }

    /**
     * Resolves textRes to a string and hands it to label. defaults & 2 means the caller left out
     * the modifier: Modifier.Companion is used and its slot is forced to 0x30. The third slot belongs to this
     * instance.
     */
    public final void headingText(int textRes, Modifier modifier, Composer composer, int changed, int defaults) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(132399328);
        int flags;
        if ((changed & 6) == 0) {
            flags = (composerImpl.changed(textRes) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        int modifierDefault = defaults & 2;
        if (modifierDefault != 0) {
            flags |= 0x30;
        } else if ((changed & 0x30) == 0) {
            flags |= composerImpl.changed(modifier) ? 32 : 16;
        }
        // Slot 2 tracks this instance: 128 for unchanged and 256 for changed. The skip test (flags
        // & 0x93) != 146 needs bits 1, 4 and 7 with bit 0 clear, so an unchanged text, modifier
        // and instance together skip the group.
        if ((changed & 0x180) == 0) {
            flags |= composerImpl.changed(this) ? 256 : 128;
        }
        Modifier usedModifier;
        if (composerImpl.shouldExecute((flags & 0x93) != 146, flags & 1)) {
            usedModifier = modifierDefault != 0 ? Modifier.Companion : modifier;
            // flags & 0x3f0 keeps slots 1 and 2 and clears slot 0, so label compares the resolved
            // string itself. With defaults 2, the forwarded 0x30 stops label from checking the
            // modifier again. Example: the callers' 384 plus 0x30 plus a slot 0 value of 2 gives
            // 0x1B2, and masking leaves 0x1B0, or 432, for label.
            label(StringResources_androidKt.stringResource(textRes, composerImpl, 0), usedModifier, composerImpl, flags & 0x3f0, 0);
        } else {
            composerImpl.skipToGroupEnd();
            usedModifier = modifier;
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new HeadingTextRestart(this, textRes, usedModifier, changed, defaults));
        }
    }

    /**
     * Draws text in the label style. With defaults & 2 set, Modifier.Companion replaces the modifier, but only
     * on the drawing path; after a skip, the restart object receives the passed modifier.
     */
    public final void label(String text, Modifier modifier, Composer composer, int changed, int defaults) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1760108874);
        int flags;
        if ((changed & 6) == 0) {
            flags = changed | (composerImpl.changed(text) ? 4 : 2);
        } else {
            flags = changed;
        }
        int modifierDefault = defaults & 2;
        Modifier usedModifier;
        if (modifierDefault != 0) {
            flags |= 0x30;
            usedModifier = modifier;
        } else if ((changed & 0x30) == 0) {
            usedModifier = modifier;
            flags |= composerImpl.changed(modifier) ? 32 : 16;
        } else {
            usedModifier = modifier;
        }
        if (composerImpl.shouldExecute((flags & 0x13) != 18, flags & 1)) {
            if (modifierDefault != 0) {
                usedModifier = Modifier.Companion;
            }
            long color = OnboardingParts.color(R.color.primary_label, composerImpl, 0);
            TextStyle style = OnboardingParts.textStyle(1, color, 3);
            // label's padding passes 16 as its second figure, where titleText and bodyText pass 0,
            // and its style kind 1 is given the fixed alignment 3.
            OnboardingParts.text(text, ModifierUtils.paddingEach(SizeKt.fillMaxWidth(usedModifier, 1.0F), 16.0F, 16.0F, 16.0F, 8.0F, 0), style, composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new LabelRestart(this, text, usedModifier, changed, defaults));
        }
    }

    /**
     * Full-width button, 56 high, with a state.primaryColor container and RouteSheetParts.WHITE content.
     */
    public final void actionButton(OnboardingState state, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-52588233);
        int flags = (composerImpl.changedInstance(state) ? 4 : 2) | changed;
        // Only bits 0 and 1 are read. A changed state (4) draws and an unchanged one (2) skips.
        // Because the caller's bits are ORed in, a 2 forwarded by the caller also leads to a skip
        // unless bit 0 is set. The same test is used in downloadButton, okButton, the screens with
        // a single state slot and guruMapsView.
        if (composerImpl.shouldExecute((flags & 3) != 2, flags & 1)) {
            boolean stateChanged = composerImpl.changedInstance(state);
            Object cached = composerImpl.rememberedValue();
            // The click action is remembered. It is rebuilt only when the state check is true or
            // the slot still holds the Composer.Companion.getEmpty() sentinel, so a new state object gets a new action.
            // The second argument of OnboardingClickAction differs for each button in this class:
            // next 1, ok 2, action 3, skip 4, download 5.
            if (stateChanged || cached == Composer.Companion.getEmpty()) {
                cached = new LambdaAction(state, 3);
                composerImpl.updateRememberedValue(cached);
            }
            Function0 onClick = (Function0) cached;
            Modifier modifier = ModifierUtils.height(OnboardingParts.horizontalPadding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F)),
                    56.0F);
            long container = state.primaryColor;
            long content = RouteSheetParts.WHITE;
            ButtonColors colors = SubscriptionScreenParts.buttonColors(container, content, container, content);
            // The button content is a remembered composable lambda with key 1 around
            // ToolbarSlotLambda and the boarding_allow string. In this class, only
            // pushPermissionView draws this button.
            SubscriptionScreenParts.button(onClick, modifier, true, colors, (Function3) ComposableLambdaKt.rememberComposableLambda(1, true, new ToolbarSlotLambda(R.string.boarding_allow, 0), composerImpl, 0), composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // Seven StateViewRestart objects in this class carry the indexes 0 to 6, one for each
            // method: guruMapsView 0, whatsNewView 1, locationDetectingView 2, pushPermissionView
            // 3, okButton 4, actionButton 5, downloadButton 6.
            scope.updateScope(new StateViewRestart(this, state, changed, 5));
        }
    }

    /**
     * Primary-coloured full-width button whose label is the download string, a space and the
     * server size of state.mapInfo as formatted by CoordinateFormatter.formatFileSize. The label
     * is built again on each drawing pass. Since only the state instance is compared, a new
     * state.mapInfo on the same state object appears only when this group runs for another reason.
     */
    public final void downloadButton(OnboardingState state, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(818676616);
        int flags = (composerImpl.changedInstance(state) ? 4 : 2) | changed;
        if (composerImpl.shouldExecute((flags & 3) != 2, flags & 1)) {
            GLMapInfo mapInfo = state.mapInfo;
            // getSizeOnServer receives the argument 7 unchanged. When mapInfo is missing the size
            // is 0L, which is still formatted and shown.
            long size = mapInfo != null ? mapInfo.getSizeOnServer(7) : 0L;
            String download = StringResources_androidKt.stringResource(R.string.download, composerImpl, 0);
            Locale locale = CoordinateFormatter.LOCALE_US;
            String label = download + " " + CoordinateFormatter.formatFileSize(size);
            boolean stateChanged = composerImpl.changedInstance(state);
            Object cached = composerImpl.rememberedValue();
            if (stateChanged || cached == Composer.Companion.getEmpty()) {
                cached = new LambdaAction(state, 5);
                composerImpl.updateRememberedValue(cached);
            }
            Function0 onClick = (Function0) cached;
            Modifier modifier = ModifierUtils.height(OnboardingParts.horizontalPadding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F)),
                    56.0F);
            long container = state.primaryColor;
            long content = RouteSheetParts.WHITE;
            ButtonColors colors = SubscriptionScreenParts.buttonColors(container, content, container, content);
            SubscriptionScreenParts.button(onClick, modifier, true, colors, (Function3) ComposableLambdaKt.rememberComposableLambda(-1767499368, true, new ButtonLabelText(label), composerImpl, 0), composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new StateViewRestart(this, state, changed, 6));
        }
    }

    /**
     * Primary-coloured full-width OK button whose click is LambdaAction index 2. In this class,
     * only locationPermissionView draws it.
     */
    public final void okButton(OnboardingState state, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(1677076184);
        int flags = (composerImpl.changedInstance(state) ? 4 : 2) | changed;
        if (composerImpl.shouldExecute((flags & 3) != 2, flags & 1)) {
            boolean stateChanged = composerImpl.changedInstance(state);
            Object cached = composerImpl.rememberedValue();
            if (stateChanged || cached == Composer.Companion.getEmpty()) {
                cached = new LambdaAction(state, 2);
                composerImpl.updateRememberedValue(cached);
            }
            long container = state.primaryColor;
            long content = RouteSheetParts.WHITE;
            SubscriptionScreenParts.button((Function0) cached,
                    ModifierUtils.height(OnboardingParts.horizontalPadding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F)),
                    56.0F), true, SubscriptionScreenParts.buttonColors(container, content, container, content), (Function3) ComposableLambdaKt.rememberComposableLambda(2, true, new ToolbarSlotLambda(R.string.ok, 0), composerImpl, 0), composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new StateViewRestart(this, state, changed, 4));
        }
    }

    /**
     * Primary-coloured full-width button with a text chosen by the caller, or R.string.next when
     * defaults & 2 is set. Its text slot is always worked out here and cannot be forwarded: 16
     * when the text is defaulted or unchanged, 32 when textRes changed. mapCard and guruMapsView
     * pass 0 with defaults 2, and whatsNewView passes R.string.close with defaults 0.
     */
    public final void nextButton(OnboardingState state, int textRes, Composer composer, int changed, int defaults) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(1553310630);
        int stateFlags = changed | (composerImpl.changedInstance(state) ? 4 : 2);
        int textFlags;
        if ((defaults & 2) == 0 && composerImpl.changed(textRes)) {
            textFlags = 32;
        } else {
            textFlags = 16;
        }
        int flags = stateFlags | textFlags;
        // Example: a caller forwarding an unchanged state gives 2 | 0x180; an unchanged state here
        // adds 2 and a defaulted text adds 16, for 0x192, and 0x192 & 0x13 = 18, so the button is
        // skipped.
        if (composerImpl.shouldExecute((flags & 0x13) != 18, flags & 1)) {
            composerImpl.startDefaults();
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                int defaultMask = defaults & 2;
            } else if ((defaults & 2) != 0) {
                textRes = R.string.next;
            }
            composerImpl.endDefaults();
            boolean stateChanged = composerImpl.changedInstance(state);
            Object cached = composerImpl.rememberedValue();
            if (stateChanged || cached == Composer.Companion.getEmpty()) {
                cached = new LambdaAction(state, 1);
                composerImpl.updateRememberedValue(cached);
            }
            long container = state.primaryColor;
            long content = RouteSheetParts.WHITE;
            SubscriptionScreenParts.button((Function0) cached,
                    ModifierUtils.height(OnboardingParts.horizontalPadding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F)),
                    56.0F), true, SubscriptionScreenParts.buttonColors(container, content, container, content), (Function3) ComposableLambdaKt.rememberComposableLambda(-1785608298, true, new ToolbarSlotLambda(textRes, 0), composerImpl, 0), composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The restart object receives textRes after substitution, for example R.string.next,
            // with defaults still 2, so a restart draws the same text.
            scope.updateScope(new NextButtonRestart(this, state, textRes, changed, defaults));
        }
    }

    /**
     * Unlike the other buttons, state sits in the second slot (0x70) and the first slot holds
     * oo0.a. Callers move state's slot there and fill the first slot, so oo0.a is never checked
     * from them. Colours are swapped, with a RouteSheetParts.CLEAR container and primaryColor content, and the
     * button is placed through alignment xj1.G rather than a full-width modifier.
     */
    public final void skipButton(OnboardingState state, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-716437715);
        int flags;
        if ((changed & 6) == 0) {
            // ColumnScopeInstance.INSTANCE is compared in slot 0 only when the caller leaves bits
            // 1 and 2 empty. Both callers pass 6 there, so the check is never reached from them.
            flags = (composerImpl.changed(ColumnScopeInstance.INSTANCE) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        if ((changed & 0x30) == 0) {
            flags |= composerImpl.changedInstance(state) ? 32 : 16;
        }
        if (composerImpl.shouldExecute((flags & 0x13) != 18, flags & 1)) {
            boolean stateChanged = composerImpl.changedInstance(state);
            Object cached = composerImpl.rememberedValue();
            if (stateChanged || cached == Composer.Companion.getEmpty()) {
                cached = new LambdaAction(state, 4);
                composerImpl.updateRememberedValue(cached);
            }
            Function0 onClick = (Function0) cached;
            Alignment.Horizontal alignment = Alignment.Companion.getEnd();
            long container = RouteSheetParts.CLEAR;
            long content = state.primaryColor;
            // The end alignment goes through ColumnScopeInstance.align and takes effect only
            // inside a Column; both callers emit this button as the first child of their column,
            // so it sits at the column's right end above the rest.
            SubscriptionScreenParts.button(onClick, ModifierUtils.height(OnboardingParts.horizontalPadding(ColumnScopeInstance.INSTANCE.align(Modifier.Companion, alignment)), 56.0F), true, SubscriptionScreenParts.buttonColors(container, content, container, content), (Function3) ComposableLambdaKt.rememberComposableLambda(3, true, new ToolbarSlotLambda(R.string.skip, 0), composerImpl, 0), composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ViewRestartLambda(this, state, changed, 2));
        }
    }

    /**
     * Root composable of the flow. On each drawing pass it writes the accent and background
     * colours into state and builds a map from animation resource id to remembered Rive file for
     * each step in ComposeScreenFragment.ALL_MODES. It then hosts the steps in a navigation graph
     * that opens at startStep's route. Both the graph builder and the DisposableEffect over the
     * controller capture state, so a new state instance rebuilds them.
     */
    public final void OnboardingContent(OnboardingState state, OnboardingStep startStep, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1578755312);
        int stateFlags = changed | (composerImpl.changedInstance(state) ? 4 : 2);
        boolean stepChanged = composerImpl.changedInstance(startStep);
        int minCapacity = 16;
        int flags = stateFlags | (stepChanged ? 32 : 16);
        // Slots: state in bits 1 to 3 and startStep in bits 4 to 6, both compared by instance.
        // Because 146 also includes bit 7, which nothing here sets, the group is skipped only when
        // the caller sets bit 7 in changed; with changed 0 it always draws.
        if (composerImpl.shouldExecute((flags & 0x93) != 146, flags & 1)) {
            // The colours are written on the drawing pass, so the screens that read
            // state.primaryColor and state.backgroundColor get the current resource values once
            // this runs.
            state.primaryColor = OnboardingParts.color(R.color.accent_color, composerImpl, 0);
            state.backgroundColor = OnboardingParts.color(R.color.system_background, composerImpl, 0);
            TimerComposables.ActivityKeepAwake(composerImpl, 6);
            CommandQueue queue = RememberRiveWorkerKt.rememberRiveWorkerOrNull(null, false, false, null, composerImpl, 0, 15);
            Map animations;
            // Without a worker queue no Rive file is loaded, and Collections.emptyMap() takes the place of the map.
            if (queue != null) {
                // The two branches use different replace-group keys, so the composer can tell a
                // pass with a queue from one without and drop the other branch's remembered files.
                composerImpl.startReplaceGroup(1487809787);
                Iterable modes = ComposeScreenFragment.ALL_MODES;
                // Capacity follows Kotlin's mapCapacity with a floor of 16. Example: a collection
                // of 5 modes gives mapCapacity(5) = 7, so 16 is used. A collection whose size is
                // unknown counts as 10, which gives 14 and also leads to 16.
                int capacity = MapsKt.mapCapacity(CollectionUtils.collectionSizeOrDefault(modes, 10));
                int initialCapacity = capacity >= 16 ? capacity : minCapacity;
                animations = new LinkedHashMap<>(initialCapacity);
                // Each mode's animationRes is unboxed to an int, so each mode in ALL_MODES needs
                // an animation resource. If two modes share one resource, the later file stays in
                // the map, but rememberRiveFile is still called once for each mode, so the
                // sequence of calls in the composition stays the same.
                for (OnboardingStep mode : (Iterable<OnboardingStep>) modes) {
                    Integer animationRes = mode.animationRes;
                    int resId = animationRes;
                    animations.put(animationRes,
                            RiveFileKt.rememberRiveFile(RiveFileSource.RawRes.Companion.from(resId, composerImpl, 48), queue, composerImpl,
                            RiveFileSource.RawRes.$stable | CommandQueue.$stable << 3));
                }
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(-1060377766);
                composerImpl.endReplaceGroup();
                animations = Collections.emptyMap();
            }
            Object empty = Composer.Companion.getEmpty();
            // The first commit has rememberNavController inlined here (rememberSaveable with the
            // controller's saver and a factory keyed on the context).
            NavHostController navHost = NavHostControllerKt.rememberNavController(new Navigator[0], composerImpl, 0);
            boolean effectChanged = composerImpl.changedInstance(state) | composerImpl.changedInstance(navHost);
            Object effect = composerImpl.rememberedValue();
            // The effect object is rebuilt when either the state or the controller instance
            // changes. DisposableEffect is keyed on navHost only, so it disposes and runs again
            // only when the controller itself changes.
            if (effectChanged || effect == empty) {
                effect = new StateLambda(state, navHost, 8);
                composerImpl.updateRememberedValue(effect);
            }
            EffectsKt.DisposableEffect(navHost, (Function1) effect, composerImpl, 0);
            String startRoute = startStep.route;
            Object enter = composerImpl.rememberedValue();
            // The four transition functions are remembered with no key, so they are built once and
            // kept while this composable stays in composition. They come from
            // OnboardingParts.transition with 21, 22, 23 and 24, for enter, exit, pop-enter and
            // pop-exit.
            if (enter == empty) {
                enter = OnboardingParts.transition(21);
                composerImpl.updateRememberedValue(enter);
            }
            Function1 enterTransition = (Function1) enter;
            Object exit = composerImpl.rememberedValue();
            if (exit == empty) {
                exit = OnboardingParts.transition(22);
                composerImpl.updateRememberedValue(exit);
            }
            Function1 exitTransition = (Function1) exit;
            Object popEnter = composerImpl.rememberedValue();
            if (popEnter == empty) {
                popEnter = OnboardingParts.transition(23);
                composerImpl.updateRememberedValue(popEnter);
            }
            Function1 popEnterTransition = (Function1) popEnter;
            Object popExit = composerImpl.rememberedValue();
            if (popExit == empty) {
                popExit = OnboardingParts.transition(24);
                composerImpl.updateRememberedValue(popExit);
            }
            Function1 popExitTransition = (Function1) popExit;
            boolean builderChanged = composerImpl.changedInstance(state) | composerImpl.changedInstance(animations);
            Object builder = composerImpl.rememberedValue();
            if (builderChanged || builder == empty) {
                // The builder captures state and the animations map, both compared by instance.
                // Each pass with a worker queue creates a new LinkedHashMap, so the builder is
                // rebuilt on each such pass, while Collections.emptyMap() keeps the same instance.
                builder = new StateLambda(state, animations, 9);
                composerImpl.updateRememberedValue(builder);
            }
            OnboardingParts.navHost(navHost, startRoute, enterTransition, exitTransition, popEnterTransition, popExitTransition, (Function1) builder, composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ContentRestart(this, state, startStep, changed, 2));
        }
    }

    /**
     * Screen shown while the position is being found: a full-size column on the background colour,
     * padded for the system bars, holding the skip button, the detecting heading and a progress
     * indicator in primaryColor, centred below the heading.
     */
    public final void locationDetectingView(OnboardingState state, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(1806311628);
        int flags = (composerImpl.changedInstance(state) ? 4 : 2) | changed;
        if (composerImpl.shouldExecute((flags & 3) != 2, flags & 1)) {
            // The node setup that follows is repeated for each layout in this class. It gets the
            // measure policy, the key hash, the composition locals and the materialized modifier,
            // then creates the node on first insertion or reuses it. It sets the policy, the
            // locals and the modifier in that order, emits the children, and closes the node with
            // endNode.
            Modifier background = WindowInsetsPadding_androidKt.systemBarsPadding(ModifierUtils.background(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), state.backgroundColor, RectangleShapeKt.getRectangleShape()));
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getCenterHorizontally(), composerImpl, 0);
            int keyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, background);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composerImpl.useNode();
            }
            ListUtils.set(composerImpl, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            MenuItemFactory.setCompositeKey(composerImpl, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals(), keyHash, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            ListUtils.set(composerImpl, materialized, ComposeUiNode.Companion.getSetModifier());
            OnboardingViews views = ComposeScreenFragment.Companion;
            // flags << 3 & 0x70 moves this screen's state slot into skipButton's slot 1, and 0x186
            // fills slots 0 and 2. Example: an unchanged state gives 2 << 3 = 16, so 16 | 0x186 =
            // 0x196 and 0x196 & 0x13 = 18, and the button skips. A changed state gives 32, so
            // 0x1A6 & 0x13 = 2, and it draws.
            views.skipButton(state, composerImpl, flags << 3 & 0x70 | 0x186);
            // 384 = 0x180 fills the instance slot of headingText, and defaults 2 selects Modifier.Companion as
            // the modifier.
            views.headingText(R.string.boarding_detecting_location, null, composerImpl, 384, 2);
            // The progress indicator is given its own padding and centred through
            // ColumnScopeInstance.align, so it keeps its own size instead of filling the width
            // like the texts.
            Modifier padding = ModifierUtils.paddingEach(Modifier.Companion, 0.0F, 60.0F, 0.0F, 0.0F, 13);
            Alignment.Horizontal alignment = Alignment.Companion.getCenterHorizontally();
            OnboardingParts.progress(ColumnScopeInstance.INSTANCE.align(padding, alignment), state.primaryColor, composerImpl, 0);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new StateViewRestart(this, state, changed, 2));
        }
    }

    /**
     * Download screen for the map found at the last position. It shows the skip button, the
     * DOWNLOAD_MAP image or animation between weighted spacers, a title naming the map, body text,
     * and the download button with the map's size.
     */
    public final void mapDownloadView(OnboardingState state, Map animations, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(2046078140);
        // Two slots: state compared by instance and the animations map compared with changed,
        // which uses equals. A new map with equal entries therefore counts as unchanged and does
        // not by itself force this screen to draw again.
        int flags = changed | (composerImpl.changedInstance(state) ? 4 : 2) | (composerImpl.changed(animations) ? 32 : 16);
        if (composerImpl.shouldExecute((flags & 0x13) != 18, flags & 1)) {
            Modifier background = WindowInsetsPadding_androidKt.systemBarsPadding(ModifierUtils.background(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), state.backgroundColor, RectangleShapeKt.getRectangleShape()));
            Alignment.Horizontal horizontalAlignment = Alignment.Companion.getCenterHorizontally();
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), horizontalAlignment, composerImpl, 0);
            int keyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, background);
            composerImpl.startReusableNode();
            boolean inserting = composerImpl.getInserting();
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ListUtils.set(composerImpl, measurePolicy, setMeasurePolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            MenuItemFactory.setCompositeKey(composerImpl, locals, setLocals, keyHash, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ListUtils.set(composerImpl, materialized, setModifier);
            OnboardingViews views = ComposeScreenFragment.Companion;
            views.skipButton(state, composerImpl, flags << 3 & 0x70 | 0x186);
            Modifier.Companion companion = Modifier.Companion;
            // Three spacers of weight 1 share the free height equally: one above the artwork, one
            // between the artwork and the text column, and one above the button.
            SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(companion, 1.0F, true), composerImpl, 0);
            OnboardingStep step = OnboardingStep.DOWNLOAD_MAP;
            Integer imageRes = step.imageRes;
            Integer animationRes = step.animationRes;
            // The Result is looked up in the map by the step's animation resource. It is null when
            // the step has no animation or the map lacks that key, as with Collections.emptyMap()
            // when no worker queue exists.
            TimerComposables.RiveAnimationView(imageRes, animationRes, 0.0F,
                    animationRes != null ? (Result) animations.get(Integer.valueOf(animationRes.intValue())) : null, composerImpl, 0, 4);
            SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(companion, 1.0F, true), composerImpl, 0);
            MeasurePolicy textPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), horizontalAlignment, composerImpl, 0);
            int textKeyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap textLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier textModifier = ComposedModifierKt.materializeModifier(composerImpl, companion);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ListUtils.set(composerImpl, textPolicy, setMeasurePolicy);
            MenuItemFactory.setCompositeKey(composerImpl, textLocals, setLocals, textKeyHash, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            ListUtils.set(composerImpl, textModifier, setModifier);
            GLMapInfo mapInfo = state.mapInfo;
            String localizedName;
            // "Map Name" is the fallback when there is no mapInfo, or when it has no name for
            // AppSettings.getLocaleSettings().
            if (mapInfo != null) {
                localizedName = mapInfo.getLocalizedName(AppSettings.getLocaleSettings());
                if (localizedName == null) {
                    localizedName = "Map Name";
                }
            } else {
                localizedName = "Map Name";
            }
            // [[[mapname]]] in the title string is replaced by the localized map name. label gets
            // changed 384 and defaults 2, so it compares the final string itself and uses
            // Modifier.Companion.
            views.label(StringResources_androidKt.stringResource(R.string.boarding_download_map_title, composerImpl, 0).replace("[[[mapname]]]", localizedName), null, composerImpl, 384,
                    2);
            views.bodyText(R.string.boarding_download_map_text, 0, composerImpl, 384, 2);
            composerImpl.endNode();
            SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(companion, 1.0F, true), composerImpl, 0);
            // flags & 0xe forwards this screen's state slot as slot 0 of downloadButton. The 0x30
            // is ORed in, but downloadButton's skip test reads only bits 0 and 1.
            views.downloadButton(state, composerImpl, flags & 0xe | 0x30);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // OnboardingContentLambda uses index 1 here and index 0 in locationPermissionView;
            // both carry state and animations.
            scope.updateScope(new OnboardingContentLambda(this, state, animations, changed, 1));
        }
    }

    /**
     * Shared step screen: the artwork of the step at the current nav destination, a heading from
     * titleRes, a body from textRes, and a next button. The artwork follows the controller's
     * current route, not an argument, so it belongs to whichever step is current when this runs.
     */
    public final void mapCard(OnboardingState state, int titleRes, int textRes, Map animations, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(1010209662);
        // Four slots at bits 1 to 3, 4 to 6, 7 to 9 and 10 to 12: state compared by instance, the
        // two resource ids and the animations map compared with equals. The skip test needs 2, 16,
        // 128 and 1024 together, totalling 1170, with bit 0 clear.
        int flags = changed | (composerImpl.changedInstance(state) ? 4 : 2) | (composerImpl.changed(titleRes) ? 32 : 16) | (composerImpl.changed(textRes) ? 256 : 128) | (composerImpl.changed(animations) ? 2048 : 1024);
        ScopeUpdateScope scope;
        DeferredWriter restart;
        if (composerImpl.shouldExecute((flags & 0x493) != 1170, flags & 1)) {
            OnboardingStep pushStep = OnboardingStep.PUSH;
            NavHostController navHost = state.navController;
            Result noAnimation = null;
            NavDestination destination;
            String route;
            if (navHost != null && (destination = navHost.getCurrentDestination()) != null) {
                route = destination.getRoute();
            } else {
                route = null;
            }
            OnboardingStep step;
            if (route == null) {
                step = null;
            } else {
                step = (OnboardingStep) OnboardingStep.BY_ROUTE.get(route);
            }
            // With no controller, no destination or a route missing from BY_ROUTE, the restart
            // group is closed early and nothing is emitted. The restart object then uses index 0
            // instead of 1.
            if (step == null) {
                scope = composerImpl.endRestartGroup();
                if (scope != null) {
                    restart = new DeferredWriter(this, state, titleRes, textRes, animations, changed, 0);
                    scope.updateScope(restart);
                    return;
                }
                return;
            }
            Modifier background = WindowInsetsPadding_androidKt.systemBarsPadding(ModifierUtils.background(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), state.backgroundColor, RectangleShapeKt.getRectangleShape()));
            Alignment.Horizontal horizontalAlignment = Alignment.Companion.getCenterHorizontally();
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), horizontalAlignment, composerImpl, 0);
            int keyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, background);
            composerImpl.startReusableNode();
            boolean inserting = composerImpl.getInserting();
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ListUtils.set(composerImpl, measurePolicy, setMeasurePolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            MenuItemFactory.setCompositeKey(composerImpl, locals, setLocals, keyHash, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ListUtils.set(composerImpl, materialized, setModifier);
            Modifier.Companion companion = Modifier.Companion;
            SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(companion, 1.0F, true), composerImpl, 0);
            Integer imageRes = step.imageRes;
            Integer animationRes = step.animationRes;
            TimerComposables.RiveAnimationView(imageRes, animationRes, 0.0F,
                    animationRes != null ? (Result) animations.get(Integer.valueOf(animationRes.intValue())) : noAnimation, composerImpl, 0, 4);
            SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(companion, 1.0F, true), composerImpl, 0);
            MeasurePolicy textPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), horizontalAlignment, composerImpl, 0);
            int textKeyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap textLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier textModifier = ComposedModifierKt.materializeModifier(composerImpl, companion);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ListUtils.set(composerImpl, textPolicy, setMeasurePolicy);
            MenuItemFactory.setCompositeKey(composerImpl, textLocals, setLocals, textKeyHash, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            ListUtils.set(composerImpl, textModifier, setModifier);
            OnboardingViews views = ComposeScreenFragment.Companion;
            // flags >> 3 & 0xe moves titleRes's slot (bits 4 to 6) to slot 0 of headingText, and
            // flags >> 6 & 0xe does the same for textRes (bits 7 to 9) in bodyText. Example: a
            // changed textRes puts 256 in flags, and 256 >> 6 = 4, so bodyText treats its text as
            // changed.
            views.headingText(titleRes, null, composerImpl, flags >> 3 & 0xe | 0x180, 2);
            views.bodyText(textRes, 0, composerImpl, flags >> 6 & 0xe | 0x180, 2);
            composerImpl.endNode();
            SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(companion, 1.0F, true), composerImpl, 0);
            // Passing 0 with defaults 2 makes nextButton show R.string.next; flags & 0xe forwards
            // the state slot.
            views.nextButton(state, 0, composerImpl, flags & 0xe | 0x180, 2);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        scope = composerImpl.endRestartGroup();
        if (scope == null) {
            return;
        }
        restart = new DeferredWriter(this, state, titleRes, textRes, animations, changed, 1);
        scope.updateScope(restart);
    }

    /**
     * Location permission screen: the LOCATION artwork, its title and text, and the OK button
     * whose click is LambdaAction index 2. Its two slots, flag masks and layout match
     * mapDownloadView without the skip button.
     */
    public final void locationPermissionView(OnboardingState state, Map animations, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-121833468);
        int flags = changed | (composerImpl.changedInstance(state) ? 4 : 2) | (composerImpl.changed(animations) ? 32 : 16);
        if (composerImpl.shouldExecute((flags & 0x13) != 18, flags & 1)) {
            Modifier background = WindowInsetsPadding_androidKt.systemBarsPadding(ModifierUtils.background(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), state.backgroundColor, RectangleShapeKt.getRectangleShape()));
            Alignment.Horizontal horizontalAlignment = Alignment.Companion.getCenterHorizontally();
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), horizontalAlignment, composerImpl, 0);
            int keyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, background);
            composerImpl.startReusableNode();
            boolean inserting = composerImpl.getInserting();
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ListUtils.set(composerImpl, measurePolicy, setMeasurePolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            MenuItemFactory.setCompositeKey(composerImpl, locals, setLocals, keyHash, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ListUtils.set(composerImpl, materialized, setModifier);
            Modifier.Companion companion = Modifier.Companion;
            SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(companion, 1.0F, true), composerImpl, 0);
            OnboardingStep step = OnboardingStep.LOCATION;
            Integer imageRes = step.imageRes;
            Integer animationRes = step.animationRes;
            TimerComposables.RiveAnimationView(imageRes, animationRes, 0.0F,
                    animationRes != null ? (Result) animations.get(Integer.valueOf(animationRes.intValue())) : null, composerImpl, 0, 4);
            SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(companion, 1.0F, true), composerImpl, 0);
            MeasurePolicy textPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), horizontalAlignment, composerImpl, 0);
            int textKeyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap textLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier textModifier = ComposedModifierKt.materializeModifier(composerImpl, companion);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ListUtils.set(composerImpl, textPolicy, setMeasurePolicy);
            MenuItemFactory.setCompositeKey(composerImpl, textLocals, setLocals, textKeyHash, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            ListUtils.set(composerImpl, textModifier, setModifier);
            OnboardingViews views = ComposeScreenFragment.Companion;
            // Changed 384 leaves slot 0 empty, so each text block compares its own resource id,
            // and defaults 2 selects their default modifier and alignment.
            views.headingText(R.string.boarding_location_title, null, composerImpl, 384, 2);
            views.bodyText(R.string.boarding_location_text, 0, composerImpl, 384, 2);
            composerImpl.endNode();
            SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(companion, 1.0F, true), composerImpl, 0);
            views.okButton(state, composerImpl, flags & 0xe | 0x30);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new OnboardingContentLambda(this, state, animations, changed, 0));
        }
    }

    /**
     * Screen for the PUSH step: its artwork, the push title and text, and actionButton labelled
     * boarding_allow. Unlike the other artwork screens it takes no animations map, so it passes a
     * null Result and 12 instead of 4 as the last argument to RiveAnimationView.
     */
    public final void pushPermissionView(OnboardingState state, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1163089777);
        int flags = changed | (composerImpl.changedInstance(state) ? 4 : 2);
        if (composerImpl.shouldExecute((flags & 3) != 2, flags & 1)) {
            Modifier background = WindowInsetsPadding_androidKt.systemBarsPadding(ModifierUtils.background(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), state.backgroundColor, RectangleShapeKt.getRectangleShape()));
            Alignment.Horizontal horizontalAlignment = Alignment.Companion.getCenterHorizontally();
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), horizontalAlignment, composerImpl, 0);
            int keyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, background);
            composerImpl.startReusableNode();
            boolean inserting = composerImpl.getInserting();
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ListUtils.set(composerImpl, measurePolicy, setMeasurePolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            MenuItemFactory.setCompositeKey(composerImpl, locals, setLocals, keyHash, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ListUtils.set(composerImpl, materialized, setModifier);
            Modifier.Companion companion = Modifier.Companion;
            SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(companion, 1.0F, true), composerImpl, 0);
            OnboardingStep step = OnboardingStep.PUSH;
            TimerComposables.RiveAnimationView(step.imageRes, step.animationRes, 0.0F, null, composerImpl, 0, 12);
            SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(companion, 1.0F, true), composerImpl, 0);
            MeasurePolicy textPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), horizontalAlignment, composerImpl, 0);
            int textKeyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap textLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier textModifier = ComposedModifierKt.materializeModifier(composerImpl, companion);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ListUtils.set(composerImpl, textPolicy, setMeasurePolicy);
            MenuItemFactory.setCompositeKey(composerImpl, textLocals, setLocals, textKeyHash, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            ListUtils.set(composerImpl, textModifier, setModifier);
            OnboardingViews views = ComposeScreenFragment.Companion;
            views.headingText(R.string.boarding_push_title, null, composerImpl, 384, 2);
            views.bodyText(R.string.boarding_push_text, 0, composerImpl, 384, 2);
            composerImpl.endNode();
            SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(companion, 1.0F, true), composerImpl, 0);
            views.actionButton(state, composerImpl, flags & 0xe | 0x30);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new StateViewRestart(this, state, changed, 3));
        }
    }

    /**
     * Intro screen with a looping background video and a column holding a white title of size 22,
     * intro texts laid out by BoxWithConstraints, and the next button. Only state is compared, by
     * instance; the video is left out in inspection mode.
     */
    public final void guruMapsView(OnboardingState state, Composer composer, int changed) {
        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
        Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
        Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-69144111);
        int flags = (composerImpl.changedInstance(state) ? 4 : 2) | changed;
        if (composerImpl.shouldExecute((flags & 3) != 2, flags & 1)) {
            boolean inspectionMode = (Boolean) composerImpl.consume(InspectionModeKt.getLocalInspectionMode());
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            // In inspection mode, as in layout previews, the video branch is replaced by an empty
            // replace group, so no ExoPlayer is created there.
            if (!inspectionMode) {
                composerImpl.startReplaceGroup(1712214599);
                Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                Object cached = composerImpl.rememberedValue();
                Object empty = Composer.Companion.getEmpty();
                if (cached == empty) {
                    // Looping background video player, built once and remembered
                    // The first commit has ExoPlayer's builder and setMediaItems inlined here
                    // (the one media item of the raw video, its source and timeline).
                    ExoPlayer player = new ExoPlayer.Builder(context).build();
                    // The video is addressed through an android.resource URI made from the package
                    // name and a numeric resource id.
                    Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131886089");
                    player.setMediaItem(MediaItem.fromUri(uri));
                    cached = player;
                    player.prepare();
                    player.setPlayWhenReady(true);
                    player.setRepeatMode(Player.REPEAT_MODE_ONE);
                    composerImpl.updateRememberedValue(cached);
                }
                ExoPlayer exoPlayer = (ExoPlayer) cached;
                Unit unit = Unit.INSTANCE;
                boolean playerChanged = composerImpl.changedInstance(exoPlayer);
                Object disposeEffect = composerImpl.rememberedValue();
                // The DisposableEffect is keyed on Unit, so it starts once when the screen enters
                // composition and is disposed when the screen leaves. It runs PlayerLambda index
                // 0, while index 1 builds the view below.
                if (playerChanged || disposeEffect == empty) {
                    disposeEffect = new PlayerLambda(exoPlayer, 0);
                    composerImpl.updateRememberedValue(disposeEffect);
                }
                EffectsKt.DisposableEffect(unit, (Function1) disposeEffect, composerImpl, 0);
                Modifier fill = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
                MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
                int keyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
                CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
                Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, fill);
                composerImpl.startReusableNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(nodeFactory);
                } else {
                    composerImpl.useNode();
                }
                ListUtils.set(composerImpl, boxPolicy, setMeasurePolicy);
                MenuItemFactory.setCompositeKey(composerImpl, locals, setLocals, keyHash, composerImpl);
                ListUtils.beforeModifier(composerImpl);
                ListUtils.set(composerImpl, materialized, setModifier);
                Modifier videoModifier = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
                boolean viewPlayerChanged = composerImpl.changedInstance(exoPlayer);
                Object viewFactory = composerImpl.rememberedValue();
                if (viewPlayerChanged || viewFactory == empty) {
                    viewFactory = new PlayerLambda(exoPlayer, 1);
                    composerImpl.updateRememberedValue(viewFactory);
                }
                // The AndroidView factory, PlayerLambda index 1 over the same player, is
                // remembered per player instance, so the view is created once for the remembered
                // player.
                AndroidView_androidKt.AndroidView((Function1) viewFactory, videoModifier, null, composerImpl, 48, 4);
                // The video box is closed before the column starts, so the column is a sibling of
                // the box in the parent layout, not its child.
                composerImpl.endNode();
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(1713331281);
                composerImpl.endReplaceGroup();
            }
            Modifier.Companion companion = Modifier.Companion;
            // The column takes only the system bar padding and no background, unlike the other
            // screens, which paint state.backgroundColor.
            Modifier insets = WindowInsetsPadding_androidKt.systemBarsPadding(companion);
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getCenterHorizontally(), composerImpl, 0);
            int keyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, insets);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ListUtils.set(composerImpl, measurePolicy, setMeasurePolicy);
            MenuItemFactory.setCompositeKey(composerImpl, locals, setLocals, keyHash, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            ListUtils.set(composerImpl, materialized, setModifier);
            OnboardingParts.title(StringResources_androidKt.stringResource(R.string.guru_maps, composerImpl, 0), SizeKt.fillMaxWidth(companion, 1.0F), RouteSheetParts.WHITE, 22.0F, composerImpl, 0);
            // BoxWithConstraints takes the remaining height of the column through weight 1 and
            // passes its constraints to BoardingIntroTexts over state.
            BoxWithConstraintsKt.BoxWithConstraints(OnboardingParts.horizontalPadding(ColumnScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true)), null, false, (Function3) ComposableLambdaKt.rememberComposableLambda(538420125, true, new BoardingIntroTexts(state), composerImpl, 54), composerImpl, 3072, 6);
            // nextButton gets 0 with defaults 2 and shows R.string.next. flags & 0xe forwards the
            // state slot and 0x180 fills slot 2.
            ComposeScreenFragment.Companion.nextButton(state, 0, composerImpl, flags & 0xe | 0x180, 2);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new StateViewRestart(this, state, changed, 0));
        }
    }

    /**
     * What's-new screen: a heading, two rows each pairing an icon with a title and a body text, a
     * weighted spacer, and a Close button whose click is the same LambdaAction index 1 as the next
     * buttons. Only state is compared, by instance.
     */
    public final void whatsNewView(OnboardingState state, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(1328893479);
        int flags = changed | (composerImpl.changedInstance(state) ? 4 : 2);
        if (composerImpl.shouldExecute((flags & 3) != 2, flags & 1)) {
            Modifier background = WindowInsetsPadding_androidKt.systemBarsPadding(ModifierUtils.background(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), state.backgroundColor, RectangleShapeKt.getRectangleShape()));
            Alignment.Horizontal horizontalAlignment = Alignment.Companion.getCenterHorizontally();
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), horizontalAlignment, composerImpl, 0);
            int keyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, background);
            composerImpl.startReusableNode();
            boolean inserting = composerImpl.getInserting();
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ListUtils.set(composerImpl, measurePolicy, setMeasurePolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            MenuItemFactory.setCompositeKey(composerImpl, locals, setLocals, keyHash, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ListUtils.set(composerImpl, materialized, setModifier);
            OnboardingViews views = ComposeScreenFragment.Companion;
            Modifier.Companion companion = Modifier.Companion;
            // 432 is 0x1B0, which fills slots 1 and 2, so only the title resource is compared.
            // Defaults 0 keeps the top-padded modifier passed here instead of Modifier.Companion.
            views.headingText(R.string.boarding_whats_new_title, ModifierUtils.paddingEach(companion, 0.0F, 38.0F, 0.0F, 0.0F, 13), composerImpl, 432, 0);
            Modifier firstRowModifier = OnboardingParts.horizontalPadding(companion);
            Arrangement.Horizontal rowArrangement = Arrangement.INSTANCE.getStart();
            Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
            MeasurePolicy firstRowPolicy = RowKt.rowMeasurePolicy(rowArrangement, verticalAlignment, composerImpl, 0);
            int firstRowKeyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap firstRowLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier firstRowMaterialized = ComposedModifierKt.materializeModifier(composerImpl, firstRowModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ListUtils.set(composerImpl, firstRowPolicy, setMeasurePolicy);
            MenuItemFactory.setCompositeKey(composerImpl, firstRowLocals, setLocals, firstRowKeyHash, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            ListUtils.set(composerImpl, firstRowMaterialized, setModifier);
            ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.boarding_whats_new_modes, composerImpl, 0), "Modes Icon", Modifier.Companion, Alignment.Companion.getCenter(), ContentScale.Companion.getFit(), 1.0F, null, composerImpl, 0, 0);
            MeasurePolicy firstTextPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), horizontalAlignment, composerImpl, 0);
            int firstTextKeyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap firstTextLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier firstTextModifier = ComposedModifierKt.materializeModifier(composerImpl, companion);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ListUtils.set(composerImpl, firstTextPolicy, setMeasurePolicy);
            MenuItemFactory.setCompositeKey(composerImpl, firstTextLocals, setLocals, firstTextKeyHash, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            ListUtils.set(composerImpl, firstTextModifier, setModifier);
            // titleText does not use the null modifier on its drawing path. bodyText gets
            // alignment 5 with defaults 0, so 5 is kept instead of the default 3.
            views.titleText(R.string.boarding_whats_new_line1, 384, composerImpl, null);
            views.bodyText(R.string.boarding_whats_new_line2, 5, composerImpl, 384, 0);
            composerImpl.endNode();
            // The two endNode calls close the text column and then the row, in that order; the
            // second row repeats the same structure.
            composerImpl.endNode();
            Modifier secondRowModifier = OnboardingParts.horizontalPadding(companion);
            MeasurePolicy secondRowPolicy = RowKt.rowMeasurePolicy(rowArrangement, verticalAlignment, composerImpl, 0);
            int secondRowKeyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap secondRowLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier secondRowMaterialized = ComposedModifierKt.materializeModifier(composerImpl, secondRowModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ListUtils.set(composerImpl, secondRowPolicy, setMeasurePolicy);
            MenuItemFactory.setCompositeKey(composerImpl, secondRowLocals, setLocals, secondRowKeyHash, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            ListUtils.set(composerImpl, secondRowMaterialized, setModifier);
            ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.boarding_whats_new_settings, composerImpl, 0), "Modes Icon", Modifier.Companion, Alignment.Companion.getCenter(), ContentScale.Companion.getFit(), 1.0F, null, composerImpl, 0, 0);
            MeasurePolicy secondTextPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), horizontalAlignment, composerImpl, 0);
            int secondTextKeyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap secondTextLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier secondTextModifier = ComposedModifierKt.materializeModifier(composerImpl, companion);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ListUtils.set(composerImpl, secondTextPolicy, setMeasurePolicy);
            MenuItemFactory.setCompositeKey(composerImpl, secondTextLocals, setLocals, secondTextKeyHash, composerImpl);
            ListUtils.beforeModifier(composerImpl);
            ListUtils.set(composerImpl, secondTextModifier, setModifier);
            views.titleText(R.string.action_settings, 384, composerImpl, null);
            views.bodyText(R.string.boarding_whats_new_line3, 5, composerImpl, 384, 0);
            composerImpl.endNode();
            composerImpl.endNode();
            SpacerKt.Spacer(ColumnScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), composerImpl, 0);
            // Defaults 0 keeps R.string.close as the text, and the text slot is compared because
            // defaults & 2 is clear.
            views.nextButton(state, R.string.close, composerImpl, flags & 0xe | 0x180, 0);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new StateViewRestart(this, state, changed, 1));
        }
    }
}
