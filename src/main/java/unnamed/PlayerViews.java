/*
 * Holds two image views and a custom slider passed in together, each fixed after construction.
 */
package unnamed;

import android.widget.ImageView;

import com.garvobex.galileo.views.CustomSB;

public final class PlayerViews {
    public final ImageView primaryImage;
    public final ImageView secondaryImage;
    public final CustomSB slider;

    public PlayerViews(ImageView imageView, ImageView imageView2, CustomSB customSB) {
        this.primaryImage = imageView;
        this.secondaryImage = imageView2;
        this.slider = customSB;
    }
}
