package de.selvavel.bbk.mobile.app.base.model.cap;

import androidx.annotation.Keep;

/**
 * A warning of the Deutscher Wetterdienst (DWD); the dashboard gives it the DWD header.
 */
@Keep
public class DWDWarning extends CapWarning {
}
