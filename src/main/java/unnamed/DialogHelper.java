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
 * are called on STATS_HELPER, which is kind 2.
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
     * The kind is fixed at construction. It selects the branch in d, g and toString, while the
     * stats functions ignore it.
     */
    public final int kind;

    static {
        int shifted = 5 << 4;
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
        String[] apkPaths = getApkPaths(context);
        int length = apkPaths.length;
        int index = 0;
        while (true) {
            ZipFile file = null;
            if (index >= length) {
                return null;
            }
            String apkPath = apkPaths[index];
            int attempt = 0;
            while (true) {
                int nextAttempt = attempt + 1;
                // After five failed opens the APK is skipped with file still null. An unreadable
                // APK never stops the search.
                if (attempt >= 5) {
                    break;
                }
                try {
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
                    // The order of abis is the order of preference. Within one APK the first
                    // listed ABI that has the library wins, and the base APK is searched before
                    // the splits.
                    for (int abiIndex = 0; abiIndex < abiCount; abiIndex++) {
                        Object[] args = new Object[2];
                        String abi = abis[abiIndex];
                        char separatorChar = File.separatorChar;
                        String entryPath = "lib" + separatorChar + abi + separatorChar + libraryName;
                        args[0] = entryPath;
                        args[1] = apkPath;
                        c53.w("Looking for %s in APK %s...", args);
                        ZipEntry entry = file.getEntry(entryPath);
                        if (entry != null) {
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
        // The group excludes the separator, so only a direct child folder of lib matches.
        // matches() requires the whole entry name. For example, "lib/arm64-v8a/libfoo.so" with
        // libraryName "libfoo.so" yields "arm64-v8a", and a deeper path yields nothing.
        Pattern pattern = Pattern.compile("lib" + separatorChar + "([^\\" + separatorChar + "]*)" + separatorChar + libraryName);
        // A set is used because splits may hold the same ABI folder. The result has no duplicates,
        // its order is unspecified, and it is empty when nothing matches.
        HashSet<String> abis = new HashSet<>();
        for (String apkPath : getApkPaths(context)) {
            ZipFile file;
            try {
                file = new ZipFile(new File(apkPath), 1);
            } catch (IOException e) {
                // APKs that fail to open are skipped without a retry, unlike findLibraryInApk.
                continue;
            }
            Enumeration<? extends ZipEntry> entries = file.entries();
            while (entries.hasMoreElements()) {
                Matcher matcher = pattern.matcher(entries.nextElement().getName());
                if (matcher.matches()) {
                    abis.add(matcher.group(1));
                }
            }
        }
        return abis.toArray(new String[abis.size()]);
    }

    public static void showButtonsDialog(BaseFragment fragment, CharSequence title, CharSequence message, ArrayList buttons,
            Function1 onResult, int defaults) {
        // Bits 2 and 4 of defaults drop the title and the message. A dropped or null value leaves
        // its key out of the bundle entirely, rather than storing null.
        if ((defaults & 2) != 0) {
            title = null;
        }
        if ((defaults & 4) != 0) {
            message = null;
        }
        ButtonsDialogFragment dialog = new ButtonsDialogFragment();
        Bundle bundle = new Bundle();
        if (title != null) {
            bundle.putCharSequence("title", title);
        }
        if (message != null) {
            bundle.putCharSequence("message", message);
        }
        bundle.putParcelableArrayList("buttons", buttons);
        dialog.k0(bundle);
        // The result listener is registered under "resultCode" before the dialog is shown. A
        // result can therefore arrive as soon as the dialog exists.
        fragment.k().c0("resultCode", fragment, new g5(onResult, 0));
        dialog.p0(fragment.k(), dialog.N);
    }

    /**
     * The base APK always comes first and the splits follow in their given order. The result never
     * has fewer than one entry.
     */
    public static String[] getApkPaths(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String[] splitSourceDirs = applicationInfo.splitSourceDirs;
        if (splitSourceDirs != null && splitSourceDirs.length != 0) {
            String[] paths = new String[splitSourceDirs.length + 1];
            paths[0] = applicationInfo.sourceDir;
            System.arraycopy(splitSourceDirs, 0, paths, 1, splitSourceDirs.length);
            return paths;
        }
        return new String[]{applicationInfo.sourceDir};
    }

    /**
     * A null argument is ignored. An IOException from close is swallowed, so this never throws
     * IOException.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {}
        }
    }

    public static u46 currentTextFieldColors(os0 composer) {
        // The scheme and the selection colors are both read from the composer, so the cache in
        // textFieldColors is reused across calls.
        bj1 colorSchemeLocal = do0.a;
        t32 composerImpl = (t32) composer;
        return textFieldColors((bo0) composerImpl.j(colorSchemeLocal), (s76) composerImpl.j(t76.a));
    }

    // Builds the colors once per scheme and caches them; a cached value is copied when the selection colors differ.
    public static u46 textFieldColors(bo0 scheme, s76 selectionColors) {
        // The cache lives on the scheme object. Every scheme builds the full color set once, and
        // later calls only copy it.
        u46 cached = scheme.Y;
        if (cached != null) {
            s76 textSelectionColors = cached.k;
            if (tm2.e(textSelectionColors, selectionColors)) {
                return cached;
            }
            // A null request keeps the cached selection colors in the copy. The first build, by
            // contrast, stores whatever was passed, including null.
            if (selectionColors != null) {
                textSelectionColors = selectionColors;
            }
            // The copy replaces the cache. Switching back and forth between two selection color
            // sets rebuilds the object on every switch.
            return scheme.Y = new u46(cached.a, cached.b, cached.c, cached.d, cached.e, cached.f, cached.g, cached.h,
                    cached.i, cached.j, textSelectionColors, cached.l, cached.m, cached.n, cached.o, cached.p, cached.q,
                    cached.r, cached.s, cached.t, cached.u, cached.v, cached.w, cached.x, cached.y, cached.z, cached.A,
                    cached.B, cached.C, cached.D, cached.E, cached.F, cached.G, cached.H, cached.I, cached.J, cached.K,
                    cached.L, cached.M, cached.N, cached.O, cached.P, cached.Q);
        }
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
        String name = socket.getClass().getName();
        int flags = 6 | 0;
        return fw5.T0(name, "com.google.android.gms.org.conscrypt.", false);
    }

    @Override
    public Function0 c(p0 view) {
        // An attached view needs a lifecycle owner. Without one, the problem is reported and null
        // is returned.
        if (view.isAttachedToWindow()) {
            a73 lifecycleOwner = b43.B(view);
            if (lifecycleOwner != null) {
                return e23.m(view, lifecycleOwner.v());
            }
            yi2.c("View tree for " + view + " has no ViewTreeLifecycleOwner");
            s31.b();
            return null;
        }
        // The disposer is created before the listener because the listener takes it. Its cleanup
        // is set afterwards because that cleanup takes the listener.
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
        // Kind 27 is the one whose toString reads Arrangement#Center, and it uses the first
        // routine. Every other kind uses the second. The final flag is true exactly when the
        // direction is not left-to-right.
        switch (kind) {
            case 27:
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
            // Activity, InputMethodService and Application are all ContextWrappers. When the chain
            // runs out without reaching Activity or InputMethodService, the original context is
            // restored. A wrapped Application is unwrapped past itself and fails the check below.
            // Only a context that is itself the Application passes.
            if (!(uiContext instanceof ContextWrapper)) {
                uiContext = context;
                break;
            }
            if (uiContext instanceof Activity || uiContext instanceof InputMethodService) {
                break;
            }
            ContextWrapper wrapper = (ContextWrapper) uiContext;
            // A wrapper with no base stops the walk at that wrapper. It is then judged as it
            // stands.
            if (wrapper.getBaseContext() == null) {
                break;
            }
            uiContext = wrapper.getBaseContext();
        }
        if (uiContext instanceof Activity) {
            Activity activity = (Activity) uiContext;
            int sdkInt = Build.VERSION.SDK_INT;
            // The bounds strategy is chosen by API level: 30 and above, 29, 28, and everything
            // older each use their own object.
            Rect bounds = (sdkInt >= 30 ? t20.o : sdkInt >= 29 ? xj1.L : sdkInt >= 28 ? xj1.K : xj1.J).a(activity);
            q20 windowBounds = new q20(bounds);
            float density = densityCalculator.i(activity);
            return new mx6(windowBounds, density);
        }
        if (!(uiContext instanceof InputMethodService) && !(uiContext instanceof Application)) {
            qh1.k("Must provide a UiContext or Application Context");
            return null;
        }
        // Without an Activity the bounds cover the full real size of the default display at the
        // origin. For example, a 1080 x 2400 display gives Rect(0, 0, 1080, 2400).
        Object systemService = context.getSystemService("window");
        Display defaultDisplay = ((WindowManager) systemService).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getRealSize(point);
        int width = point.x;
        int height = point.y;
        Rect bounds = new Rect(0, 0, width, height);
        float density = densityCalculator.i(context);
        return new mx6(bounds, density);
    }

    @Override
    public float g() {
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
        // Only the simple class name is compared, so a class named OpenSSLSocketImpl in any
        // package counts. The walk goes up the superclass chain and returns null when the top is
        // reached.
        while (!socketClass.getSimpleName().equals("OpenSSLSocketImpl")) {
            socketClass = socketClass.getSuperclass();
            if (socketClass == null) {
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
        // Only subclasses of g67 are accepted, matching what m reports. Any exception while
        // getting the info is reported and turns into null.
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

    public void StatsDetails(int selectedUnit, TrackStats stats, Function0 onClose, os0 composer, int changed) {
        t32 composerImpl = (t32) composer;
        composerImpl.Y(-1285765112);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.d(selectedUnit) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            // Bit 0x40 of changed decides which of the two composer comparisons is used for stats.
            // Either result sets 32 (changed) or 16 (same) in the stats slot.
            dirty |= ((changed & 0x40) == 0 ? composerImpl.f(stats) : composerImpl.h(stats)) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.h(onClose) ? 256 : 128;
        }
        // 146 is 0x92: bit 1 plus the "same" values 2, 16 and 128 of the selectedUnit, stats and
        // onClose slots. If any of them reports a change (4, 32 or 256), or bit 0 is set, the body
        // runs instead of being skipped.
        if (composerImpl.O(dirty & 1, (dirty & 0x93) != 146)) {
            float margin = e43.d(composerImpl, R.dimen.default_margin);
            Locale locale = CoordinateFormatter.LOCALE_US;
            // The unit depends on the total distance as well as selectedUnit. Changing the
            // distance can change the label and every converted value below.
            DistanceUnit distanceUnit = CoordinateFormatter.chooseDistanceUnit(stats.getDistance(), selectedUnit);
            er3 modifierCompanion = er3.a;
            hr3 background = y90.g(l20.W(modifierCompanion, margin, 0.0F, margin, 0.0F, 10),
                    y90.i(composerImpl, R.color.system_background), e85.a(10.0F));
            float halfMargin = margin / 2.0F;
            hr3 cardModifier = l20.V(background, margin, halfMargin, margin, halfMargin);
            no0 columnPolicy = lo0.a(xj1.E, composerImpl, 0);
            int columnKey = Long.hashCode(composerImpl.T);
            vc4 columnLocals = composerImpl.l();
            hr3 columnModifier = qq.N(composerImpl, cardModifier);
            composerImpl.a0();
            boolean inserting = composerImpl.S;
            hr2 nodeConstructor = LayoutNode.g0;
            if (inserting) {
                composerImpl.k(nodeConstructor);
            } else {
                composerImpl.k0();
            }
            kg setPolicy = xj1.S;
            q13.P(composerImpl, columnPolicy, setPolicy);
            kg setLocals = xj1.R;
            kr5.v(composerImpl, columnLocals, setLocals, columnKey, composerImpl);
            q13.L(composerImpl);
            kg setModifier = xj1.Q;
            q13.P(composerImpl, columnModifier, setModifier);
            hr3 headerModifier = androidx.compose.foundation.layout.b.c(modifierCompanion, 1.0F);
            ey headerAlignment = xj1.C;
            yn rowArrangement = xu.p;
            x95 headerPolicy = v95.a(rowArrangement, headerAlignment, composerImpl, 48);
            int headerKey = Long.hashCode(composerImpl.T);
            vc4 headerLocals = composerImpl.l();
            hr3 headerNodeModifier = qq.N(composerImpl, headerModifier);
            composerImpl.a0();
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor);
            } else {
                composerImpl.k0();
            }
            q13.P(composerImpl, headerPolicy, setPolicy);
            kr5.v(composerImpl, headerLocals, setLocals, headerKey, composerImpl);
            q13.L(composerImpl);
            q13.P(composerImpl, headerNodeModifier, setModifier);
            String title = d23.F(composerImpl, R.string.distance_placeholder) + " \u2022 " + distanceUnit.getLabel();
            DialogHelper statsHelper = DialogHelper.STATS_HELPER;
            // changed1 = 0 keeps the given icon. The detail headers always carry one.
            statsHelper.StatsHeader(R.drawable.ic_distance, title, composerImpl, 3078, 0);
            // The onClose slot sits at bits 7 to 9 (0x380). Shifting left by 6 moves it to 0xe000,
            // the slot of the fifth argument of ResourceLabelButton. For example, 0x100 << 6 =
            // 0x4000.
            TimerComposables.ResourceLabelButton(R.string.less, null, 0L, 0L, onClose, composerImpl, 0xe000 & dirty << 6);
            composerImpl.p(true);
            float quarterMargin = margin / 4.0F;
            hr3 valuesModifier = androidx.compose.foundation.layout.b.c(
                    l20.W(modifierCompanion, 0.0F, quarterMargin, 0.0F, 0.0F, 13), 1.0F);
            ey valuesAlignment = xj1.B;
            x95 valuesPolicy = v95.a(rowArrangement, valuesAlignment, composerImpl, 0);
            int valuesKey = Long.hashCode(composerImpl.T);
            vc4 valuesLocals = composerImpl.l();
            hr3 valuesNodeModifier = qq.N(composerImpl, valuesModifier);
            composerImpl.a0();
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor);
            } else {
                composerImpl.k0();
            }
            q13.P(composerImpl, valuesPolicy, setPolicy);
            kr5.v(composerImpl, valuesLocals, setLocals, valuesKey, composerImpl);
            q13.L(composerImpl);
            q13.P(composerImpl, valuesNodeModifier, setModifier);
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
            composerImpl.p(true);
            double duration = stats.getDuration();
            // Math.abs(x) <= Double.MAX_VALUE is false for NaN and for both infinities. The
            // duration block therefore appears only for a finite, strictly positive duration.
            if (Math.abs(duration) <= Double.MAX_VALUE && duration > 0.0) {
                // Each branch calls X with its own key and is followed by p(false) on both paths.
                // These calls stay paired whichever branch runs, and the same holds for the speed
                // and altitude branches.
                composerImpl.X(624351223);
                hr3 titleModifier = l20.W(androidx.compose.foundation.layout.b.c(modifierCompanion, 1.0F), 0.0F, margin,
                        0.0F, 0.0F, 13);
                x95 titlePolicy = v95.a(rowArrangement, headerAlignment, composerImpl, 48);
                int titleKey = Long.hashCode(composerImpl.T);
                vc4 titleLocals = composerImpl.l();
                hr3 titleNodeModifier = qq.N(composerImpl, titleModifier);
                composerImpl.a0();
                if (composerImpl.S) {
                    composerImpl.k(nodeConstructor);
                } else {
                    composerImpl.k0();
                }
                q13.P(composerImpl, titlePolicy, setPolicy);
                kr5.v(composerImpl, titleLocals, setLocals, titleKey, composerImpl);
                q13.L(composerImpl);
                q13.P(composerImpl, titleNodeModifier, setModifier);
                statsHelper.StatsHeader(R.drawable.ic_duration, d23.F(composerImpl, R.string.duration_stats_title),
                        composerImpl, 3078, 0);
                composerImpl.p(true);
                hr3 rowModifier = androidx.compose.foundation.layout.b.c(
                        l20.W(modifierCompanion, 0.0F, quarterMargin, 0.0F, 0.0F, 13), 1.0F);
                x95 rowPolicy = v95.a(rowArrangement, valuesAlignment, composerImpl, 0);
                int rowKey = Long.hashCode(composerImpl.T);
                vc4 rowLocals = composerImpl.l();
                hr3 rowNodeModifier = qq.N(composerImpl, rowModifier);
                composerImpl.a0();
                if (composerImpl.S) {
                    composerImpl.k(nodeConstructor);
                } else {
                    composerImpl.k0();
                }
                q13.P(composerImpl, rowPolicy, setPolicy);
                kr5.v(composerImpl, rowLocals, setLocals, rowKey, composerImpl);
                q13.L(composerImpl);
                q13.P(composerImpl, rowNodeModifier, setModifier);
                statsHelper.StatsRow(CoordinateFormatter.formatDurationShort(duration), R.string.total_time, 0, composerImpl,
                        24582, 4);
                statsHelper.StatsRow(CoordinateFormatter.formatDurationShort(stats.getTimeInMotion()), R.string.movement_time,
                        0, composerImpl, 24582, 4);
                statsHelper.StatsRow(CoordinateFormatter.formatDurationShort(stats.getTimeStopped()), R.string.idle_time, 0,
                        composerImpl, 24582, 4);
                composerImpl.p(true);
                composerImpl.p(false);
            } else {
                composerImpl.X(624948004);
                composerImpl.p(false);
            }
            // The guard is on the quotient. A zero or NaN duration gives an infinite or NaN speed,
            // and a zero distance gives 0, so both cases hide the speed block. For example, 5000 m
            // over 1000 s gives 5.0 and is shown.
            double averageSpeed = stats.getDistance() / duration;
            if (Math.abs(averageSpeed) <= Double.MAX_VALUE && averageSpeed != 0.0) {
                composerImpl.X(625087163);
                SpeedUnit speedUnit = CoordinateFormatter.speedUnitFor(selectedUnit);
                hr3 titleModifier = l20.W(androidx.compose.foundation.layout.b.c(modifierCompanion, 1.0F), 0.0F, margin,
                        0.0F, 0.0F, 13);
                x95 titlePolicy = v95.a(rowArrangement, headerAlignment, composerImpl, 48);
                int titleKey = Long.hashCode(composerImpl.T);
                vc4 titleLocals = composerImpl.l();
                hr3 titleNodeModifier = qq.N(composerImpl, titleModifier);
                composerImpl.a0();
                if (composerImpl.S) {
                    composerImpl.k(nodeConstructor);
                } else {
                    composerImpl.k0();
                }
                q13.P(composerImpl, titlePolicy, setPolicy);
                kr5.v(composerImpl, titleLocals, setLocals, titleKey, composerImpl);
                q13.L(composerImpl);
                q13.P(composerImpl, titleNodeModifier, setModifier);
                statsHelper.StatsHeader(R.drawable.ic_speed_stats,
                        d23.F(composerImpl, R.string.speed_placeholder) + " \u2022 " + speedUnit.getLabel(), composerImpl,
                        3078, 0);
                composerImpl.p(true);
                hr3 rowModifier = androidx.compose.foundation.layout.b.c(
                        l20.W(modifierCompanion, 0.0F, quarterMargin, 0.0F, 0.0F, 13), 1.0F);
                x95 rowPolicy = v95.a(rowArrangement, valuesAlignment, composerImpl, 0);
                int rowKey = Long.hashCode(composerImpl.T);
                vc4 rowLocals = composerImpl.l();
                hr3 rowNodeModifier = qq.N(composerImpl, rowModifier);
                composerImpl.a0();
                if (composerImpl.S) {
                    composerImpl.k(nodeConstructor);
                } else {
                    composerImpl.k0();
                }
                q13.P(composerImpl, rowPolicy, setPolicy);
                kr5.v(composerImpl, rowLocals, setLocals, rowKey, composerImpl);
                q13.L(composerImpl);
                q13.P(composerImpl, rowNodeModifier, setModifier);
                Double average = averageSpeed;
                SpeedUnit metersPerSecond = SpeedUnit.MetersPerSecond;
                statsHelper.StatsRow(CoordinateFormatter.formatDecimal(metersPerSecond.convert(average, speedUnit)),
                        R.string.average, 0, composerImpl, 24582, 4);
                // This row divides by time in motion and has no guard of its own. It only appears
                // when the overall average passed the check above.
                statsHelper.StatsRow(CoordinateFormatter.formatDecimal(
                        metersPerSecond.convert(stats.getDistance() / stats.getTimeInMotion(), speedUnit)),
                        R.string.movement_average, 0, composerImpl, 24582, 4);
                statsHelper.StatsRow(CoordinateFormatter.formatDecimal(metersPerSecond.convert(stats.getMaxSpeed(), speedUnit)),
                        R.string.maximum, 0, composerImpl, 24582, 4);
                composerImpl.p(true);
                composerImpl.p(false);
            } else {
                composerImpl.X(625833860);
                composerImpl.p(false);
            }
            // The altitude block is hidden when the minimum equals the maximum, or when the
            // minimum is NaN or infinite. A NaN minimum fails both the equality and the finiteness
            // test, so it also hides the block.
            if (stats.getMinAltitude() == stats.getMaxAltitude()
                    || !(Math.abs(stats.getMinAltitude()) <= Double.MAX_VALUE)) {
                composerImpl.X(626957796);
                composerImpl.p(false);
            } else {
                composerImpl.X(625969888);
                // Altitudes use the system's unit rather than the distance-dependent one, so this
                // header may show a different unit than the distance header.
                DistanceUnit altitudeUnit = CoordinateFormatter.unitsForSystem(selectedUnit);
                hr3 titleModifier = l20.W(androidx.compose.foundation.layout.b.c(modifierCompanion, 1.0F), 0.0F, margin,
                        0.0F, 0.0F, 13);
                x95 titlePolicy = v95.a(rowArrangement, headerAlignment, composerImpl, 48);
                int titleKey = Long.hashCode(composerImpl.T);
                vc4 titleLocals = composerImpl.l();
                hr3 titleNodeModifier = qq.N(composerImpl, titleModifier);
                composerImpl.a0();
                if (composerImpl.S) {
                    composerImpl.k(nodeConstructor);
                } else {
                    composerImpl.k0();
                }
                q13.P(composerImpl, titlePolicy, setPolicy);
                kr5.v(composerImpl, titleLocals, setLocals, titleKey, composerImpl);
                q13.L(composerImpl);
                q13.P(composerImpl, titleNodeModifier, setModifier);
                statsHelper.StatsHeader(R.drawable.ic_altitude,
                        d23.F(composerImpl, R.string.altitude) + " \u2022 " + altitudeUnit.getLabel(), composerImpl, 3078, 0);
                composerImpl.p(true);
                hr3 rowModifier = androidx.compose.foundation.layout.b.c(
                        l20.W(modifierCompanion, 0.0F, quarterMargin, 0.0F, 0.0F, 13), 1.0F);
                x95 rowPolicy = v95.a(rowArrangement, valuesAlignment, composerImpl, 0);
                int rowKey = Long.hashCode(composerImpl.T);
                vc4 rowLocals = composerImpl.l();
                hr3 rowNodeModifier = qq.N(composerImpl, rowModifier);
                composerImpl.a0();
                if (composerImpl.S) {
                    composerImpl.k(nodeConstructor);
                } else {
                    composerImpl.k0();
                }
                q13.P(composerImpl, rowPolicy, setPolicy);
                kr5.v(composerImpl, rowLocals, setLocals, rowKey, composerImpl);
                q13.L(composerImpl);
                q13.P(composerImpl, rowNodeModifier, setModifier);
                statsHelper.StatsRow(CoordinateFormatter.makeDistance(stats.getMinAltitude(), false, altitudeUnit).text,
                        R.string.minimum, 0, composerImpl, 24582, 4);
                statsHelper.StatsRow(CoordinateFormatter.makeDistance(stats.getMaxAltitude(), false, altitudeUnit).text,
                        R.string.maximum, 0, composerImpl, 24582, 4);
                composerImpl.p(true);
                hr3 climbModifier = androidx.compose.foundation.layout.b.c(
                        l20.W(modifierCompanion, 0.0F, quarterMargin, 0.0F, 0.0F, 13), 1.0F);
                x95 climbPolicy = v95.a(rowArrangement, valuesAlignment, composerImpl, 0);
                int climbKey = Long.hashCode(composerImpl.T);
                vc4 climbLocals = composerImpl.l();
                hr3 climbNodeModifier = qq.N(composerImpl, climbModifier);
                composerImpl.a0();
                if (composerImpl.S) {
                    composerImpl.k(nodeConstructor);
                } else {
                    composerImpl.k0();
                }
                q13.P(composerImpl, climbPolicy, setPolicy);
                kr5.v(composerImpl, climbLocals, setLocals, climbKey, composerImpl);
                q13.L(composerImpl);
                q13.P(composerImpl, climbNodeModifier, setModifier);
                statsHelper.StatsRow(CoordinateFormatter.makeDistance(stats.getClimb(), false, altitudeUnit).text,
                        R.string.climb, 0, composerImpl, 24582, 4);
                statsHelper.StatsRow(CoordinateFormatter.makeDistance(stats.getDescent(), false, altitudeUnit).text,
                        R.string.descent, 0, composerImpl, 24582, 4);
                composerImpl.p(true);
                composerImpl.p(false);
            }
            composerImpl.p(true);
        } else {
            composerImpl.R();
        }
        dz4 scope = composerImpl.r();
        if (scope != null) {
            // The last argument is 0 here and 1 in StatsSummary. One class serves both functions
            // and is told which one it stands for.
            scope.d = new xb6(this, selectedUnit, stats, onClose, changed, 0);
        }
    }

    public void StatsSummary(
            int selectedUnit,
            TrackStats stats,
            Function0 onShowAll,
            os0 composer,
            int changed) {
        t32 composerImpl = (t32) composer;
        composerImpl.Y(-2122183571);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.d(selectedUnit) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= ((changed & 0x40) == 0 ? composerImpl.f(stats) : composerImpl.h(stats)) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.h(onShowAll) ? 256 : 128;
        }
        // This is the same skip test as StatsDetails. 146 = 0x92 means all three parameter slots
        // hold their "same" value and bit 0 is clear.
        if (composerImpl.O(dirty & 1, (dirty & 0x93) != 146)) {
            float margin = e43.d(composerImpl, R.dimen.default_margin);
            er3 modifierCompanion = er3.a;
            hr3 background = y90.g(l20.W(modifierCompanion, margin, 0.0F, margin, 0.0F, 10),
                    y90.i(composerImpl, R.color.system_background), e85.a(10.0F));
            float halfMargin = margin / 2.0F;
            hr3 cardModifier = l20.V(background, margin, halfMargin, margin, halfMargin);
            no0 columnPolicy = lo0.a(xj1.E, composerImpl, 0);
            int columnKey = Long.hashCode(composerImpl.T);
            vc4 columnLocals = composerImpl.l();
            hr3 columnModifier = qq.N(composerImpl, cardModifier);
            composerImpl.a0();
            boolean inserting = composerImpl.S;
            hr2 nodeConstructor = LayoutNode.g0;
            if (inserting) {
                composerImpl.k(nodeConstructor);
            } else {
                composerImpl.k0();
            }
            kg setPolicy = xj1.S;
            q13.P(composerImpl, columnPolicy, setPolicy);
            kg setLocals = xj1.R;
            kr5.v(composerImpl, columnLocals, setLocals, columnKey, composerImpl);
            q13.L(composerImpl);
            kg setModifier = xj1.Q;
            q13.P(composerImpl, columnModifier, setModifier);
            hr3 headerModifier = androidx.compose.foundation.layout.b.c(modifierCompanion, 1.0F);
            ey headerAlignment = xj1.C;
            yn rowArrangement = xu.p;
            x95 headerPolicy = v95.a(rowArrangement, headerAlignment, composerImpl, 48);
            int headerKey = Long.hashCode(composerImpl.T);
            vc4 headerLocals = composerImpl.l();
            hr3 headerNodeModifier = qq.N(composerImpl, headerModifier);
            composerImpl.a0();
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor);
            } else {
                composerImpl.k0();
            }
            q13.P(composerImpl, headerPolicy, setPolicy);
            kr5.v(composerImpl, headerLocals, setLocals, headerKey, composerImpl);
            q13.L(composerImpl);
            q13.P(composerImpl, headerNodeModifier, setModifier);
            String title = d23.F(composerImpl, R.string.statistics);
            DialogHelper statsHelper = DialogHelper.STATS_HELPER;
            // changed1 = 1 marks the icon as defaulted. The 0 passed here is ignored, and the
            // header is drawn without an icon.
            statsHelper.StatsHeader(0, title, composerImpl, 3078, 1);
            // This is the same slot move as in StatsDetails: onShowAll's bits 7 to 9 shifted by 6
            // land in 0xe000, the fifth argument's slot.
            TimerComposables.ResourceLabelButton(R.string.more, null, 0L, 0L, onShowAll, composerImpl, 0xe000 & dirty << 6);
            composerImpl.p(true);
            hr3 valuesModifier = l20.W(androidx.compose.foundation.layout.b.c(modifierCompanion, 1.0F), 0.0F,
                    margin / 4.0F, 0.0F, 0.0F, 13);
            x95 valuesPolicy = v95.a(rowArrangement, xj1.B, composerImpl, 0);
            int valuesKey = Long.hashCode(composerImpl.T);
            vc4 valuesLocals = composerImpl.l();
            hr3 valuesNodeModifier = qq.N(composerImpl, valuesModifier);
            composerImpl.a0();
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor);
            } else {
                composerImpl.k0();
            }
            q13.P(composerImpl, valuesPolicy, setPolicy);
            kr5.v(composerImpl, valuesLocals, setLocals, valuesKey, composerImpl);
            q13.L(composerImpl);
            q13.P(composerImpl, valuesNodeModifier, setModifier);
            Locale locale = CoordinateFormatter.LOCALE_US;
            statsHelper.StatsRow(CoordinateFormatter.makeAltitude(stats.getDistance(), selectedUnit).text,
                    R.string.distance_placeholder, R.drawable.ic_distance, composerImpl, 24582, 0);
            double duration = stats.getDuration();
            // This is a plain positive test. NaN and zero durations hide the duration row, but an
            // infinite duration is still shown.
            if (duration > 0.0) {
                composerImpl.X(388241585);
                statsHelper.StatsRow(CoordinateFormatter.formatDurationShort(duration), R.string.duration,
                        R.drawable.ic_duration, composerImpl, 24582, 0);
            } else {
                composerImpl.X(-849331066);
            }
            composerImpl.p(false);
            DistanceUnit altitudeUnit = CoordinateFormatter.unitsForSystem(selectedUnit);
            // The climb row is always drawn, whatever the duration. Its unit comes from the unit
            // system rather than from the distance.
            statsHelper.StatsRow(CoordinateFormatter.makeDistance(stats.getClimb(), false, altitudeUnit).text,
                    R.string.climb, R.drawable.ic_climb, composerImpl, 24582, 0);
            composerImpl.p(true);
            composerImpl.p(true);
        } else {
            composerImpl.R();
        }
        dz4 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new xb6(this, selectedUnit, stats, onShowAll, changed, 1);
        }
    }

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
        int dirty = changed | (composerImpl.g(checked) ? 4 : 2) | (composerImpl.g(enabled) ? 32 : 16)
                | (composerImpl.f(state) ? 256 : 128) | (composerImpl.f(colors) ? 16384 : 8192)
                | (composerImpl.f(shape) ? 131072 : 65536);
        // 38347922 is 0x2492492: bit 1 plus the low "same" bit of each of the eight three-bit
        // slots from bit 4 to bit 25. The body is skipped only when every slot reports no change
        // and bit 0 is clear. For example, a changed checked flag puts 4 in slot 1, the masked
        // value stops matching, and the toggle is redrawn.
        if (composerImpl.O(dirty & 1, (0x2492493 & dirty) != 38347922)) {
            composerImpl.T();
            if ((changed & 1) != 0 && !composerImpl.x()) {
                composerImpl.R();
            }
            composerImpl.q();
            boolean interactionActive = (Boolean) iy2.r(state, composerImpl, dirty >> 6 & 0xe).getValue();
            // An unchecked toggle always takes colors.g. A checked and enabled toggle takes
            // colors.h, whatever the interaction state. Only a checked, disabled toggle chooses
            // between colors.e and colors.f by interaction.
            long color = !checked ? colors.g : enabled ? colors.h : interactionActive ? colors.e : colors.f;
            Class<ku5> stateClass = ku5.class;
            ku5 animatedColor = ro5.a(color, c43.H(es3.FastEffects, composerImpl), composerImpl, 12);
            x43 valueReference = new x43(0, 4, stateClass, animatedColor, "value", "getValue()Ljava/lang/Object;");
            y46 colorProducer = new y46(valueReference);
            w20.a(xu.z(modifier, new n35(shape, colorProducer, 7)).then(new lh2(checked, enabled, state, colors, shape)),
                    composerImpl, 0);
        } else {
            composerImpl.R();
        }
        dz4 scope = composerImpl.r();
        if (scope != null) {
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
        // 306783378 is 0x12492492 and 38347922 is 0x2492492. The body is skipped only when both
        // dirty and dirty1 report every slot unchanged and bit 0 of dirty is clear. Any changed
        // slot in either word runs it.
        if (composerImpl.O(dirty & 1, (dirty & 0x12492493) != 306783378 || (0x2492493 & dirty1) != 38347922)) {
            composerImpl.T();
            int dirtyDefaults;
            // Only on this path do the caller's padding and footer survive. On the other path both
            // are replaced by the values computed below.
            if ((changed & 1) != 0 && !composerImpl.x()) {
                composerImpl.R();
                // Both branches clear slot bits 19 to 21 of dirty1 before it is shifted into the
                // call below.
                dirtyDefaults = dirty1 & ~0x380000;
                padding2 = padding;
                footer2 = footer;
            } else {
                // The padding is 16 on every side when there is no icon. With an icon, the
                // vertical padding drops to 8.
                padding2 = icon == null ? new ba4(16.0F, 16.0F, 16.0F, 16.0F) : new ba4(16.0F, 8.0F, 16.0F, 8.0F);
                dirtyDefaults = dirty1 & ~0x380000;
                footer2 = ih0.O(417908150, new x46(enabled, checked, state, colors, cache), composerImpl);
            }
            composerImpl.q();
            // The remembered label is rebuilt when the title slot (0xe) holds 4 or the shape slot
            // (0xe000) holds 16384, that is 4 << 12. In both cases the value means "changed".
            // Otherwise the cached value is reused unless nothing was stored yet.
            int invalid = ((dirty & 0xe) == 4 ? 1 : 0) | ((dirty & 0xe000) != 16384 ? 0 : 1);
            Object remembered = composerImpl.L();
            if (invalid != 0 || remembered == ns0.a) {
                remembered = shape.a(new yi(title));
                composerImpl.h0(remembered);
            }
            // The label is taken from the value remembered above. It only changes when the title
            // or the shape changes.
            String label = ((gc6) remembered).a.p;
            n56 innerState = new n56();
            dr0 iconContent;
            if (icon == null) {
                composerImpl.X(-1353131191);
                composerImpl.p(false);
                iconContent = null;
            } else {
                composerImpl.X(-1353131190);
                iconContent = ih0.O(1110058497, new h71(3, icon), composerImpl);
                composerImpl.p(false);
            }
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
            scope.d = new w46(this, title, content, enabled, selected, shape, state, checked, icon, trailingContent, cache,
                    colors, padding2, footer2, changed);
        }
    }

    public void StatsHeader(int icon, String title, os0 composer, int changed, int changed1) {
        t32 composerImpl = (t32) composer;
        composerImpl.Y(-1178922890);
        int iconDefault = changed1 & 1;
        int dirty;
        // Bit 1 of changed1 marks the icon as defaulted. Its slot is then filled with 0x30 without
        // asking the composer, and the body later forces icon to 0, so nothing is drawn for it.
        if (iconDefault != 0) {
            dirty = changed | 0x30;
        } else {
            dirty = changed | (composerImpl.d(icon) ? 32 : 16);
        }
        int dirtyTitle = dirty | (composerImpl.f(title) ? 256 : 128);
        // 146 is 0x92: bit 1 plus the "same" values 16 and 128 of the icon and title slots. A
        // defaulted icon is pre-set to 0x30, which includes 16, so it never forces a redraw on its
        // own.
        if (composerImpl.O(dirtyTitle & 1, (dirtyTitle & 0x93) != 146)) {
            if (iconDefault != 0) {
                icon = 0;
            }
            er3 modifierCompanion = er3.a;
            if (icon != 0) {
                composerImpl.X(926472224);
                // The shift moves the icon slot from bits 4 to 6 down to bits 1 to 3, the
                // first-argument slot of the resource call. For example, 0x20 >> 3 = 0x4.
                qe2.a(uz2.r(icon, composerImpl, dirtyTitle >> 3 & 0xe), "Statistics Icon",
                        l20.W(modifierCompanion, 0.0F, 0.0F, 4.0F, 0.0F, 11), y90.i(composerImpl, R.color.stats_icon),
                        composerImpl, 56, 0);
                composerImpl.p(false);
            } else {
                composerImpl.X(-1343938004);
                composerImpl.p(false);
            }
            // The shift moves the title slot from bits 7 to 9 down to bits 1 to 3, since title is
            // the first argument of the text call.
            c76.b(title, y95.a(modifierCompanion), y90.i(composerImpl, R.color.primary_label), StatsTextStyles.PRIMARY,
                    null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, dirtyTitle >> 6 & 0xe, 0, 262120);
        } else {
            composerImpl.R();
        }
        dz4 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new yz(this, icon, title, changed, changed1);
        }
    }

    @Override
    public String toString() {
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

    public void StatsRow(String leading, int trailing, int icon, os0 composer2, int changed, int changed1) {
        t32 composerImpl = (t32) composer2;
        composerImpl.Y(-915867546);
        int dirty = changed | (composerImpl.f(leading) ? 32 : 16) | (composerImpl.d(trailing) ? 256 : 128);
        int iconDefault = changed1 & 4;
        int dirtyIcon;
        // Bit value 4 of changed1 marks icon, the third parameter, as defaulted. 0xc00 fills its
        // slot at bits 10 to 11 without a composer call, and icon is then forced to 0.
        if (iconDefault != 0) {
            dirtyIcon = dirty | 0xc00;
        } else {
            dirtyIcon = dirty | (composerImpl.d(icon) ? 2048 : 1024);
        }
        // 1170 is 0x492: bit 1 plus the "same" values 16, 128 and 1024 of the leading, trailing
        // and icon slots. Any other combination under mask 0x493 runs the body.
        if (composerImpl.O(dirtyIcon & 1, (dirtyIcon & 0x493) != 1170)) {
            if (iconDefault != 0) {
                icon = 0;
            }
            er3 modifierCompanion = er3.a;
            hr3 cellModifier = l20.W(y95.a(modifierCompanion), 0.0F, 0.0F, 8.0F, 0.0F, 11);
            no0 columnPolicy = lo0.a(xj1.E, composerImpl, 0);
            int columnKey = Long.hashCode(composerImpl.T);
            vc4 columnLocals = composerImpl.l();
            hr3 columnModifier = qq.N(composerImpl, cellModifier);
            composerImpl.a0();
            boolean inserting = composerImpl.S;
            hr2 nodeConstructor = LayoutNode.g0;
            if (inserting) {
                composerImpl.k(nodeConstructor);
            } else {
                composerImpl.k0();
            }
            kg setPolicy = xj1.S;
            q13.P(composerImpl, columnPolicy, setPolicy);
            kg setLocals = xj1.R;
            kr5.v(composerImpl, columnLocals, setLocals, columnKey, composerImpl);
            q13.L(composerImpl);
            kg setModifier = xj1.Q;
            q13.P(composerImpl, columnModifier, setModifier);
            if (icon != 0) {
                composerImpl.X(-1356382822);
                x95 rowPolicy = v95.a(xu.p, xj1.B, composerImpl, 0);
                int rowKey = Long.hashCode(composerImpl.T);
                vc4 rowLocals = composerImpl.l();
                hr3 rowNodeModifier = qq.N(composerImpl, modifierCompanion);
                composerImpl.a0();
                if (composerImpl.S) {
                    composerImpl.k(nodeConstructor);
                } else {
                    composerImpl.k0();
                }
                q13.P(composerImpl, rowPolicy, setPolicy);
                kr5.v(composerImpl, rowLocals, setLocals, rowKey, composerImpl);
                q13.L(composerImpl);
                q13.P(composerImpl, rowNodeModifier, setModifier);
                // The shift moves the icon slot from bits 10 to 12 down to bits 1 to 3. For
                // example, 0x800 >> 9 = 0x4.
                qe2.a(uz2.r(icon, composerImpl, dirtyIcon >> 9 & 0xe), "Statistics icon",
                        l20.W(modifierCompanion, 0.0F, 0.0F, 4.0F, 0.0F, 11), y90.i(composerImpl, R.color.stats_icon),
                        composerImpl, 56, 0);
                // The shift moves the leading slot from bits 4 to 6 down to bits 1 to 3, since
                // leading is the first argument of the text call.
                c76.b(leading, modifierCompanion, y90.i(composerImpl, R.color.primary_label), StatsTextStyles.PRIMARY,
                        ly1.r, 0L, null, 0L, 0, false, 1, 0, null, composerImpl, dirtyIcon >> 3 & 0xe | 0x180030, 24576,
                        245672);
                composerImpl.p(true);
                composerImpl.p(false);
            } else {
                composerImpl.X(-1355728567);
                c76.b(leading, modifierCompanion, y90.i(composerImpl, R.color.primary_label), StatsTextStyles.PRIMARY,
                        ly1.r, 0L, null, 0L, 0, false, 1, 0, null, composerImpl, dirtyIcon >> 3 & 0xe | 0x180030, 24576,
                        245672);
                composerImpl.p(false);
            }
            c76.b(d23.F(composerImpl, trailing), null, y90.i(composerImpl, R.color.secondary_label),
                    StatsTextStyles.SECONDARY, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262122);
            composerImpl.p(true);
        } else {
            composerImpl.R();
        }
        dz4 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new a00(this, leading, trailing, icon, changed, changed1);
        }
    }

    @Override
    public boolean z(qo3 item) {
        return false;
    }
}
