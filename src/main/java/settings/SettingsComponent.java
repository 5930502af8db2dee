package settings;

import de.selvavel.bbk.mobile.app.base.controller.SubscribeChannelController;

import app.dashboard.CoronaActions;

/**
 * Gives screens the controllers behind the settings: the one for the stored flags and
 * permissions (location, covid, statistics) and the one for subscribing regions.
 */
public interface SettingsComponent {

    CoronaActions getRepository();

    SubscribeChannelController getSubscribeChannelController();
}
