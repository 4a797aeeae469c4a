/*
 * Holds one shared AnimationKey built around a Transform, created on class load.
 */
package unnamed;

public abstract class ClientHolder {
    public static final AnimationKey client = new AnimationKey(new Transform(19));
}
