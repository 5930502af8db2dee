package de.selvavel.bbk.mobile.app.base.model.cap;

import androidx.annotation.Keep;

/**
 * A flood warning of the Länderübergreifendes Hochwasserportal (LHP); the dashboard gives it the LHP header.
 */
@Keep
public class LHPWarning extends CapWarning {
}
