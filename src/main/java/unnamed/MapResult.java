package unnamed;

/**
 * Base of a map operation's outcome; each kind of outcome passes its own code.
 */
public abstract class MapResult {
    public final int code;

    public MapResult(int code) {
        this.code = code;
    }
}
