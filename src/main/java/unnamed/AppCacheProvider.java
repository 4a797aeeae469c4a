package unnamed;

import com.garvobex.galileo.utils.TrackDataCache;

import kotlin.jvm.functions.Function0;

/**
 * GalileoApp's caches, made when first used: the tracks' render data (23) and the routes found
 * offline (24) (moved from CompositionLocalDefault cases 23 and 24).
 */
public final class AppCacheProvider implements Function0 {
    public final int providerIndex;

    public AppCacheProvider(int i) {
        this.providerIndex = i;
    }

    @Override
    public final Object invoke() {
        switch (this.providerIndex) {
            case 23:
                {
                    // The cache gets an eighth of the maximum heap, e.g. a 256 MiB heap gives
                    // 33554432.
                    long j = Runtime.getRuntime().maxMemory() / 8L;
                    return new TrackDataCache((int) j);
                }
            case 24:
                {
                    return new ReadWriteCache();
                }
            default:
                return null;
        }
    }
}
