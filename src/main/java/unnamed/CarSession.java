package unnamed;

import android.content.Intent;

import androidx.car.app.Screen;
import androidx.car.app.Session;

/**
 * A car host's session with AndroidAutoService: it opens on the map screen.
 */
public final class CarSession extends Session {
    @Override
    public Screen onCreateScreen(Intent intent) {
        return new AndroidAutoScreen(getCarContext());
    }
}
