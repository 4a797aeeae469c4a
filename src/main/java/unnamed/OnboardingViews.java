package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.compose.ui.node.LayoutNode;
import androidx.media3.exoplayer.ExoPlayer;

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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Composable screens of the onboarding flow, plus static helpers that move between steps. In every
 * flags word, each parameter owns three bits above bit 0: the first at 0x0e, the second at 0x70,
 * the third at 0x380 and the fourth at 0x1c00. A slot gets its low value (2, 16, 128, 1024) when
 * its check on composerImpl is false, and its middle value (4, 32, 256, 2048) when the check is
 * true. A slot the caller already filled in changed is taken as is, and that check is never run.
 */
public final class OnboardingViews {
    /**
     * Logs an onboarding event for the route of the current destination. Nothing is logged when
     * there is no nav host, no destination, no route, or analytics is off. The action "next" is
     * logged only for routes in ComposeScreenFragment.TRACKED_SCREENS; any other action is logged
     * for every route.
     */
    public static void trackScreenAction(OnboardingState state, String action) {
        cy3 navHost = state.navController;
        if (navHost != null) {
            vx3 destination = navHost.b.f();
            if (destination != null) {
                String route = (String) destination.p.t;
                if (route != null && (!action.equals("next") || ComposeScreenFragment.TRACKED_SCREENS.contains(route))) {
                    Map params = fj3.W(new ga4("screen", route), new ga4("action", action));
                    if (AppSettings.INSTANCE.isAnalyticsEnabled()) {
                        d23.d(tj4.X, "Onboarding", null, params, null, null, 122);
                    }
                }
            }
        }
    }

    /**
     * Opens the onboarding fragment at the route of step. exitToPrevious decides how showNextStep
     * ends after the last step: closeScreen on the host instead of centering the map and running
     * the finishing job. Returns what pushFragment returns.
     */
    public static boolean showOnboardingScreen(MainActivity activity, OnboardingStep step, boolean exitToPrevious) {
        lz1 fragment = new ComposeScreenFragment();
        Bundle args = new Bundle();
        // showNextStep reads "exitToPrevious" under the same key, so the two spellings must stay
        // equal.
        args.putString("start", step.route);
        args.putBoolean("exitToPrevious", exitToPrevious);
        fragment.k0(args);
        return activity.pushFragment(fragment);
    }

    /**
     * Moves the flow from the current route to the next step that still applies, or ends
     * onboarding when none is left. Does nothing when state.navController is null. A missing
     * current destination, a null route or a route not in BY_ROUTE all leave step null. The loop
     * then never runs, and the flow goes straight to the ending branch below.
     */
    public static void showNextStep(OnboardingState state) {
        cy3 navHost = state.navController;
        lz1 fragment = state.fragment;
        if (navHost != null) {
            px3 navController = navHost.b;
            OnboardingStep pushStep = OnboardingStep.PUSH;
            vx3 destination = navController.f();
            MainActivity mainActivity = null;
            String route;
            if (destination != null) {
                route = (String) destination.p.t;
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
            // The search starts after the current step, so the current one is never shown again.
            if (current != null) {
                step = current.next;
            } else {
                step = null;
            }
            // Walk forward to the first step that still applies
            for (; step != null; step = step.next) {
                // Rules per step: LOCATION shows only while the permission is not granted, and
                // DETECTING_LOCATION only once it is. DOWNLOAD_MAP shows only when a map covers
                // the last location and none of the maps there has data on disk. ACCOUNT shows
                // only while the stored account is empty. Every other step always shows. Without a
                // MainActivity host, both location steps are shown.
                boolean show;
                if (step != OnboardingStep.LOCATION) {
                    if (step != OnboardingStep.DETECTING_LOCATION) {
                        if (step != OnboardingStep.DOWNLOAD_MAP) {
                            if (step == OnboardingStep.ACCOUNT && AppSettings.INSTANCE.getAccount().length() != 0) {
                                show = false;
                            } else {
                                show = true;
                            }
                        } else {
                            // This branch also writes state.mapInfo, which downloadButton and
                            // mapDownloadView read for the size and the name. With no tracker the
                            // block is skipped and state.mapInfo keeps its earlier value, so a
                            // value left from an earlier pass still decides the check below.
                            oz1 host = fragment.B();
                            Activity activity;
                            if (host instanceof MainActivity) {
                                activity = (MainActivity) host;
                            } else {
                                activity = null;
                            }
                            LocationTracker tracker;
                            if (activity != null) {
                                Application application = activity.getApplication();
                                AppServices services = ((GalileoApp) application).getServices();
                                if (services != null) {
                                    tracker = services.locationTracker;
                                } else {
                                    tracker = null;
                                }
                            } else {
                                tracker = null;
                            }
                            GLMapInfo downloaded;
                            // Labeled block. Breaking out leaves the first map with data on disk
                            // in downloaded; falling through sets it to null. For example, with
                            // three maps at the point and only the second having size on disk
                            // above 0, downloaded is the second map and the step is skipped.
                            findDownloaded: {
                                if (tracker != null) {
                                    Location location = tracker.lastLocation;
                                    MapPoint point = MapPoint.CreateFromGeoCoordinates(location.getLatitude(),
                                            location.getLongitude());
                                    GLMapInfo[] infos = GLMapManager.MapsAtPoint(point);
                                    // A null array from MapsAtPoint leaves mapInfo null, and that
                                    // alone makes this step skip.
                                    state.mapInfo = infos != null ? (GLMapInfo) uo.T0(infos) : null;
                                    if (infos != null) {
                                        int length = infos.length;
                                        for (int index = 0; index < length; index++) {
                                            downloaded = infos[index];
                                            if (downloaded.getSizeOnDisk(1) > 0L) {
                                                break findDownloaded;
                                            }
                                        }
                                    }
                                }
                                downloaded = null;
                            }
                            // Skipped when a covering map is already on disk, or when no map
                            // covers the location at all.
                            if (downloaded != null || state.mapInfo == null) {
                                show = false;
                            } else {
                                show = true;
                            }
                        }
                    } else {
                        oz1 host = fragment.B();
                        MainActivity activity;
                        if (host instanceof MainActivity) {
                            activity = (MainActivity) host;
                        } else {
                            activity = null;
                        }
                        if (activity != null) {
                            // A granted permission means a location can be waited for. Without a
                            // MainActivity host the step is shown anyway.
                            show = LocationPermissions.isGranted(activity);
                        } else {
                            show = true;
                        }
                    }
                } else {
                    oz1 host = fragment.B();
                    MainActivity activity;
                    if (host instanceof MainActivity) {
                        activity = (MainActivity) host;
                    } else {
                        activity = null;
                    }
                    if (activity != null ? LocationPermissions.isGranted(activity) : false) {
                        show = false;
                    } else {
                        show = true;
                    }
                }
                if (show) {
                    navHost.a();
                    String nextRoute = step.route;
                    if (navController.c != null) {
                        yx3 graph = navController.h();
                        ux3 match = graph.d(nextRoute, true, graph);
                        if (match != null) {
                            vx3 target = match.o;
                            Bundle args = target.a(match.p);
                            // A destination with no default arguments still gets a bundle, so the
                            // intent can be attached to it.
                            if (args == null) {
                                args = vk3.i(Arrays.copyOf(new ga4[0], 0));
                            }
                            int routeFlags = vx3.s;
                            String targetRoute = (String) target.p.t;
                            Uri uri = Uri.parse(targetRoute != null ? "android-app://androidx.navigation/".concat(targetRoute) : "");
                            Intent intent = new Intent();
                            intent.setDataAndType(uri, null);
                            intent.setAction(null);
                            // This is the argument key androidx.navigation uses for the deep-link
                            // intent of a destination.
                            args.putParcelable("android-support-nav:controller:deepLinkIntent", intent);
                            navController.j(target, args, null);
                            // Called only after navController.j, so the destination
                            // trackScreenAction reads is the one current after that call.
                            trackScreenAction(state, "enter");
                            // Only two steps need work after entering. DETECTING_LOCATION starts a
                            // map list update, and ACCOUNT leaves a StepCallback on the
                            // MainActivity. Every other step returns here.
                            if (step != OnboardingStep.DETECTING_LOCATION) {
                                if (step != OnboardingStep.ACCOUNT) {
                                    return;
                                }
                                oz1 host = fragment.B();
                                if (host instanceof MainActivity) {
                                    mainActivity = (MainActivity) host;
                                }
                                if (mainActivity != null) {
                                    // Replaces any pendingCallback already set. If the host is not
                                    // a MainActivity, nothing is stored.
                                    mainActivity.pendingCallback = new StepCallback(state, 0);
                                    return;
                                }
                                return;
                            }
                            // The update starts only after the detecting screen has been entered
                            // and tracked.
                            GLMapManager.UpdateMapList(new MapListCallback(3, state));
                            return;
                        }
                        // Reached when no destination in the graph matches the route; nothing is
                        // navigated or tracked.
                        uv0.c("Navigation destination that matches route ", nextRoute,
                                " cannot be found in the navigation graph ", navController.c);
                        return;
                    }
                    // Reached when the controller has no graph yet; the loop ends here without
                    // navigating.
                    r13.t("Cannot navigate to ", nextRoute, ". Navigation graph has not been set for NavController ", navController, ".");
                    return;
                }
            }
            // No step is left, so the flow finishes. The two endings exclude each other: with
            // exitToPrevious set, no map centering and no finishing job run.
            BaseBundle arguments = fragment.t_2;
            if (arguments != null && arguments.getBoolean("exitToPrevious")) {
                oz1 host = fragment.B();
                BaseActivity baseActivity;
                if (host instanceof BaseActivity) {
                    baseActivity = (BaseActivity) host;
                } else {
                    baseActivity = null;
                }
                // With a host that is not a BaseActivity, nothing happens at all.
                if (baseActivity != null) {
                    int defaultFlags = BaseActivity.DEFAULT_FLAGS;
                    baseActivity.closeScreen(null);
                    return;
                }
                return;
            }
            oz1 host = fragment.B();
            MainActivity activity;
            if (host instanceof MainActivity) {
                activity = (MainActivity) host;
            } else {
                activity = null;
            }
            // Without a MainActivity host the finishing job is not launched either.
            if (activity == null) {
                return;
            }
            Application application = activity.getApplication();
            // Relies on getServices() being non-null when onboarding ends, and on lastLocation
            // being set whenever a tracker exists.
            LocationTracker tracker = ((GalileoApp) application).getServices().locationTracker;
            if (tracker != null) {
                Location location = tracker.lastLocation;
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                activity.runMapTask(new MapCenterTask(activity, latitude, longitude, 16.0, 5.0));
            } else {
                activity.k().T(-1, 1);
            }
            // Launched from both branches, after the map position has been handled.
            of0.G(f13.i(activity.o), null, null, new FinishOnboardingJob(activity, null, 0), 3);
            return;
        }
    }

    /**
     * Draws a full-width title in primary_label. The second slot is always forced full with 0x30,
     * so only the textRes check and bit 0 decide whether to draw. flags & 0x13 is 0x10 plus 2 or 4
     * from textRes, and drawing is skipped exactly at 18, which means the check was false and bit
     * 0 is clear. The restart object receives er3.a after drawing and the passed modifier after a
     * skip.
     */
    public final void titleText(int textRes, int changed, os0 composer, hr3 modifier) {
        t32 composerImpl = (t32) composer;
        composerImpl.Y(869158996);
        int flags = changed | (composerImpl.d(textRes) ? 4 : 2) | 0x30;
        hr3 usedModifier;
        if (composerImpl.O(flags & 1, (flags & 0x13) != 18)) {
            long color = y90.i(composerImpl, R.color.primary_label);
            x76 style = new x76(color, iy1.a, ly1.r, 0L, null, 0, 0L, 16777208);
            String text = d23.F(composerImpl, textRes);
            er3 companion = er3.a;
            c76.b(text, l20.W(androidx.compose.foundation.layout.b.c(companion, 1.0F), 16.0F, 0.0F, 0.0F, 4.0F, 6), 0L, 0L, null,
                    0L, null, 0L, 0, false, 0, 0, style, composerImpl, 0, 0, 131068);
            usedModifier = companion;
        } else {
            composerImpl.R();
            usedModifier = modifier;
        }
        dz4 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new ViewRestartLambda(this, textRes, usedModifier, changed, 1);
        }
    }

    /**
     * Draws full-width body text. When bit 2 of defaults is set, textAlign becomes 3, unless the
     * (changed & 1) branch is taken. Callers here mostly pass 0 with defaults 2 and so get 3;
     * whatsNewView passes 5 with defaults 0 and keeps 5.
     */
    public final void bodyText(int textRes, int textAlign, os0 composer, int changed, int defaults) {
        t32 composerImpl = (t32) composer;
        composerImpl.Y(-408661244);
        int flags;
        if ((changed & 6) == 0) {
            flags = changed | (composerImpl.d(textRes) ? 4 : 2);
        } else {
            flags = changed;
        }
        if ((changed & 0x30) == 0) {
            int alignFlags;
            // With the default bit set, the passed textAlign is never checked and its slot gets
            // 16.
            if ((defaults & 2) == 0 && composerImpl.d(textAlign)) {
                alignFlags = 32;
            } else {
                alignFlags = 16;
            }
            flags |= alignFlags;
        }
        if (composerImpl.O(flags & 1, (flags & 0x13) != 18)) {
            composerImpl.T();
            if ((changed & 1) != 0 && !composerImpl.x()) {
                composerImpl.R();
                int defaultMask = defaults & 2;
            } else if ((defaults & 2) != 0) {
                textAlign = 3;
            }
            composerImpl.q();
            long color = y90.i(composerImpl, R.color.primary_label);
            x76 style = new x76(color, iy1.a, null, 0L, null, textAlign, 0L, 16744444);
            c76.b(d23.F(composerImpl, textRes), l20.W(androidx.compose.foundation.layout.b.c(er3.a, 1.0F), 16.0F, 0.0F, 16.0F, 8.0F, 2),
                    0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composerImpl, 0, 0, 131068);
        } else {
            composerImpl.R();
        }
        dz4 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new BodyTextRestart(this, textRes, textAlign, changed, defaults);
        }
    }

    /**
     * Resolves textRes to a string and hands it to label. defaults & 2 means the caller left out
     * the modifier: er3.a is used and its slot is forced to 0x30. The third slot belongs to this
     * instance.
     */
    public final void headingText(int textRes, hr3 modifier, os0 composer, int changed, int defaults) {
        t32 composerImpl = (t32) composer;
        composerImpl.Y(132399328);
        int flags;
        if ((changed & 6) == 0) {
            flags = (composerImpl.d(textRes) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        int modifierDefault = defaults & 2;
        if (modifierDefault != 0) {
            flags |= 0x30;
        } else if ((changed & 0x30) == 0) {
            flags |= composerImpl.f(modifier) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            flags |= composerImpl.f(this) ? 256 : 128;
        }
        hr3 usedModifier;
        // 0x93 covers bit 0 and the low bit of slots one to three. 146 = 2 + 16 + 128, which is
        // the value when all three checks were false and bit 0 is clear.
        if (composerImpl.O(flags & 1, (flags & 0x93) != 146)) {
            usedModifier = modifierDefault != 0 ? er3.a : modifier;
            // flags & 0x3f0 passes the modifier and instance slots on, but clears bit 0 and the
            // text slot. label receives a string derived here, so it must check that string
            // itself.
            label(d23.F(composerImpl, textRes), usedModifier, composerImpl, flags & 0x3f0, 0);
        } else {
            composerImpl.R();
            usedModifier = modifier;
        }
        dz4 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new HeadingTextRestart(this, textRes, usedModifier, changed, defaults);
        }
    }

    /**
     * Draws text in the label style. With defaults & 2 set, er3.a replaces the modifier, but only
     * on the drawing path; after a skip, the restart object receives the passed modifier.
     */
    public final void label(String text, hr3 modifier, os0 composer, int changed, int defaults) {
        t32 composerImpl = (t32) composer;
        composerImpl.Y(-1760108874);
        int flags;
        if ((changed & 6) == 0) {
            flags = changed | (composerImpl.f(text) ? 4 : 2);
        } else {
            flags = changed;
        }
        int modifierDefault = defaults & 2;
        hr3 usedModifier;
        if (modifierDefault != 0) {
            flags |= 0x30;
            usedModifier = modifier;
        } else if ((changed & 0x30) == 0) {
            usedModifier = modifier;
            flags |= composerImpl.f(modifier) ? 32 : 16;
        } else {
            usedModifier = modifier;
        }
        if (composerImpl.O(flags & 1, (flags & 0x13) != 18)) {
            if (modifierDefault != 0) {
                usedModifier = er3.a;
            }
            long color = y90.i(composerImpl, R.color.primary_label);
            x76 style = new x76(color, iy1.d, ly1.s, 0L, null, 3, 0L, 16744440);
            c76.b(text, l20.V(androidx.compose.foundation.layout.b.c(usedModifier, 1.0F), 16.0F, 16.0F, 16.0F, 8.0F), 0L, 0L, null,
                    0L, null, 0L, 0, false, 0, 0, style, composerImpl, flags & 0xe, 0, 131068);
        } else {
            composerImpl.R();
        }
        dz4 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new LabelRestart(this, text, usedModifier, changed, defaults);
        }
    }

    /**
     * Full-width button, 56 high, with a state.primaryColor container and vn0.d content.
     */
    public final void actionButton(OnboardingState state, os0 composer, int changed) {
        t32 composerImpl = (t32) composer;
        composerImpl.Y(-52588233);
        int flags = (composerImpl.h(state) ? 4 : 2) | changed;
        if (composerImpl.O(flags & 1, (flags & 3) != 2)) {
            boolean stateChanged = composerImpl.h(state);
            Object cached = composerImpl.L();
            // The click action is remembered. It is rebuilt only when the state check is true or
            // the slot still holds the ns0.a sentinel, so a new state object gets a new action.
            // The second argument of OnboardingClickAction differs for each button in this class:
            // next 1, ok 2, action 3, skip 4, download 5.
            if (stateChanged || cached == ns0.a) {
                cached = new OnboardingClickAction(state, 3);
                composerImpl.h0(cached);
            }
            Function0 onClick = (Function0) cached;
            hr3 modifier = androidx.compose.foundation.layout.b.d(l20.S(androidx.compose.foundation.layout.b.c(er3.a, 1.0F)),
                    56.0F);
            // primaryColor is written at the start of OnboardingContent on each pass, and the
            // buttons read whatever was written last.
            long container = state.primaryColor;
            long content = vn0.d;
            wa0 colors = new wa0(container, content, container, content);
            en3.c(onClick, modifier, false, null, colors, null, null, ih0.d, composerImpl, 805306368, 492);
        } else {
            composerImpl.R();
        }
        dz4 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new StateViewRestart(this, state, changed, 5);
        }
    }

    /**
     * Same button shape as actionButton. Its label is the download string, a space, then the
     * formatted server size of state.mapInfo. With no mapInfo the size is 0, and 0 is still
     * formatted and shown.
     */
    public final void downloadButton(OnboardingState state, os0 composer, int changed) {
        t32 composerImpl = (t32) composer;
        composerImpl.Y(818676616);
        int flags = (composerImpl.h(state) ? 4 : 2) | changed;
        if (composerImpl.O(flags & 1, (flags & 3) != 2)) {
            GLMapInfo mapInfo = state.mapInfo;
            long size = mapInfo != null ? mapInfo.getSizeOnServer(7) : 0L;
            String download = d23.F(composerImpl, R.string.download);
            Locale locale = CoordinateFormatter.LOCALE_US;
            String label = download + " " + CoordinateFormatter.formatFileSize(size);
            boolean stateChanged = composerImpl.h(state);
            Object cached = composerImpl.L();
            if (stateChanged || cached == ns0.a) {
                cached = new OnboardingClickAction(state, 5);
                composerImpl.h0(cached);
            }
            Function0 onClick = (Function0) cached;
            hr3 modifier = androidx.compose.foundation.layout.b.d(l20.S(androidx.compose.foundation.layout.b.c(er3.a, 1.0F)),
                    56.0F);
            long container = state.primaryColor;
            long content = vn0.d;
            wa0 colors = new wa0(container, content, container, content);
            en3.c(onClick, modifier, false, null, colors, null, null, ih0.O(-1767499368, new ContentLambda(1, label), composerImpl), composerImpl, 805306368, 492);
        } else {
            composerImpl.R();
        }
        dz4 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new StateViewRestart(this, state, changed, 6);
        }
    }

    public final void okButton(OnboardingState state, os0 composer, int changed) {
        t32 composerImpl = (t32) composer;
        composerImpl.Y(1677076184);
        int flags = (composerImpl.h(state) ? 4 : 2) | changed;
        if (composerImpl.O(flags & 1, (flags & 3) != 2)) {
            boolean stateChanged = composerImpl.h(state);
            Object cached = composerImpl.L();
            if (stateChanged || cached == ns0.a) {
                cached = new OnboardingClickAction(state, 2);
                composerImpl.h0(cached);
            }
            long container = state.primaryColor;
            long content = vn0.d;
            en3.c((Function0) cached,
                    androidx.compose.foundation.layout.b.d(l20.S(androidx.compose.foundation.layout.b.c(er3.a, 1.0F)),
                    56.0F), false, null, new wa0(container, content, container, content), null, null, ih0.c, composerImpl, 805306368, 492);
        } else {
            composerImpl.R();
        }
        dz4 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new StateViewRestart(this, state, changed, 4);
        }
    }

    /**
     * The textRes slot is never taken from changed: it is either checked or forced to 16. textRes
     * falls back to R.string.next when defaults & 2 is set. Callers here pass 0 with defaults 2,
     * except whatsNewView, which passes R.string.close with defaults 0.
     */
    public final void nextButton(OnboardingState state, int textRes, os0 composer, int changed, int defaults) {
        t32 composerImpl = (t32) composer;
        composerImpl.Y(1553310630);
        int stateFlags = changed | (composerImpl.h(state) ? 4 : 2);
        int textFlags;
        if ((defaults & 2) == 0 && composerImpl.d(textRes)) {
            textFlags = 32;
        } else {
            textFlags = 16;
        }
        int flags = stateFlags | textFlags;
        if (composerImpl.O(flags & 1, (flags & 0x13) != 18)) {
            composerImpl.T();
            if ((changed & 1) != 0 && !composerImpl.x()) {
                composerImpl.R();
                int defaultMask = defaults & 2;
            } else if ((defaults & 2) != 0) {
                textRes = R.string.next;
            }
            composerImpl.q();
            boolean stateChanged = composerImpl.h(state);
            Object cached = composerImpl.L();
            if (stateChanged || cached == ns0.a) {
                cached = new OnboardingClickAction(state, 1);
                composerImpl.h0(cached);
            }
            long container = state.primaryColor;
            long content = vn0.d;
            en3.c((Function0) cached,
                    androidx.compose.foundation.layout.b.d(l20.S(androidx.compose.foundation.layout.b.c(er3.a, 1.0F)),
                    56.0F), false, null, new wa0(container, content, container, content), null, null,
                    ih0.O(-1785608298, new ToolbarSlotLambda(textRes, 0), composerImpl), composerImpl, 805306368, 492);
        } else {
            composerImpl.R();
        }
        dz4 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new NextButtonRestart(this, state, textRes, changed, defaults);
        }
    }

    /**
     * Unlike the other buttons, state sits in the second slot (0x70) and the first slot holds
     * oo0.a. Callers move state's slot there and fill the first slot, so oo0.a is never checked
     * from them. Colours are swapped, with a vn0.g container and primaryColor content, and the
     * button is placed through alignment xj1.G rather than a full-width modifier.
     */
    public final void skipButton(OnboardingState state, os0 composer, int changed) {
        t32 composerImpl = (t32) composer;
        composerImpl.Y(-716437715);
        int flags;
        if ((changed & 6) == 0) {
            flags = (composerImpl.f(oo0.a) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        if ((changed & 0x30) == 0) {
            flags |= composerImpl.h(state) ? 32 : 16;
        }
        if (composerImpl.O(flags & 1, (flags & 0x13) != 18)) {
            boolean stateChanged = composerImpl.h(state);
            Object cached = composerImpl.L();
            if (stateChanged || cached == ns0.a) {
                cached = new OnboardingClickAction(state, 4);
                composerImpl.h0(cached);
            }
            Function0 onClick = (Function0) cached;
            dy alignment = xj1.G;
            long container = vn0.g;
            long content = state.primaryColor;
            en3.c(onClick, androidx.compose.foundation.layout.b.d(l20.S(new x82(alignment)), 56.0F), false, null,
                    new wa0(container, content, container, content), null, null, ih0.b, composerImpl, 805306368, 492);
        } else {
            composerImpl.R();
        }
        dz4 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new ViewRestartLambda(this, state, changed, 2);
        }
    }

    /**
     * Root of the flow. On every pass it stores primaryColor and backgroundColor on state before
     * any screen reads them. It loads one Rive file per mode when a worker queue exists, remembers
     * the nav host with a saver, and builds the graph starting at startStep.route.
     */
    public final void OnboardingContent(OnboardingState state, OnboardingStep startStep, os0 composer, int changed) {
        t32 composerImpl = (t32) composer;
        composerImpl.Y(-1578755312);
        int stateFlags = changed | (composerImpl.h(state) ? 4 : 2);
        boolean stepChanged = composerImpl.h(startStep);
        int minCapacity = 16;
        int flags = stateFlags | (stepChanged ? 32 : 16);
        // Drawing is skipped only when bit 0 is clear and both the state and startStep checks were
        // false.
        if (composerImpl.O(flags & 1, (flags & 0x93) != 146)) {
            state.primaryColor = y90.i(composerImpl, R.color.accent_color);
            state.backgroundColor = y90.i(composerImpl, R.color.system_background);
            TimerComposables.initialize(composerImpl, 6);
            CommandQueue queue = RememberRiveWorkerKt.rememberRiveWorkerOrNull(null, false, false, null, composerImpl, 0, 15);
            Map animations;
            // Without a worker queue no Rive file is loaded, and tl1.o takes the place of the map.
            if (queue != null) {
                composerImpl.X(1487809787);
                Iterable modes = ComposeScreenFragment.ALL_MODES;
                int capacity = gj3.U(pn0.n0(modes, 10));
                // The initial capacity is never below 16. A computed capacity of 9 becomes 16; 24
                // stays 24.
                int initialCapacity = capacity >= 16 ? capacity : minCapacity;
                animations = new LinkedHashMap<>(initialCapacity);
                for (OnboardingStep mode : (Iterable<OnboardingStep>) modes) {
                    Integer animationRes = mode.animationRes;
                    // The value is unboxed, so every mode in ALL_MODES must have a non-null
                    // animationRes. Modes that share an id still each call rememberRiveFile, and
                    // the later put replaces the earlier entry.
                    int resId = animationRes;
                    animations.put(animationRes,
                            RiveFileKt.rememberRiveFile(RiveFileSource.RawRes.Companion.from(resId, composerImpl, 48), queue, composerImpl,
                            RiveFileSource.RawRes.$stable | CommandQueue.$stable << 3));
                }
                composerImpl.p(false);
            } else {
                composerImpl.X(-1060377766);
                composerImpl.p(false);
                animations = tl1.o;
            }
            d04[] providers = new d04[0];
            Context context = (Context) composerImpl.j(qb.b);
            Object[] inputs = Arrays.copyOf(providers, 0);
            f11 saveLambda = new f11(13);
            z52 restoreLambda = new z52(13, context);
            oa5 saver = new oa5(saveLambda, restoreLambda, 3);
            boolean contextChanged = composerImpl.h(context);
            Object cached = composerImpl.L();
            jp empty = ns0.a;
            if (contextChanged || cached == empty) {
                cached = new gx3(2, context);
                composerImpl.h0(cached);
            }
            // The input array is empty, so only the saver and the factory matter. The factory gx3
            // is rebuilt only when the context check is true.
            cy3 navHost = (cy3) e13.I(inputs, saver, (Function0) cached, composerImpl, 0);
            boolean effectChanged = composerImpl.h(state) | composerImpl.h(navHost);
            Object effect = composerImpl.L();
            // Keyed on navHost and rebuilt whenever the state or navHost check is true.
            if (effectChanged || effect == empty) {
                effect = new StateLambda(state, navHost, 8);
                composerImpl.h0(effect);
            }
            w21.d(navHost, (Function1) effect, composerImpl);
            String startRoute = startStep.route;
            Object enter = composerImpl.L();
            // The four transition lambdas have no keys. Each is created once and reused for as
            // long as this call stays in the composition.
            if (enter == empty) {
                enter = new q5(21);
                composerImpl.h0(enter);
            }
            Function1 enterTransition = (Function1) enter;
            Object exit = composerImpl.L();
            if (exit == empty) {
                exit = new q5(22);
                composerImpl.h0(exit);
            }
            Function1 exitTransition = (Function1) exit;
            Object popEnter = composerImpl.L();
            if (popEnter == empty) {
                popEnter = new q5(23);
                composerImpl.h0(popEnter);
            }
            Function1 popEnterTransition = (Function1) popEnter;
            Object popExit = composerImpl.L();
            if (popExit == empty) {
                popExit = new q5(24);
                composerImpl.h0(popExit);
            }
            Function1 popExitTransition = (Function1) popExit;
            // The graph builder also depends on animations, so a new animations map rebuilds it.
            boolean builderChanged = composerImpl.h(state) | composerImpl.h(animations);
            Object builder = composerImpl.L();
            if (builderChanged || builder == empty) {
                builder = new StateLambda(state, animations, 9);
                composerImpl.h0(builder);
            }
            e23.b(navHost, startRoute, null, null, enterTransition, exitTransition, popEnterTransition, popExitTransition, null, null, (Function1) builder, composerImpl,
                    115015680);
        } else {
            composerImpl.R();
        }
        dz4 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new ContentRestart(this, state, startStep, changed, 2);
        }
    }

    /**
     * Detecting step: skip button, heading and an indicator in primaryColor. showNextStep starts
     * the map list update when this step is entered.
     */
    public final void locationDetectingView(OnboardingState state, os0 composer, int changed) {
        t32 composerImpl = (t32) composer;
        composerImpl.Y(1806311628);
        int flags = (composerImpl.h(state) ? 4 : 2) | changed;
        if (composerImpl.O(flags & 1, (flags & 3) != 2)) {
            hr3 background = w21.a0(y90.g(androidx.compose.foundation.layout.b.b(1.0F), state.backgroundColor, kz6.f));
            no0 measurePolicy = lo0.a(xj1.E, composerImpl, 0);
            int keyHash = Long.hashCode(composerImpl.T);
            vc4 locals = composerImpl.l();
            hr3 materialized = qq.N(composerImpl, background);
            composerImpl.a0();
            if (composerImpl.S) {
                composerImpl.k(LayoutNode.g0);
            } else {
                composerImpl.k0();
            }
            q13.P(composerImpl, measurePolicy, xj1.S);
            kr5.v(composerImpl, locals, xj1.R, keyHash, composerImpl);
            q13.L(composerImpl);
            q13.P(composerImpl, materialized, xj1.Q);
            OnboardingViews views = ComposeScreenFragment.VIEWS;
            // For example, a state slot of 4 shifted by 3 becomes 32 in skipButton's second slot.
            // 0x186 = 0x180 | 0x6 fills its first and third slots.
            views.skipButton(state, composerImpl, flags << 3 & 0x70 | 0x186);
            // 384 = 0x180 fills the instance slot of headingText, and defaults 2 selects er3.a as
            // the modifier.
            views.headingText(R.string.boarding_detecting_location, null, composerImpl, 384, 2);
            hr3 padding = l20.W(er3.a, 0.0F, 60.0F, 0.0F, 0.0F, 13);
            dy alignment = xj1.F;
            wp4.a(padding.then(new x82(alignment)), state.primaryColor, 0.0F, 0L, 0, 0.0F, composerImpl, 0, 60);
            composerImpl.p(true);
        } else {
            composerImpl.R();
        }
        dz4 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new StateViewRestart(this, state, changed, 2);
        }
    }

    /**
     * Download step: artwork for DOWNLOAD_MAP, a title carrying the map name, body text and the
     * download button. All of them read state.mapInfo as last written by showNextStep.
     */
    public final void mapDownloadView(OnboardingState state, Map animations, os0 composer, int changed) {
        t32 composerImpl = (t32) composer;
        composerImpl.Y(2046078140);
        int flags = changed | (composerImpl.h(state) ? 4 : 2) | (composerImpl.f(animations) ? 32 : 16);
        if (composerImpl.O(flags & 1, (flags & 0x13) != 18)) {
            hr3 background = w21.a0(y90.g(androidx.compose.foundation.layout.b.b(1.0F), state.backgroundColor, kz6.f));
            dy horizontalAlignment = xj1.E;
            no0 measurePolicy = lo0.a(horizontalAlignment, composerImpl, 0);
            int keyHash = Long.hashCode(composerImpl.T);
            vc4 locals = composerImpl.l();
            hr3 materialized = qq.N(composerImpl, background);
            composerImpl.a0();
            boolean inserting = composerImpl.S;
            hr2 nodeFactory = LayoutNode.g0;
            if (inserting) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.k0();
            }
            kg setMeasurePolicy = xj1.S;
            q13.P(composerImpl, measurePolicy, setMeasurePolicy);
            kg setLocals = xj1.R;
            kr5.v(composerImpl, locals, setLocals, keyHash, composerImpl);
            q13.L(composerImpl);
            kg setModifier = xj1.Q;
            q13.P(composerImpl, materialized, setModifier);
            OnboardingViews views = ComposeScreenFragment.VIEWS;
            views.skipButton(state, composerImpl, flags << 3 & 0x70 | 0x186);
            er3 companion = er3.a;
            e23.f(composerImpl, oo0.a(companion, 1.0F));
            OnboardingStep step = OnboardingStep.DOWNLOAD_MAP;
            Integer imageRes = step.imageRes;
            Integer animationRes = step.animationRes;
            TimerComposables.stepArtwork(imageRes, animationRes, 0.0F,
                    animationRes != null ? (Result) animations.get(Integer.valueOf(animationRes.intValue())) : null, composerImpl, 0, 4);
            e23.f(composerImpl, oo0.a(companion, 1.0F));
            no0 textPolicy = lo0.a(horizontalAlignment, composerImpl, 0);
            int textKeyHash = Long.hashCode(composerImpl.T);
            vc4 textLocals = composerImpl.l();
            hr3 textModifier = qq.N(composerImpl, companion);
            composerImpl.a0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.k0();
            }
            q13.P(composerImpl, textPolicy, setMeasurePolicy);
            kr5.v(composerImpl, textLocals, setLocals, textKeyHash, composerImpl);
            q13.L(composerImpl);
            q13.P(composerImpl, textModifier, setModifier);
            GLMapInfo mapInfo = state.mapInfo;
            String localizedName;
            // "Map Name" is the fallback when there is no mapInfo, or when it has no name for
            // AppSettings.getLang().
            if (mapInfo != null) {
                localizedName = mapInfo.getLocalizedName(AppSettings.getLang());
                if (localizedName == null) {
                    localizedName = "Map Name";
                }
            } else {
                localizedName = "Map Name";
            }
            // The title string holds the token "[[[mapname]]]", passed here together with the
            // chosen name.
            views.label(fw5.R0(d23.F(composerImpl, R.string.boarding_download_map_title), "[[[mapname]]]", localizedName), null, composerImpl, 384,
                    2);
            views.bodyText(R.string.boarding_download_map_text, 0, composerImpl, 384, 2);
            composerImpl.p(true);
            e23.f(composerImpl, oo0.a(companion, 1.0F));
            // Passes the state slot on and fills the second slot of downloadButton.
            views.downloadButton(state, composerImpl, flags & 0xe | 0x30);
            composerImpl.p(true);
        } else {
            composerImpl.R();
        }
        dz4 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new AnimatedViewRestart(this, state, animations, changed, 1);
        }
    }

    /**
     * Generic step card. It reads the step from the current route only to pick the artwork; the
     * title and text come from titleRes and textRes.
     */
    public final void mapCard(OnboardingState state, int titleRes, int textRes, Map animations, os0 composer, int changed) {
        t32 composerImpl = (t32) composer;
        composerImpl.Y(1010209662);
        int flags = changed | (composerImpl.h(state) ? 4 : 2) | (composerImpl.d(titleRes) ? 32 : 16) | (composerImpl.d(textRes) ? 256 : 128) | (composerImpl.f(animations) ? 2048 : 1024);
        dz4 scope;
        StepViewRestart restart;
        // 1170 = 2 + 16 + 128 + 1024, so drawing is skipped only when all four checks were false
        // and bit 0 is clear.
        if (composerImpl.O(flags & 1, (flags & 0x493) != 1170)) {
            OnboardingStep pushStep = OnboardingStep.PUSH;
            cy3 navHost = state.navController;
            Result noAnimation = null;
            vx3 destination;
            String route;
            if (navHost != null && (destination = navHost.b.f()) != null) {
                route = (String) destination.p.t;
            } else {
                route = null;
            }
            OnboardingStep step;
            if (route == null) {
                step = null;
            } else {
                step = (OnboardingStep) OnboardingStep.BY_ROUTE.get(route);
            }
            // No current step means no nav host, no destination, no route, or a route outside
            // BY_ROUTE. Nothing is drawn, but a StepViewRestart is still installed, with 0 as its
            // last argument instead of 1.
            if (step == null) {
                scope = composerImpl.r();
                if (scope != null) {
                    restart = new StepViewRestart(this, state, titleRes, textRes, animations, changed, 0);
                    scope.d = restart;
                    return;
                }
                return;
            }
            hr3 background = w21.a0(y90.g(androidx.compose.foundation.layout.b.b(1.0F), state.backgroundColor, kz6.f));
            dy horizontalAlignment = xj1.E;
            no0 measurePolicy = lo0.a(horizontalAlignment, composerImpl, 0);
            int keyHash = Long.hashCode(composerImpl.T);
            vc4 locals = composerImpl.l();
            hr3 materialized = qq.N(composerImpl, background);
            composerImpl.a0();
            boolean inserting = composerImpl.S;
            hr2 nodeFactory = LayoutNode.g0;
            if (inserting) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.k0();
            }
            kg setMeasurePolicy = xj1.S;
            q13.P(composerImpl, measurePolicy, setMeasurePolicy);
            kg setLocals = xj1.R;
            kr5.v(composerImpl, locals, setLocals, keyHash, composerImpl);
            q13.L(composerImpl);
            kg setModifier = xj1.Q;
            q13.P(composerImpl, materialized, setModifier);
            er3 companion = er3.a;
            e23.f(composerImpl, oo0.a(companion, 1.0F));
            Integer imageRes = step.imageRes;
            Integer animationRes = step.animationRes;
            TimerComposables.stepArtwork(imageRes, animationRes, 0.0F,
                    animationRes != null ? (Result) animations.get(Integer.valueOf(animationRes.intValue())) : noAnimation, composerImpl, 0, 4);
            e23.f(composerImpl, oo0.a(companion, 1.0F));
            no0 textPolicy = lo0.a(horizontalAlignment, composerImpl, 0);
            int textKeyHash = Long.hashCode(composerImpl.T);
            vc4 textLocals = composerImpl.l();
            hr3 textModifier = qq.N(composerImpl, companion);
            composerImpl.a0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.k0();
            }
            q13.P(composerImpl, textPolicy, setMeasurePolicy);
            kr5.v(composerImpl, textLocals, setLocals, textKeyHash, composerImpl);
            q13.L(composerImpl);
            q13.P(composerImpl, textModifier, setModifier);
            OnboardingViews views = ComposeScreenFragment.VIEWS;
            // flags >> 3 & 0xe moves the titleRes slot into the first slot of headingText, for
            // example 32 >> 3 = 4. 0x180 fills its instance slot.
            views.headingText(titleRes, null, composerImpl, flags >> 3 & 0xe | 0x180, 2);
            // The same move for textRes from 0x380: 256 >> 6 = 4.
            views.bodyText(textRes, 0, composerImpl, flags >> 6 & 0xe | 0x180, 2);
            composerImpl.p(true);
            e23.f(composerImpl, oo0.a(companion, 1.0F));
            // textRes 0 with defaults 2 gives the label R.string.next.
            views.nextButton(state, 0, composerImpl, flags & 0xe | 0x180, 2);
            composerImpl.p(true);
        } else {
            composerImpl.R();
        }
        scope = composerImpl.r();
        if (scope == null) {
            return;
        }
        restart = new StepViewRestart(this, state, titleRes, textRes, animations, changed, 1);
        scope.d = restart;
    }

    public final void locationPermissionView(OnboardingState state, Map animations, os0 composer, int changed) {
        t32 composerImpl = (t32) composer;
        composerImpl.Y(-121833468);
        int flags = changed | (composerImpl.h(state) ? 4 : 2) | (composerImpl.f(animations) ? 32 : 16);
        if (composerImpl.O(flags & 1, (flags & 0x13) != 18)) {
            hr3 background = w21.a0(y90.g(androidx.compose.foundation.layout.b.b(1.0F), state.backgroundColor, kz6.f));
            dy horizontalAlignment = xj1.E;
            no0 measurePolicy = lo0.a(horizontalAlignment, composerImpl, 0);
            int keyHash = Long.hashCode(composerImpl.T);
            vc4 locals = composerImpl.l();
            hr3 materialized = qq.N(composerImpl, background);
            composerImpl.a0();
            boolean inserting = composerImpl.S;
            hr2 nodeFactory = LayoutNode.g0;
            if (inserting) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.k0();
            }
            kg setMeasurePolicy = xj1.S;
            q13.P(composerImpl, measurePolicy, setMeasurePolicy);
            kg setLocals = xj1.R;
            kr5.v(composerImpl, locals, setLocals, keyHash, composerImpl);
            q13.L(composerImpl);
            kg setModifier = xj1.Q;
            q13.P(composerImpl, materialized, setModifier);
            er3 companion = er3.a;
            e23.f(composerImpl, oo0.a(companion, 1.0F));
            OnboardingStep step = OnboardingStep.LOCATION;
            Integer imageRes = step.imageRes;
            Integer animationRes = step.animationRes;
            TimerComposables.stepArtwork(imageRes, animationRes, 0.0F,
                    animationRes != null ? (Result) animations.get(Integer.valueOf(animationRes.intValue())) : null, composerImpl, 0, 4);
            e23.f(composerImpl, oo0.a(companion, 1.0F));
            no0 textPolicy = lo0.a(horizontalAlignment, composerImpl, 0);
            int textKeyHash = Long.hashCode(composerImpl.T);
            vc4 textLocals = composerImpl.l();
            hr3 textModifier = qq.N(composerImpl, companion);
            composerImpl.a0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.k0();
            }
            q13.P(composerImpl, textPolicy, setMeasurePolicy);
            kr5.v(composerImpl, textLocals, setLocals, textKeyHash, composerImpl);
            q13.L(composerImpl);
            q13.P(composerImpl, textModifier, setModifier);
            OnboardingViews views = ComposeScreenFragment.VIEWS;
            views.headingText(R.string.boarding_location_title, null, composerImpl, 384, 2);
            views.bodyText(R.string.boarding_location_text, 0, composerImpl, 384, 2);
            composerImpl.p(true);
            e23.f(composerImpl, oo0.a(companion, 1.0F));
            views.okButton(state, composerImpl, flags & 0xe | 0x30);
            composerImpl.p(true);
        } else {
            composerImpl.R();
        }
        dz4 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new AnimatedViewRestart(this, state, animations, changed, 0);
        }
    }

    public final void pushPermissionView(OnboardingState state, os0 composer, int changed) {
        t32 composerImpl = (t32) composer;
        composerImpl.Y(-1163089777);
        int flags = changed | (composerImpl.h(state) ? 4 : 2);
        if (composerImpl.O(flags & 1, (flags & 3) != 2)) {
            hr3 background = w21.a0(y90.g(androidx.compose.foundation.layout.b.b(1.0F), state.backgroundColor, kz6.f));
            dy horizontalAlignment = xj1.E;
            no0 measurePolicy = lo0.a(horizontalAlignment, composerImpl, 0);
            int keyHash = Long.hashCode(composerImpl.T);
            vc4 locals = composerImpl.l();
            hr3 materialized = qq.N(composerImpl, background);
            composerImpl.a0();
            boolean inserting = composerImpl.S;
            hr2 nodeFactory = LayoutNode.g0;
            if (inserting) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.k0();
            }
            kg setMeasurePolicy = xj1.S;
            q13.P(composerImpl, measurePolicy, setMeasurePolicy);
            kg setLocals = xj1.R;
            kr5.v(composerImpl, locals, setLocals, keyHash, composerImpl);
            q13.L(composerImpl);
            kg setModifier = xj1.Q;
            q13.P(composerImpl, materialized, setModifier);
            er3 companion = er3.a;
            e23.f(composerImpl, oo0.a(companion, 1.0F));
            OnboardingStep step = OnboardingStep.PUSH;
            // No animation map is consulted here, so the PUSH step gets null where the other
            // screens pass a looked-up file.
            TimerComposables.stepArtwork(step.imageRes, step.animationRes, 0.0F, null, composerImpl, 0, 12);
            e23.f(composerImpl, oo0.a(companion, 1.0F));
            no0 textPolicy = lo0.a(horizontalAlignment, composerImpl, 0);
            int textKeyHash = Long.hashCode(composerImpl.T);
            vc4 textLocals = composerImpl.l();
            hr3 textModifier = qq.N(composerImpl, companion);
            composerImpl.a0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.k0();
            }
            q13.P(composerImpl, textPolicy, setMeasurePolicy);
            kr5.v(composerImpl, textLocals, setLocals, textKeyHash, composerImpl);
            q13.L(composerImpl);
            q13.P(composerImpl, textModifier, setModifier);
            OnboardingViews views = ComposeScreenFragment.VIEWS;
            views.headingText(R.string.boarding_push_title, null, composerImpl, 384, 2);
            views.bodyText(R.string.boarding_push_text, 0, composerImpl, 384, 2);
            composerImpl.p(true);
            e23.f(composerImpl, oo0.a(companion, 1.0F));
            views.actionButton(state, composerImpl, flags & 0xe | 0x30);
            composerImpl.p(true);
        } else {
            composerImpl.R();
        }
        dz4 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new StateViewRestart(this, state, changed, 3);
        }
    }

    /**
     * Intro screen drawn over a looping background video. When inspectionMode is true no player is
     * built, and only the text column and the Next button are drawn.
     */
    public final void guruMapsView(OnboardingState state, os0 composer, int changed) {
        kg setModifier = xj1.Q;
        kg setLocals = xj1.R;
        kg setMeasurePolicy = xj1.S;
        t32 composerImpl = (t32) composer;
        composerImpl.Y(-69144111);
        int flags = (composerImpl.h(state) ? 4 : 2) | changed;
        if (composerImpl.O(flags & 1, (flags & 3) != 2)) {
            boolean inspectionMode = (Boolean) composerImpl.j(lk2.a);
            hr2 nodeFactory = LayoutNode.g0;
            if (!inspectionMode) {
                composerImpl.X(1712214599);
                Context context = (Context) composerImpl.j(qb.b);
                Object cached = composerImpl.L();
                jp empty = ns0.a;
                if (cached == empty) {
                    // Looping background video player, built once and remembered
                    zp1 builder = new zp1(context);
                    b43.y(!builder.l);
                    builder.l = true;
                    lq1 player = new lq1(builder);
                    Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/2131886089");
                    au1 clipping = new au1();
                    new ny2();
                    List streamKeys = Collections.EMPTY_LIST;
                    xf2 emptyList = ag2.p;
                    c35 subtitles = c35.s;
                    km3 liveConfiguration = new km3();
                    nm3 requestMetadata = nm3.a;
                    mm3 localConfiguration = new mm3(uri, null, null, streamKeys, subtitles, -9223372036854775807L);
                    c35 mediaItems = ag2.r(new pm3("", new jm3(clipping), localConfiguration, new lm3(liveConfiguration), tm3.C, requestMetadata));
                    player.S();
                    ArrayList sources = new ArrayList<>();
                    for (int index = 0; index < mediaItems.r; index++) {
                        pm3 item = (pm3) mediaItems.get(index);
                        sources.add(player.r.c(item));
                    }
                    player.S();
                    player.n(player.m0);
                    player.j();
                    player.J++;
                    ArrayList holders = player.p;
                    // The holder list is rebuilt from scratch, one entry per media source, each
                    // inserted at its own index so positions match sources.
                    holders.clear();
                    ArrayList newHolders = new ArrayList<>();
                    for (int index = 0; index < sources.size(); index++) {
                        vn3 holder = new vn3((lw) sources.get(index), player.q);
                        newHolders.add(holder);
                        holders.add(index, new jq1(holder.b, holder.a));
                    }
                    pn5 shuffleOrder = player.P;
                    int size = newHolders.size();
                    // A new shuffle order of the new size, seeded from the previous order's random
                    // source, so its length always equals the holder count.
                    player.P = new pn5(new Random(shuffleOrder.a.nextLong())).a(size);
                    yh4 timeline = new yh4(holders, player.P);
                    boolean timelineEmpty = timeline.p();
                    int windowCount = timeline.d;
                    if (!timelineEmpty && -1 >= windowCount) {
                        throw new df2();
                    }
                    int startWindow = timeline.a(player.I);
                    kg4 playbackInfo = player.z(player.m0, timeline, player.A(timeline, startWindow, -9223372036854775807L));
                    int playbackState = playbackInfo.e;
                    // State 1 is kept as is, and an empty timeline gives 4. Otherwise a start
                    // window inside the timeline gives 2, one at or past windowCount gives 4, and
                    // -1 keeps the value from playbackInfo.
                    if (playbackState == 1) {
                        playbackState = 1;
                    } else if (!timeline.p()) {
                        if (startWindow != -1) {
                            if (startWindow < windowCount) {
                                playbackState = 2;
                            } else {
                                playbackState = 4;
                            }
                        }
                    } else {
                        playbackState = 4;
                    }
                    kg4 updatedInfo = lq1.y(playbackInfo, playbackState);
                    long startPosition = fn6.E(-9223372036854775807L);
                    pn5 currentShuffle = player.P;
                    player.l.u.c(17, new qq1(newHolders, currentShuffle, startWindow, startPosition)).b();
                    player.Q(updatedInfo, 0, !player.m0.b.a.equals(updatedInfo.b.a) && !player.m0.a.p(), 4, player.k(updatedInfo), -1, false);
                    cached = player;
                    player.C();
                    player.S();
                    player.P(1, true);
                    player.K(1);
                    composerImpl.h0(cached);
                }
                // The same instance is returned on every later pass. The effect and the view
                // factory below are rebuilt only when its check is true.
                ExoPlayer exoPlayer = (ExoPlayer) cached;
                Unit unit = Unit.INSTANCE;
                boolean playerChanged = composerImpl.h(exoPlayer);
                Object disposeEffect = composerImpl.L();
                if (playerChanged || disposeEffect == empty) {
                    disposeEffect = new PlayerLambda(exoPlayer, 0);
                    composerImpl.h0(disposeEffect);
                }
                // Keyed on the constant Unit; only a PlayerLambda built for a changed player
                // differs between passes.
                w21.d(unit, (Function1) disposeEffect, composerImpl);
                hr3 fill = androidx.compose.foundation.layout.b.b(1.0F);
                il3 boxPolicy = w20.c(xj1.s_2, false);
                int keyHash = Long.hashCode(composerImpl.T);
                vc4 locals = composerImpl.l();
                hr3 materialized = qq.N(composerImpl, fill);
                composerImpl.a0();
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory);
                } else {
                    composerImpl.k0();
                }
                q13.P(composerImpl, boxPolicy, setMeasurePolicy);
                kr5.v(composerImpl, locals, setLocals, keyHash, composerImpl);
                q13.L(composerImpl);
                q13.P(composerImpl, materialized, setModifier);
                hr3 videoModifier = androidx.compose.foundation.layout.b.b(1.0F);
                boolean viewPlayerChanged = composerImpl.h(exoPlayer);
                Object viewFactory = composerImpl.L();
                if (viewPlayerChanged || viewFactory == empty) {
                    viewFactory = new PlayerLambda(exoPlayer, 1);
                    composerImpl.h0(viewFactory);
                }
                en3.b((Function1) viewFactory, videoModifier, null, composerImpl, 48, 4);
                composerImpl.p(true);
                composerImpl.p(false);
            } else {
                composerImpl.X(1713331281);
                composerImpl.p(false);
            }
            er3 companion = er3.a;
            hr3 insets = w21.a0(companion);
            no0 measurePolicy = lo0.a(xj1.E, composerImpl, 0);
            int keyHash = Long.hashCode(composerImpl.T);
            vc4 locals = composerImpl.l();
            hr3 materialized = qq.N(composerImpl, insets);
            composerImpl.a0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.k0();
            }
            q13.P(composerImpl, measurePolicy, setMeasurePolicy);
            kr5.v(composerImpl, locals, setLocals, keyHash, composerImpl);
            q13.L(composerImpl);
            q13.P(composerImpl, materialized, setModifier);
            c76.b(d23.F(composerImpl, R.string.guru_maps), androidx.compose.foundation.layout.b.c(companion, 1.0F), vn0.d, q03.C(22), null,
                    0L, new f36(3), 0L, 0, false, 0, 0, null, composerImpl, 25008, 0, 261096);
            en6.a(l20.S(new f23(1.0F, true)), null, ih0.O(538420125, new ContentLambda(0, state), composerImpl), composerImpl, 3072);
            ComposeScreenFragment.VIEWS.nextButton(state, 0, composerImpl, flags & 0xe | 0x180, 2);
            composerImpl.p(true);
        } else {
            composerImpl.R();
        }
        dz4 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new StateViewRestart(this, state, changed, 0);
        }
    }

    /**
     * Two rows, each an icon with a title and a body, followed by a Next button labelled
     * R.string.close. The bodies pass textAlign 5 with defaults 0, so 5 is kept.
     */
    public final void whatsNewView(OnboardingState state, os0 composer, int changed) {
        t32 composerImpl = (t32) composer;
        composerImpl.Y(1328893479);
        int flags = changed | (composerImpl.h(state) ? 4 : 2);
        if (composerImpl.O(flags & 1, (flags & 3) != 2)) {
            hr3 background = w21.a0(y90.g(androidx.compose.foundation.layout.b.b(1.0F), state.backgroundColor, kz6.f));
            dy horizontalAlignment = xj1.E;
            no0 measurePolicy = lo0.a(horizontalAlignment, composerImpl, 0);
            int keyHash = Long.hashCode(composerImpl.T);
            vc4 locals = composerImpl.l();
            hr3 materialized = qq.N(composerImpl, background);
            composerImpl.a0();
            boolean inserting = composerImpl.S;
            hr2 nodeFactory = LayoutNode.g0;
            if (inserting) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.k0();
            }
            kg setMeasurePolicy = xj1.S;
            q13.P(composerImpl, measurePolicy, setMeasurePolicy);
            kg setLocals = xj1.R;
            kr5.v(composerImpl, locals, setLocals, keyHash, composerImpl);
            q13.L(composerImpl);
            kg setModifier = xj1.Q;
            q13.P(composerImpl, materialized, setModifier);
            OnboardingViews views = ComposeScreenFragment.VIEWS;
            er3 companion = er3.a;
            // 432 = 0x1B0 fills the modifier and instance slots. defaults 0 keeps the padded
            // modifier passed here.
            views.headingText(R.string.boarding_whats_new_title, l20.W(companion, 0.0F, 38.0F, 0.0F, 0.0F, 13), composerImpl, 432, 0);
            hr3 firstRowModifier = l20.S(companion);
            yn rowArrangement = xu.p;
            ey verticalAlignment = xj1.B;
            x95 firstRowPolicy = v95.a(rowArrangement, verticalAlignment, composerImpl, 0);
            int firstRowKeyHash = Long.hashCode(composerImpl.T);
            vc4 firstRowLocals = composerImpl.l();
            hr3 firstRowMaterialized = qq.N(composerImpl, firstRowModifier);
            composerImpl.a0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.k0();
            }
            q13.P(composerImpl, firstRowPolicy, setMeasurePolicy);
            kr5.v(composerImpl, firstRowLocals, setLocals, firstRowKeyHash, composerImpl);
            q13.L(composerImpl);
            q13.P(composerImpl, firstRowMaterialized, setModifier);
            of0.f(uz2.r(R.drawable.boarding_whats_new_modes, composerImpl, 0), "Modes Icon", null, null, null, 0.0F, composerImpl, 56, 124);
            no0 firstTextPolicy = lo0.a(horizontalAlignment, composerImpl, 0);
            int firstTextKeyHash = Long.hashCode(composerImpl.T);
            vc4 firstTextLocals = composerImpl.l();
            hr3 firstTextModifier = qq.N(composerImpl, companion);
            composerImpl.a0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.k0();
            }
            q13.P(composerImpl, firstTextPolicy, setMeasurePolicy);
            kr5.v(composerImpl, firstTextLocals, setLocals, firstTextKeyHash, composerImpl);
            q13.L(composerImpl);
            q13.P(composerImpl, firstTextModifier, setModifier);
            views.titleText(R.string.boarding_whats_new_line1, 384, composerImpl, null);
            views.bodyText(R.string.boarding_whats_new_line2, 5, composerImpl, 384, 0);
            composerImpl.p(true);
            composerImpl.p(true);
            hr3 secondRowModifier = l20.S(companion);
            x95 secondRowPolicy = v95.a(rowArrangement, verticalAlignment, composerImpl, 0);
            int secondRowKeyHash = Long.hashCode(composerImpl.T);
            vc4 secondRowLocals = composerImpl.l();
            hr3 secondRowMaterialized = qq.N(composerImpl, secondRowModifier);
            composerImpl.a0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.k0();
            }
            q13.P(composerImpl, secondRowPolicy, setMeasurePolicy);
            kr5.v(composerImpl, secondRowLocals, setLocals, secondRowKeyHash, composerImpl);
            q13.L(composerImpl);
            q13.P(composerImpl, secondRowMaterialized, setModifier);
            of0.f(uz2.r(R.drawable.boarding_whats_new_settings, composerImpl, 0), "Modes Icon", null, null, null, 0.0F, composerImpl, 56, 124);
            no0 secondTextPolicy = lo0.a(horizontalAlignment, composerImpl, 0);
            int secondTextKeyHash = Long.hashCode(composerImpl.T);
            vc4 secondTextLocals = composerImpl.l();
            hr3 secondTextModifier = qq.N(composerImpl, companion);
            composerImpl.a0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.k0();
            }
            q13.P(composerImpl, secondTextPolicy, setMeasurePolicy);
            kr5.v(composerImpl, secondTextLocals, setLocals, secondTextKeyHash, composerImpl);
            q13.L(composerImpl);
            q13.P(composerImpl, secondTextModifier, setModifier);
            views.titleText(R.string.boarding_whats_new_line2, 384, composerImpl, null);
            views.bodyText(R.string.boarding_whats_new_line3, 5, composerImpl, 384, 0);
            composerImpl.p(true);
            composerImpl.p(true);
            e23.f(composerImpl, new f23(1.0F, true));
            views.nextButton(state, R.string.close, composerImpl, flags & 0xe | 0x180, 0);
            composerImpl.p(true);
        } else {
            composerImpl.R();
        }
        dz4 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new StateViewRestart(this, state, changed, 1);
        }
    }
}
