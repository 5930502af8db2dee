package theme;

/**
 * Implemented by the application: hands out the app-wide theme state that screens observe.
 */
public interface ThemeProvider {
    ThemeState getThemeState();
}
