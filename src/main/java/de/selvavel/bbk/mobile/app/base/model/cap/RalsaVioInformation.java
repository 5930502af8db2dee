package de.selvavel.bbk.mobile.app.base.model.cap;

import androidx.annotation.Keep;

/**
 * A RalsaVio message of the information kind rather than a warning; the dashboard gives it the information header.
 */
@Keep
public class RalsaVioInformation extends CapWarning {
}
