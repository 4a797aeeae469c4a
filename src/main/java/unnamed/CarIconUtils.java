package unnamed;

import android.content.Context;

import androidx.car.app.model.CarColor;
import androidx.car.app.model.CarIcon;
import androidx.core.graphics.drawable.IconCompat;

/** A car-app icon from a drawable resource, tinted when a colour is given. */
public final class CarIconUtils {

    private CarIconUtils() {
    }

    public static CarIcon createIcon(Context context, int drawableRes, CarColor tint) {
        CarIcon.Builder builder = new CarIcon.Builder(IconCompat.createWithResource(context, drawableRes));
        if (tint != null) {
            builder.setTint(tint);
        }
        return builder.build();
    }
}
