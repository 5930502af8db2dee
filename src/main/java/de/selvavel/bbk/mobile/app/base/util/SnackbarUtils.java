package de.selvavel.bbk.mobile.app.base.util;

/**
 * {@link SnackbarUtil} under the name the dashboard view model uses.
 */
public class SnackbarUtils extends SnackbarUtil {
}
