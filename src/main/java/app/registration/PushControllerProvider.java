/*
 * Hands out the PushController instance through a single getter.
 */
package app.registration;

import de.selvavel.bbk.mobile.app.registration.controller.PushController;

public interface PushControllerProvider
{
    PushController getPushController();
}
