/*
 * Exposes an AllChannelController to whoever holds an implementing object.
 */
package de.selvavel.bbk.mobile.app.base.controller;

public interface AllChannelControllerComponent {

    AllChannelController getAllChannelController();
}
