/*
 * Returns a CacheEntry for a key and style. When both are the defaults, the shared DEFAULT_VALUE
 * is returned. Otherwise the entry kept by the composer is reused and is rebuilt only when an
 * input changed or nothing is stored yet.
 */
package unnamed;

public abstract class ComposeCache {

  public static final CacheEntry DEFAULT_VALUE = new CacheEntry(CategoryStrategy.DEFAULT,
      ThemeStyles.DEFAULT);

  public static final CacheEntry rememberValue(CacheKey key,
      ey style, os0 composer, int i) {
    Object rememberedValue;
    if (key.equals(CategoryStrategy.DEFAULT) && tm2.e(style, ThemeStyles.DEFAULT)) {
      t32 composerImpl = (t32) composer;
      composerImpl.X(-1073830487);
      composerImpl.p(false);
      return DEFAULT_VALUE;
    }
    t32 composerImpl2 = (t32) composer;
    composerImpl2.X(-1073779616);
    boolean changed;
    // Two bits of i decide the check. For example, with i=4, (4&6)==4 forces changed. With i=0,
    // 0^6=6>4, so the composer is asked about key.
    if (((i & 14 ^ 6) > 4 && composerImpl2.f(key)) || (i & 6) == 4) {
      changed = true;
    } else {
      changed = false;
    }
    if (((i & 112 ^ 48) > 32 && composerImpl2.f(style)) || (i & 48) == 32) {
      changed = true;
    }
    rememberedValue = composerImpl2.L();
    if (changed || rememberedValue == ComposerSentinels.EMPTY) {
      rememberedValue = new CacheEntry(key, style);
      composerImpl2.h0(rememberedValue);
    }
    CacheEntry cacheEntry = (CacheEntry) rememberedValue;
    composerImpl2.p(false);
    return cacheEntry;
  }
}
