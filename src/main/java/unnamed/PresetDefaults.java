/*
 * Holds one shared CoroutineDispatcher2 built from 15, 0 and PresetKinds.DEFAULT.
 */
package unnamed;

public abstract class PresetDefaults {
   public static final CoroutineDispatcher2 DEFAULT_PARAMS = new CoroutineDispatcher2(15, 0, PresetKinds.DEFAULT);
}
