/*
 * Packs five unrelated AndroidComposeView jobs into one Function0, and the kind value picks which
 * job invoke runs. Kind 0 re-lays out the child views that asked for layout. Kind 1 registers the
 * view in a shared set and, on first use, hooks a CallbackRunnable into
 * android.os.SystemProperties change callbacks through reflection. Kind 2 returns a Boolean state
 * value, and kind 3 builds the view's locale list. Any other kind handles a hover motion event and
 * always ends by invoking P0.
 */
package unnamed;

import android.os.Build;
import android.os.LocaleList;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.AndroidComposeView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ComposeViewCallback implements Function0 {
    /**
     * Set once in the constructor; it selects the branch of invoke, and a value outside 0 to 3
     * falls to the default branch.
     */
    public final int kind;
    public final AndroidComposeView view;

    public ComposeViewCallback(AndroidComposeView androidComposeView, int kind) {
        this.kind = kind;
        this.view = androidComposeView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // When e0 is null the branch does nothing and still returns Unit.
                ViewGroup viewGroup = this.view.e0;
                if (viewGroup != null) {
                    int childCount = viewGroup.getChildCount();
                    for (int i2 = 0; i2 < childCount; i2++) {
                        View childAt = viewGroup.getChildAt(i2);
                        ActionSource actionSource = childAt instanceof ActionSource ? (ActionSource) childAt : null;
                        if (actionSource != null && actionSource.isLayoutRequested()) {
                            // Calls layout with the child's current bounds, so its pending layout
                            // request is carried out without moving the child.
                            actionSource.layout(actionSource.getLeft(), actionSource.getTop(), actionSource.getRight(), actionSource.getBottom());
                        }
                    }
                }
                return Unit.INSTANCE;
            case 1:
                AndroidComposeView androidComposeView2 = this.view;
                Class cls = AndroidComposeView.W0;
                // SDK_INT greater than 28 means API 29 or later, and detached views are never
                // registered.
                if (Build.VERSION.SDK_INT > 28 && androidComposeView2.isAttachedToWindow()) {
                    // a1 is assigned before the reflective calls. Registration is therefore tried
                    // only once per process, even if it fails, and later views just join Z0.
                    if (AndroidComposeView.a1 == null) {
                        CallbackRunnable callback = new CallbackRunnable(2);
                        AndroidComposeView.a1 = callback;
                        StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();
                        try {
                            if (AndroidComposeView.W0 == null) {
                                AndroidComposeView.W0 = Class.forName("android.os.SystemProperties");
                            }
                            Method method = AndroidComposeView.Y0;
                            if (method == null) {
                                // The VM policy is relaxed only around the reflective method
                                // lookup. It is restored below whether or not the lookup throws,
                                // because the catch swallows every Throwable.
                                StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
                                Class cls2 = AndroidComposeView.W0;
                                method = cls2 != null ? cls2.getDeclaredMethod("addChangeCallback", Runnable.class) : null;
                                AndroidComposeView.Y0 = method;
                            }
                            if (method != null) {
                                // addChangeCallback is static, so invoke is given a null receiver.
                                method.invoke(null, callback);
                            }
                        } catch (Throwable unused) {
                        }
                        StrictMode.setVmPolicy(vmPolicy);
                    }
                    ViewSet viewSet = AndroidComposeView.Z0;
                    // Z0 is shared by all views, so the add runs while holding the set's own
                    // monitor.
                    synchronized (viewSet) {
                        viewSet.add(androidComposeView2);
                        Unit unit = Unit.INSTANCE;
                    }
                }
                return Unit.INSTANCE;
            case 2:
                AndroidComposeView view = this.view;
                Class cls3 = AndroidComposeView.W0;
                // Returns the value held in D cast to Boolean; a value of another type throws
                // ClassCastException.
                Boolean value = (Boolean) view.D.getValue();
                return value;
            case 3:
                AndroidComposeView view2 = this.view;
                Class cls4 = AndroidComposeView.W0;
                LocaleList locales = view2.getConfiguration().getLocales();

                LocaleListWrapper wrapper = new LocaleListWrapper(new PlatformLocaleList(locales));
                // If the configuration has no locales, the device default LocaleList replaces the
                // wrapper.
                if (locales.isEmpty()) {
                    LocaleList defaultLocales = LocaleList.getDefault();

                    wrapper = new LocaleListWrapper(new PlatformLocaleList(defaultLocales));
                }
                PlatformLocaleList localeList = wrapper.locales;
                int size = localeList.localeList.size();
                ArrayList arrayList = new ArrayList(size);
                int index = 0;
                while (index < size) {
                    // Each locale is wrapped in a LocaleItem in list order; a null entry throws
                    // NullPointerException.
                    arrayList.add(new LocaleItem(Objects.requireNonNull(localeList.localeList.get(index))));
                    index = index + 1;
                }
                return new LocaleItemList(arrayList);
            default:
                MotionEvent motionEvent = this.view.B0;
                if (motionEvent != null) {
                    // Action codes 9, 7 and 8 are MotionEvent.ACTION_HOVER_ENTER,
                    // ACTION_HOVER_MOVE and ACTION_SCROLL.
                    boolean contains = CollectionUtils2.listOf(new Integer[]{9, 7, 8}).contains(Integer.valueOf(motionEvent.getActionMasked()));
                    MotionEvent motionEvent2 = this.view.B0;
                    // B0 is read again here, and buttonState 0 means no mouse button is pressed.
                    boolean z = (motionEvent2 == null || motionEvent2.getButtonState() != 0) ? false : true;
                    if (contains && z) {
                        AndroidComposeView androidComposeView3 = this.view;
                        // C0 is stamped with the uptime before J0 is posted, so J0 runs after the
                        // timestamp is set.
                        androidComposeView3.C0 = SystemClock.uptimeMillis();
                        androidComposeView3.post(androidComposeView3.J0);
                    }
                }
                // P0 runs on every path of this branch, even when B0 is null or the event does not
                // match.
                this.view.P0.invoke();
                return Unit.INSTANCE;
        }
    }
}
