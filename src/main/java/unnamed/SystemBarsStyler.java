/*
 * Makes a window edge-to-edge: it stops fitting system windows, makes both bars transparent,
 * enables navigation bar contrast through PlatformCompat and sets light bar appearance through a
 * controller chosen by SDK level.
 */
package unnamed;

import androidx.activity.SystemBarStyle;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.List;

public final class SystemBarsStyler extends SystemBarsStrategy {
    @Override
    public void applyStyle(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view, boolean statusBarVisible, boolean navigationBarVisible) {
        // getClass() null-checks each argument, so a null throws NullPointerException before the
        // window is changed.
        statusBarStyle.getClass();
        navigationBarStyle.getClass();
        window.getClass();
        view.getClass();
        Flows.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        ViewGroup group = view instanceof ViewGroup ? (ViewGroup) view : null;
        if (group != null) {
            for (int index = 0; index < group.getChildCount(); ++index) {
                View child = group.getChildAt(index);
                if (child == null) {
                    throw new IndexOutOfBoundsException();
                }
                Object tag = child.getTag();
                if (tag instanceof List) {
                    List tags = (List) tag;
                    // Matches only a four-element List whose first element is a ChildTag, and the
                    // first match ends the scan.
                    if (tags.size() == 4 && tags.get(0) instanceof ChildTag) {
                        // The matching tag list is only walked; its elements are not used.
                        for (Object element : (Iterable) tag) {
                        }
                        break;
                    }
                }
            }
        }

        PlatformCompat.enableNavigationBarContrast(window);

        // Appearance is the inverse of visibility: with statusBarVisible true, light status bars
        // are turned off.
        BarsAppearanceController controller;
        // Checked from newest to oldest, so SDK 33 gets Api30InsetsController and SDK 25 gets the
        // legacy one.
        if (Build.VERSION.SDK_INT >= 35) {
            controller = new Api35InsetsController(window);
        } else if (Build.VERSION.SDK_INT >= 30) {
            controller = new Api30InsetsController(window);
        } else if (Build.VERSION.SDK_INT >= 26) {
            controller = new Api26InsetsController(window);
        } else {
            controller = new LegacyInsetsController(window);
        }

        ((BarsAppearanceController) controller).setAppearanceLightStatusBars(!statusBarVisible);
        ((BarsAppearanceController) controller).setAppearanceLightNavigationBars(!navigationBarVisible);
    }
}
