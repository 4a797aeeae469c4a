package unnamed;

/**
 * Exposes the shared DefaultTheme instance as an implicitly static interface constant.
 */
public interface ThemeProvider {
    DefaultTheme defaultTheme = DefaultTheme.INSTANCE;
}
