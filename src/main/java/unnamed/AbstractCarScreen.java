package unnamed;

import androidx.car.app.Screen;
import androidx.lifecycle.LifecycleOwner;

public abstract class AbstractCarScreen extends Screen implements LifecycleOwner {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * The base is always given null (the library's Screen then refuses to be made: nothing makes
     * one).
     */
    protected AbstractCarScreen() {
        super(null);
    }
}
