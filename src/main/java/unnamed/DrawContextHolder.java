package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvobex.GalileoPro.R;

/**
 * The buttons of a details sheet's bottom bar: a stored item's (bottom_bar_realm_item: route, share,
 * visibility) or a map relation's (bottom_bar_relation, its root: route and save as a track).
 */
public final class DrawContextHolder {
    public View routeButton;
    public View shareButton;
    public View visibilityButton;
    public View saveButton;
    public View root;

    /** The relation page's bar, inflated for parent without attaching it. */
    public static DrawContextHolder inflate(LayoutInflater inflater, ViewGroup parent) {
        DrawContextHolder holder = new DrawContextHolder();
        holder.root = inflater.inflate(R.layout.bottom_bar_relation, parent, false);
        holder.routeButton = holder.root.findViewById(R.id.routeButton);
        holder.saveButton = holder.root.findViewById(R.id.saveButton);
        return holder;
    }
}
