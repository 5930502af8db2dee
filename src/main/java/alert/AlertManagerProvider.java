package alert;

/**
 * Lets screens reach the app's AlertManager without knowing where it comes from.
 */
public interface AlertManagerProvider {

    AlertManager getAlertManager();
}
