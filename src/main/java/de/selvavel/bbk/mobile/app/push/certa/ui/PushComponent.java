/*
 * Supplies the CertaPushController through its single getter.
 */
package de.selvavel.bbk.mobile.app.push.certa.ui;

import de.selvavel.bbk.mobile.app.push.certa.controller.CertaPushController;

public interface PushComponent {
    CertaPushController getPusController();
}
