/*
 * Gathers unrelated helpers behind static instances and a kind field, which d, g and toString
 * branch on. getApkPaths lists the base APK and any split APKs; findLibraryInApk and
 * findAbisWithLibrary scan those archives for lib/<abi>/<name> entries. textFieldColors builds a
 * u46 color set from a color scheme and caches it in the scheme's Y field, and
 * currentTextFieldColors feeds it from the composer. StatsToggleRow and StatsCard are composables
 * that take the same u46 type. The interface methods cover SSL socket class checks, view attach
 * handling, arrangement positions, window metrics and message-class lookup; most others return
 * fixed values.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;

import androidx.compose.ui.node.LayoutNode;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.models.TrackStats;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.net.ssl.SSLSocket;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * One class serves many interfaces, and its instances differ only by kind. The stats composables
 * were called on STATS_HELPER, which is kind 2 (they moved to TrackStatsUi).
 */
public final class DialogHelper implements Resolver, qr6, rx6, v67, lp3, vu1, i3, mx1, l81, i04, zn {
    public static final DialogHelper INSTANCE_0 = new DialogHelper(0);
    public static final tz4 SHARED_20 = new tz4(20);
    public static final tz4 SHARED_21 = new tz4(21);
    public static final DialogHelper STATS_HELPER = new DialogHelper(2);
    public static final DialogHelper INSTANCE_3 = new DialogHelper(3);
    public static final DialogHelper INSTANCE_4;
    public static final DialogHelper INSTANCE_5;
    public static final DialogHelper INSTANCE_6;
    public static final DialogHelper INSTANCE_7;
    public static final DialogHelper INSTANCE_8;
    public static final md6 SHARED_7;
    public static final DialogHelper INSTANCE_10;
    public static final sx6 SHARED_DEFAULT;
    public static final DialogHelper INSTANCE_12;
    /**
     * Set once in the constructor; d picks xu.O for kind 27 and xu.P otherwise, and toString names
     * kinds 27 to 29.
     */
    public final int kind;

    static {
        int shifted = 5 << 4;
        // These instances are built in field order when the class is first loaded, so each is
        // ready before any static method runs.
        INSTANCE_4 = new DialogHelper(4);
        INSTANCE_5 = new DialogHelper(5);
        INSTANCE_6 = new DialogHelper(6);
        INSTANCE_7 = new DialogHelper(7);
        INSTANCE_8 = new DialogHelper(8);
        SHARED_7 = new md6(7);
        INSTANCE_10 = new DialogHelper(10);
        SHARED_DEFAULT = new sx6();
        INSTANCE_12 = new DialogHelper(12);
    }

    public DialogHelper(int i) {
        this.kind = i;
    }

    // Opens every APK of the app (up to five attempts each) and looks for lib/<abi>/<libraryName>.
    public static tj2 findLibraryInApk(Context context, String[] abis, String libraryName) {
        // APKs are searched in getApkPaths order (base first), and ABIs in the order the caller
        // gives, so the first hit wins. Passing {"arm64-v8a", "armeabi-v7a"} prefers the 64-bit
        // folder whenever both hold the library.
        String[] apkPaths = getApkPaths(context);
        int length = apkPaths.length;
        int index = 0;
        while (true) {
            // Reset to null for each APK, so an APK that fails every open attempt is skipped
            // rather than reusing the previous archive.
            ZipFile file = null;
            if (index >= length) {
                return null;
            }
            String apkPath = apkPaths[index];
            int attempt = 0;
            while (true) {
                int nextAttempt = attempt + 1;
                // A ZipFile that throws IOException is retried, up to five attempts in all; after
                // five failures file stays null.
                if (attempt >= 5) {
                    break;
                }
                try {
                    // Mode 1 is ZipFile.OPEN_READ.
                    file = new ZipFile(new File(apkPath), 1);
                } catch (IOException e) {
                    attempt = nextAttempt;
                    continue;
                }
                break;
            }
            if (file != null) {
                int pass = 0;
                while (true) {
                    int nextPass = pass + 1;
                    if (pass >= 5) {
                        break;
                    }
                    int abiCount = abis.length;
                    for (int abiIndex = 0; abiIndex < abiCount; abiIndex++) {
                        Object[] args = new Object[2];
                        String abi = abis[abiIndex];
                        char separatorChar = File.separatorChar;
                        // Built with File.separatorChar, so on Android an ABI "x86_64" and name
                        // "libfoo.so" give the entry "lib/x86_64/libfoo.so".
                        String entryPath = "lib" + separatorChar + abi + separatorChar + libraryName;
                        args[0] = entryPath;
                        args[1] = apkPath;
                        c53.w("Looking for %s in APK %s...", args);
                        ZipEntry entry = file.getEntry(entryPath);
                        if (entry != null) {
                            // The open ZipFile and its entry are handed back in the result and are
                            // not closed here, so whoever holds the result owns the archive.
                            // Archives without a match are closed below.
                            tj2 result = new tj2(12, false);
                            result.b = file;
                            result.c = entry;
                            return result;
                        }
                    }
                    pass = nextPass;
                }
                try {
                    file.close();
                } catch (IOException e) {}
            }
            index++;
        }
    }

    // Collects the ABI folder names under which the APKs contain the given library.
    public static String[] findAbisWithLibrary(Context context, String libraryName) {
        char separatorChar = File.separatorChar;
        // Group 1 captures one path segment: the character class excludes the separator, so
        // "lib/arm64-v8a/libfoo.so" yields "arm64-v8a" but a deeper path does not match.
        Pattern pattern = Pattern.compile("lib" + separatorChar + "([^\\" + separatorChar + "]*)" + separatorChar + libraryName);
        HashSet<String> abis = new HashSet<>();
        for (String apkPath : getApkPaths(context)) {
            ZipFile file;
            try {
                // An APK that cannot be opened is skipped after one attempt; unlike
                // findLibraryInApk there is no retry.
                file = new ZipFile(new File(apkPath), 1);
            } catch (IOException e) {
                continue;
            }
            Enumeration<? extends ZipEntry> entries = file.entries();
            while (entries.hasMoreElements()) {
                Matcher matcher = pattern.matcher(entries.nextElement().getName());
                if (matcher.matches()) {
                    abis.add(matcher.group(1));
                }
            }
            closeQuietly(file);
        }
        // The HashSet merges an ABI found in several APKs into one element; the array order is not
        // defined, and no match gives an empty array.
        return abis.toArray(new String[abis.size()]);
    }

    // showButtonsDialog moved to ButtonsDialog.

    public static String[] getApkPaths(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String[] splitSourceDirs = applicationInfo.splitSourceDirs;
        // A null or empty splitSourceDirs means the app is a single APK. Otherwise the base path
        // comes first, e.g. two splits give {sourceDir, split0, split1}.
        if (splitSourceDirs != null && splitSourceDirs.length != 0) {
            String[] paths = new String[splitSourceDirs.length + 1];
            paths[0] = applicationInfo.sourceDir;
            System.arraycopy(splitSourceDirs, 0, paths, 1, splitSourceDirs.length);
            return paths;
        }
        return new String[]{applicationInfo.sourceDir};
    }

    /**
     * Null is ignored and an IOException from close is swallowed, so callers can use it in cleanup
     * without a try block.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {}
        }
    }

    /**
     * Passes the values composerImpl.j returns for do0.a and t76.a straight to textFieldColors, so
     * the cache rules there apply.
     */
    public static u46 currentTextFieldColors(os0 composer) {
        bj1 colorSchemeLocal = do0.a;
        t32 composerImpl = (t32) composer;
        return textFieldColors((bo0) composerImpl.j(colorSchemeLocal), (s76) composerImpl.j(t76.a));
    }

    // Builds the colors once per scheme and caches them; a cached value is copied when the selection colors differ.
    public static u46 textFieldColors(bo0 scheme, s76 selectionColors) {
        // scheme.Y holds the last color set built for this scheme and is shared by every caller
        // passing the same scheme.
        u46 cached = scheme.Y;
        if (cached != null) {
            s76 textSelectionColors = cached.k;
            // tm2.e compares the cached selection colors with the requested ones; when they match,
            // the same u46 is returned without allocation.
            if (tm2.e(textSelectionColors, selectionColors)) {
                return cached;
            }
            // A null request keeps the cached selection colors, so only slot k can change in the
            // copy. The copy replaces the cache, and the next call with other selection colors
            // rebuilds it again.
            if (selectionColors != null) {
                textSelectionColors = selectionColors;
            }
            return scheme.Y = new u46(cached.a, cached.b, cached.c, cached.d, cached.e, cached.f, cached.g, cached.h,
                    cached.i, cached.j, textSelectionColors, cached.l, cached.m, cached.n, cached.o, cached.p, cached.q,
                    cached.r, cached.s, cached.t, cached.u, cached.v, cached.w, cached.x, cached.y, cached.z, cached.A,
                    cached.B, cached.C, cached.D, cached.E, cached.F, cached.G, cached.H, cached.I, cached.J, cached.K,
                    cached.L, cached.M, cached.N, cached.O, cached.P, cached.Q);
        }
        // First build for this scheme: each slot reads a scheme color through do0.b and an en3
        // token, some passed through vn0.b with a second token. The eleventh slot takes
        // selectionColors as given.
        u46 colors = new u46(do0.b(scheme, en3.B), do0.b(scheme, en3.G), vn0.b(do0.b(scheme, en3.j), en3.k),
                do0.b(scheme, en3.v), do0.b(scheme, en3.f), do0.b(scheme, en3.f), do0.b(scheme, en3.f),
                do0.b(scheme, en3.f), do0.b(scheme, en3.e), do0.b(scheme, en3.u), selectionColors,
                do0.b(scheme, en3.A), do0.b(scheme, en3.d), vn0.b(do0.b(scheme, en3.h), en3.i), do0.b(scheme, en3.t),
                do0.b(scheme, en3.D), do0.b(scheme, en3.L), vn0.b(do0.b(scheme, en3.n), en3.o), do0.b(scheme, en3.x),
                do0.b(scheme, en3.F), do0.b(scheme, en3.N), vn0.b(do0.b(scheme, en3.r), en3.s), do0.b(scheme, en3.z),
                do0.b(scheme, en3.C), do0.b(scheme, en3.K), vn0.b(do0.b(scheme, en3.l), en3.m), do0.b(scheme, en3.w),
                do0.b(scheme, en3.H), do0.b(scheme, en3.H), vn0.b(do0.b(scheme, en3.j), en3.k), do0.b(scheme, en3.H),
                do0.b(scheme, en3.E), do0.b(scheme, en3.M), vn0.b(do0.b(scheme, en3.p), en3.q), do0.b(scheme, en3.y),
                do0.b(scheme, en3.I), do0.b(scheme, en3.I), vn0.b(do0.b(scheme, en3.I), en3.k), do0.b(scheme, en3.I),
                do0.b(scheme, en3.J), do0.b(scheme, en3.J), vn0.b(do0.b(scheme, en3.J), en3.k), do0.b(scheme, en3.J));
        scheme.Y = colors;
        return colors;
    }

    @Override
    public void a(qo3 item, boolean flag) {}

    @Override
    public boolean b(SSLSocket socket) {
        // Only the runtime class name is checked, by fw5.T0 against the
        // "com.google.android.gms.org.conscrypt." prefix, so a subclass under another package
        // gives false.
        String name = socket.getClass().getName();
        int flags = 6 | 0;
        return fw5.T0(name, "com.google.android.gms.org.conscrypt.", false);
    }

    @Override
    public Function0 c(p0 view) {
        // An attached view needs a lifecycle owner from b43.B; without one the problem is reported
        // through yi2.c and s31.b and null is returned.
        if (view.isAttachedToWindow()) {
            a73 lifecycleOwner = b43.B(view);
            if (lifecycleOwner != null) {
                return e23.m(view, lifecycleOwner.v());
            }
            yi2.c("View tree for " + view + " has no ViewTreeLifecycleOwner");
            s31.b();
            return null;
        }
        // For a view not yet attached, qz1 is registered as an attach-state listener. disposer.o
        // receives a we3 holding the view and that listener, and the vz5 returned wraps the same
        // disposer.
        i15 disposer = new i15();
        qz1 listener = new qz1(view, disposer, 2);
        view.addOnAttachStateChangeListener(listener);
        disposer.o = new we3(view, listener, 20);
        return new vz5(13, disposer);
    }

    @Override
    public void d(kl3 density, int totalSize, int[] sizes, t03 layoutDirection, int[] outPositions) {
        int kind = this.kind;
        t03 leftToRight = t03.Ltr;
        switch (kind) {
            case 27:
                // The boolean passed to xu.O or xu.P is false only for Ltr, so any other layout
                // direction runs the same helper with true.
                if (layoutDirection == leftToRight) {
                    xu.O(totalSize, sizes, outPositions, false);
                } else {
                    xu.O(totalSize, sizes, outPositions, true);
                }
                return;
            default:
                if (layoutDirection == leftToRight) {
                    xu.P(totalSize, sizes, outPositions, false);
                } else {
                    xu.P(totalSize, sizes, outPositions, true);
                }
                return;
        }
    }

    @Override
    public float e() {
        return 0.0F;
    }

    @Override
    public mx6 f(Context context, o91 densityCalculator) {
        Context uiContext = context;
        // Unwrap the context until an Activity or InputMethodService is found.
        while (true) {
            if (!(uiContext instanceof ContextWrapper)) {
                uiContext = context;
                break;
            }
            if (uiContext instanceof Activity || uiContext instanceof InputMethodService) {
                break;
            }
            ContextWrapper wrapper = (ContextWrapper) uiContext;
            if (wrapper.getBaseContext() == null) {
                break;
            }
            uiContext = wrapper.getBaseContext();
        }
        if (uiContext instanceof Activity) {
            Activity activity = (Activity) uiContext;
            int sdkInt = Build.VERSION.SDK_INT;
            // The bounds helper depends on the running SDK: t20.o on 30 and later, then xj1.L on
            // 29, xj1.K on 28 and xj1.J below that.
            Rect bounds = (sdkInt >= 30 ? t20.o : sdkInt >= 29 ? xj1.L : sdkInt >= 28 ? xj1.K : xj1.J).a(activity);
            q20 windowBounds = new q20(bounds);
            float density = densityCalculator.i(activity);
            return new mx6(windowBounds, density);
        }
        // Any other context type, such as a bare service context, is reported through qh1.k and
        // yields null.
        if (!(uiContext instanceof InputMethodService) && !(uiContext instanceof Application)) {
            qh1.k("Must provide a UiContext or Application Context");
            return null;
        }
        Object systemService = context.getSystemService("window");
        Display defaultDisplay = ((WindowManager) systemService).getDefaultDisplay();
        Point point = new Point();
        // getRealSize gives the full display size, so on a 1080 by 2400 display the bounds are (0,
        // 0, 1080, 2400). Density is computed from the original context, not the unwrapped one.
        defaultDisplay.getRealSize(point);
        int width = point.x;
        int height = point.y;
        Rect bounds = new Rect(0, 0, width, height);
        float density = densityCalculator.i(context);
        return new mx6(bounds, density);
    }

    @Override
    public float g() {
        // Returns 0 for kind 27 and for every other kind.
        switch (kind) {
            case 27:
                return 0.0F;
            default:
                return 0.0F;
        }
    }

    @Override
    public dr5 h(SSLSocket socket) throws NoSuchMethodException {
        Class socketClass;
        Class originalClass = socketClass = socket.getClass();
        // Walks up the superclass chain comparing simple names only, so a class named
        // OpenSSLSocketImpl in any package ends the search.
        while (!socketClass.getSimpleName().equals("OpenSSLSocketImpl")) {
            socketClass = socketClass.getSuperclass();
            if (socketClass == null) {
                // Reaching Object's null superclass means no match; r13.k is given the socket's
                // own class, not the last one checked, and null is returned.
                r13.k(originalClass, "No OpenSSLSocketImpl superclass of socket of type ");
                return null;
            }
        }
        return new bf(socketClass);
    }

    @Override
    public float i(float value, float velocity, long time) {
        return 0.0F;
    }

    @Override
    public d77 j(Class messageClass) {
        // Only subclasses of g67 are handled, the same test m uses; g67.m(...).j(3) supplies the
        // result, and any exception is passed to tz4.j, giving null.
        if (g67.class.isAssignableFrom(messageClass)) {
            try {
                return (d77) g67.m(messageClass.asSubclass(g67.class)).j(3);
            } catch (Exception e) {
                tz4.j("Unable to get message info for ".concat(messageClass.getName()), e);
                return null;
            }
        }
        qh1.k("Unsupported message type: ".concat(messageClass.getName()));
        return null;
    }

    @Override
    public long k(float value) {
        return 0L;
    }

    @Override
    public vf6 l(k25 key) {
        return null;
    }

    @Override
    public boolean m(Class messageClass) {
        return g67.class.isAssignableFrom(messageClass);
    }

    @Override
    public float n(float value, float velocity) {
        return 0.0F;
    }

    @Override
    public float o(long time, float value) {
        return 0.0F;
    }

    // StatsDetails and StatsSummary (the track stats) moved to TrackStatsUi.

    public void StatsToggleRow(
            boolean checked,
            boolean enabled,
            hu3 state,
            hr3 modifier,
            u46 colors,
            bm5 shape,
            os0 composer,
            int changed) {
        t32 composerImpl = (t32) composer;
        composerImpl.Y(-818661242);
        // Each parameter owns a group of three bits: 4 or 2 at bits 1 to 3 for checked, 32 or 16
        // for enabled, and so on. The value is changed or unchanged by composerImpl.g or f. The
        // group at bits 10 to 12, between state and colors, comes only from changed.
        int dirty = changed | (composerImpl.g(checked) ? 4 : 2) | (composerImpl.g(enabled) ? 32 : 16)
                | (composerImpl.f(state) ? 256 : 128) | (composerImpl.f(colors) ? 16384 : 8192)
                | (composerImpl.f(shape) ? 131072 : 65536);
        // The second argument is false only when bit 0 is clear and every group holds its
        // unchanged pattern, 0x2492492 under the mask.
        if (composerImpl.O(dirty & 1, (0x2492493 & dirty) != 38347922)) {
            composerImpl.T();
            if ((changed & 1) != 0 && !composerImpl.x()) {
                composerImpl.R();
            }
            composerImpl.q();
            boolean interactionActive = (Boolean) iy2.r(state, composerImpl, dirty >> 6 & 0xe).getValue();
            // Unchecked always uses g. When checked, enabled picks h; otherwise the interaction
            // value from iy2.r picks e when true and f when false.
            long color = !checked ? colors.g : enabled ? colors.h : interactionActive ? colors.e : colors.f;
            Class<ku5> stateClass = ku5.class;
            ku5 animatedColor = ro5.a(color, c43.H(es3.FastEffects, composerImpl), composerImpl, 12);
            // The draw modifier gets a reference to the animated state's value getter, not a
            // color, so it reads the color from the ku5 when invoked.
            x43 valueReference = new x43(0, 4, stateClass, animatedColor, "value", "getValue()Ljava/lang/Object;");
            y46 colorProducer = new y46(valueReference);
            w20.a(xu.z(modifier, new n35(shape, colorProducer, 7)).then(new lh2(checked, enabled, state, colors, shape)),
                    composerImpl, 0);
        } else {
            composerImpl.R();
        }
        dz4 scope = composerImpl.r();
        if (scope != null) {
            // The scope keeps a v46 holding this receiver and every argument. It gets the original
            // changed flags, not dirty.
            scope.d = new v46(this, checked, enabled, state, modifier, colors, shape, changed);
        }
    }

    public void StatsCard(
            String title,
            Function2 content,
            boolean enabled,
            boolean selected,
            xt6 shape,
            hu3 state,
            boolean checked,
            Function2 icon,
            Function2 trailingContent,
            bm5 cache,
            u46 colors,
            ba4 padding,
            Function2 footer,
            os0 composer2,
            int changed) {
        t32 composerImpl = (t32) composer2;
        composerImpl.Y(1806980801);
        int dirty;
        // A parameter is compared only when the caller left its group at zero in changed; a
        // nonzero group is taken from changed as is.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.f(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.h(content) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.g(enabled) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.g(selected) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.f(shape) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composerImpl.f(state) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            dirty |= composerImpl.g(checked) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= composerImpl.h(icon) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            // These two groups and several in dirty1 have no parameter, so null is compared there
            // to keep every later group at its bit position.
            dirty |= composerImpl.h(null) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            dirty |= composerImpl.h(null) ? 536870912 : 268435456;
        }
        int dirty1 = 0x6000000 | (composerImpl.h(trailingContent) ? 4 : 2) | (composerImpl.h(null) ? 32 : 16)
                | (composerImpl.h(null) ? 256 : 128) | (composerImpl.h(null) ? 2048 : 1024)
                | (composerImpl.f(cache) ? 16384 : 8192) | (!composerImpl.f(colors) ? 65536 : 131072) | 0xc80000;
        ba4 padding2;
        Function2 footer2;
        if (composerImpl.O(dirty & 1, (dirty & 0x12492493) != 306783378 || (0x2492493 & dirty1) != 38347922)) {
            composerImpl.T();
            int dirtyDefaults;
            // The passed padding and footer are used only when bit 0 of changed is set and
            // composerImpl.x() is false; otherwise both are replaced by defaults.
            if ((changed & 1) != 0 && !composerImpl.x()) {
                composerImpl.R();
                dirtyDefaults = dirty1 & ~0x380000;
                padding2 = padding;
                footer2 = footer;
            } else {
                // With no icon the default padding is 16 on every side; with an icon it is 16
                // horizontally and 8 vertically.
                padding2 = icon == null ? new ba4(16.0F, 16.0F, 16.0F, 16.0F) : new ba4(16.0F, 8.0F, 16.0F, 8.0F);
                dirtyDefaults = dirty1 & ~0x380000;
                footer2 = ih0.O(417908150, new x46(enabled, checked, state, colors, cache), composerImpl);
            }
            composerImpl.q();
            // The stored shape result is rebuilt when title's group reads 4 or shape's group reads
            // 16384, or when nothing is stored yet (ns0.a).
            int invalid = ((dirty & 0xe) == 4 ? 1 : 0) | ((dirty & 0xe000) != 16384 ? 0 : 1);
            Object remembered = composerImpl.L();
            if (invalid != 0 || remembered == ns0.a) {
                remembered = shape.a(new yi(title));
                composerImpl.h0(remembered);
            }
            String label = ((gc6) remembered).a.p;
            n56 innerState = new n56();
            dr0 iconContent;
            // A null icon gives no icon content; otherwise icon is wrapped in an h71 under key
            // 1110058497, and the two branches use different group keys.
            if (icon == null) {
                composerImpl.X(-1353131191);
                composerImpl.p(false);
                iconContent = null;
            } else {
                composerImpl.X(-1353131190);
                iconContent = ih0.O(1110058497, new h71(3, icon), composerImpl);
                composerImpl.p(false);
            }
            // The flags are repacked for e33.a's parameter order. For example, checked's group at
            // bits 19 to 21 of dirty lands at bits 10 to 12 of the second word through dirty >> 9
            // and mask 0x1c00.
            int dirtyShifted = dirty >> 9;
            int defaultsShifted = dirtyDefaults << 21;
            e33.a(label, content, innerState, iconContent, trailingContent, selected, enabled, checked, state, padding2,
                    colors, footer2, composerImpl,
                    dirty << 3 & 0x380 | 6 | 0x70000 & dirtyShifted | dirtyShifted & 0x380000
                    | defaultsShifted & 0x1c00000 | defaultsShifted & 0xe000000 | defaultsShifted & 0x70000000,
                    dirty >> 3 & 0xe000 | (dirty & 0x380 | (dirtyDefaults >> 9 & 0xe | dirty >> 6 & 0x70)
                    | dirtyShifted & 0x1c00) | dirtyDefaults << 3 & 0x380000 | 0xc00000);
        } else {
            composerImpl.R();
            padding2 = padding;
            footer2 = footer;
        }
        dz4 scope = composerImpl.r();
        if (scope != null) {
            // Unlike StatsToggleRow, the padding and footer actually used, defaults included, are
            // the ones kept for a rerun.
            scope.d = new w46(this, title, content, enabled, selected, shape, state, checked, icon, trailingContent, cache,
                    colors, padding2, footer2, changed);
        }
    }

    // StatsHeader moved to TrackStatsUi.

    @Override
    public String toString() {
        // Kinds without a name here fall back to Object.toString.
        switch (kind) {
            case 27:
                return "Arrangement#Center";
            case 28:
                return "Arrangement#SpaceBetween";
            case 29:
                return "Arrangement#Top";
            default:
                return super.toString();
        }
    }

    // StatsRow moved to TrackStatsUi.

    @Override
    public boolean z(qo3 item) {
        return false;
    }
}
