/*
 * Holds a shared default spec; class initialization also constructs an LruCache2.
 */
package unnamed;

public abstract class Defaults2 {
    public static final FragmentHolder defaultSpec = new FragmentHolder(18);

    static {
        new LruCache2();
    }
}
