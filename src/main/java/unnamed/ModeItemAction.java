/*
 * Click handler for a routing mode's row that opens that mode's routing-options sheet over the
 * hosting MainActivity. The mode code passed at construction picks the SheetFragment subclass. The
 * host is looked up on each click rather than stored.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garvobex.galileo.MainActivity;

/**
 * A routing mode's row of the navigation settings (kind 1): the mode's routing options open as a
 * sheet (0 car, 1 bicycle, 2 pedestrian, 6 truck, 9 motorcycle; straight lines have none).
 */
public final class ModeItemAction implements View.OnClickListener {
    public final NavigationSettingsFragment fragment;
    public final int mode;
    public final int kind;

    public ModeItemAction(NavigationSettingsFragment fragment, int mode, int kind) {
        this.fragment = fragment;
        this.mode = mode;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity host = fragment.getHostActivity();
        // A null host also fails this instanceof check, so the click then does nothing.
        if (!(host instanceof MainActivity)) {
            return;
        }
        SheetFragment options;
        // Any mode code other than 0, 1, 2, 6 or 9 returns here without showing a sheet.
        switch (mode) {
            case 0:
                options = new AutoRouteOptions();
                break;
            case 1:
                options = new BicycleRouteOptionsProvider();
                break;
            case 2:
                options = new PedestrianOptionsFragment();
                break;
            case 6:
                options = new TruckRoutingOptions();
                break;
            case 9:
                options = new MotorcycleOptionsFragment();
                break;
            default:
                return;
        }
        // A new sheet instance is created on every click and shown with no tag, so it can't be
        // found later by tag.
        options.show(host.getSupportFragmentManager(), null);
    }
}
