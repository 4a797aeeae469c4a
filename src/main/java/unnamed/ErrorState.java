package unnamed;

/**
 * The car screen's state after a navigation error was shown (its alert is shown once on entering it).
 */
public final class ErrorState extends ScreenState {
    public static final ErrorState INSTANCE = new ErrorState();

    private ErrorState() {
    }
}
