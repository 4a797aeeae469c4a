package unnamed;

public abstract class AbstractCarScreen extends CarScreenBase implements CarScreenContract {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * The base is always given null and 0.
     */
    protected AbstractCarScreen() {
        super(null, 0);
    }
}
