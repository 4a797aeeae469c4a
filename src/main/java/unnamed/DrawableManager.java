/*
 * Keeps one process-wide manager, created lazily under the class lock, that is wired to the shared
 * DrawableResourceCache with a ResourceHooks installed on it. Drawable lookups go to that cache
 * while this manager's own lock is held. The static tint-filter helper goes to the cache under the
 * class lock. DEFAULT_MODE fixes SRC_IN as the default tint mode.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public final class DrawableManager {
    public static final PorterDuff.Mode DEFAULT_MODE;
    /**
     * Null until ensureInstance runs; every read and write of it in the code here happens under
     * the class lock.
     */
    public static DrawableManager INSTANCE;
    public DrawableResourceCache resourceManager;

    static {
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
        DEFAULT_MODE = mode;
    }

    public static DrawableManager getInstance() {
        DrawableManager drawableManager2;
        synchronized (DrawableManager.class) {
            if (INSTANCE == null) {
                // ensureInstance locks the same class monitor again, which works because Java
                // monitors are reentrant, and it repeats the null check itself.
                ensureInstance();
            }
            drawableManager2 = INSTANCE;
        }
        return drawableManager2;
    }

    public static PorterDuffColorFilter getPorterDuffColorFilter(int i, PorterDuff.Mode mode) {
        PorterDuffColorFilter filter;
        synchronized (DrawableManager.class) {
            filter = DrawableResourceCache.createTintFilter(i, mode);
        }
        return filter;
    }

    public static void ensureInstance() {
        synchronized (DrawableManager.class) {
            if (INSTANCE == null) {
                DrawableManager drawableManager2 = new DrawableManager();
                INSTANCE = drawableManager2;
                DrawableResourceCache cache = DrawableResourceCache.getInstance();
                drawableManager2.resourceManager = cache;
                DrawableResourceCache manager = INSTANCE.resourceManager;
                ResourceHooks hooks = new ResourceHooks(0);
                // The hooks are stored while holding the cache's own monitor, so other code
                // synchronized on that cache sees them set.
                synchronized (manager) {
                    manager.hooks = hooks;
                }
            }
        }
    }

    public final Drawable getDrawable(Context context, int i) {
        Drawable drawable;
        synchronized (this) {
            // Calls on one manager are serialized by its monitor, so concurrent lookups take
            // turns.
            drawable = this.resourceManager.getDrawable(context, i);
        }
        return drawable;
    }
}
