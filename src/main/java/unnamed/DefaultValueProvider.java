/*
 * Supplies default values as a Function0 whose index, fixed at construction, picks one of thirty
 * branches. Some branches build a new value on each call: random ints, UUIDs, a main-thread frame
 * clock pair and an icon name map. Others return constants, Analytics flags or null. The rest
 * report a missing provider by name and never return a value.
 */
package unnamed;

import androidx.compose.foundation.style.Style;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DefaultValueProvider implements Function0 {
    public final int index;

    public DefaultValueProvider(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // The random draw is shifted up by 65536 before it is boxed and returned.
                return DisplayMetricsHolder.DEFAULT.nextInt(2147418112) + 65536;
            case 1:
                ProviderRegistry.notProvided("LocalConfiguration");
                // throw null ends the branch without a value; if notProvided ever returned
                // normally, it would raise a NullPointerException.
                throw null;
            case 2:
                ProviderRegistry.notProvided("LocalContext");
                throw null;
            case 3:
                ProviderRegistry.notProvided("LocalImageVectorCache");
                throw null;
            case 4:
                ProviderRegistry.notProvided("LocalResourceIdCache");
                throw null;
            case 5:
                ProviderRegistry.notProvided("LocalView");
                throw null;
            case 6:
                // Each call makes a new random UUID, so callers never share one.
                return UUID.randomUUID();
            case 7:
                return "DEFAULT_TEST_TAG";
            case 8:
                return UUID.randomUUID();
            case 9: {
                Choreographer instance;
                // On the main thread the Choreographer is fetched directly; other threads block in
                // TypeChecker.await until the main dispatcher supplies it.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    instance = Choreographer.getInstance();
                } else {
                    // off the main thread the Choreographer is fetched on the main dispatcher
                    instance = (Choreographer) TypeChecker.await(DispatchersHolder.main, new DispatchRunnable(2, null, 0));
                }
                // The handler is always bound to the main looper, whichever thread invoke runs on.
                Handler handler = ViewHandlers.createHandler(Looper.getMainLooper());
                AppScopeHolder holder = new AppScopeHolder(instance, handler);
                return ByteStrings.combine(holder, holder.frameClock);
            }
            case 10:
                return Unit.INSTANCE;
            case 11:
                return Unit.INSTANCE;
            case 12:
                return Unit.INSTANCE;
            case 13:
                // The && stops early, so the flag is not read below API level 29 and the result
                // there is always false.
                return Build.VERSION.SDK_INT >= 29 && Analytics.shared.getFlag("background-gl-load", false);
            case 14:
                return Analytics.shared.getFlag("use-msl-altitude", false);
            case 15: {
                long color = Style.colorOf(1308617531);
                return new ColorValue(color);
            }
            case 16:
                return null;
            case 17: {
                // Maps each icon's kind name to its index in PoiIconFactory.icons, walking indices
                // 0 through length - 1. LinkedHashMap keeps that order; for three icons the values
                // are 0, 1 and 2.
                BookmarkIcon[] bookmarkIconArr = PoiIconFactory.icons;
                int last = bookmarkIconArr.length - 1;
                IndexSequence indices = new jl2(0, last, 1);
                int capacity = MathUtils.mapCapacity(CollectionUtils.sizeOrDefault(indices, 10));
                // The capacity is never below 16, however few icons there are.
                int initialCapacity = capacity < 16 ? 16 : capacity;
                Map linkedHashMap = new LinkedHashMap<>(initialCapacity);
                Iterator iterator = indices.iterator();
                while (((IntStepIterator) iterator).hasNextValue) {
                    Object next = ((bl2) iterator).next();
                    // Icons sharing a kind name overwrite each other, and the highest index wins.
                    linkedHashMap.put(bookmarkIconArr[((Number) next).intValue()].kind.name(), next);
                }
                return linkedHashMap;
            }
            case 18:
                return new bo0(xn0.z, xn0.j, xn0.A, xn0.k, xn0.e, xn0.E, xn0.n, xn0.F, xn0.o, xn0.R, xn0.t, xn0.S, xn0.u, xn0.a, xn0.g, xn0.I, xn0.r, xn0.Q, xn0.s, xn0.z, xn0.f, xn0.d, xn0.b, xn0.h, xn0.c, xn0.i, xn0.x, xn0.y, xn0.D, xn0.J, xn0.P, xn0.K, xn0.L, xn0.M, xn0.N, xn0.O, xn0.B, xn0.C, xn0.l, xn0.m, xn0.G, xn0.H, xn0.p, xn0.q, xn0.T, xn0.U, xn0.v, xn0.w);
            case 19:
                return null;
            case 20:
                return null;
            case 21:
                CompositionLocalErrors.notProvided("LocalUriHandler");
                throw null;
            case 22:
                return null;
            case 23:
                CompositionLocalErrors.notProvided("LocalViewConfiguration");
                throw null;
            case 24:
                CompositionLocalErrors.notProvided("LocalWindowInfo");
                throw null;
            case 25:
                return new ProviderHolder(17);
            case 26:
                return null;
            case 27:
                return Boolean.TRUE;
            case 28:
                CompositionLocalErrors.notProvided("LocalAutofillTree");
                throw null;
            // Index 29 and any index outside 0 to 28 end up here.
            default:
                CompositionLocalErrors.notProvided("LocalAutofillManager");
                throw null;
        }
    }
}
