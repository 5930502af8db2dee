package app.registration.api;

import bl.f_2;
import bl.g_2;
import bl.i_2;
import bl.p_2;

import de.selvavel.bbk.mobile.app.registration.net.body.PreferenceHttpBody;
import de.selvavel.bbk.mobile.app.registration.net.body.RegisterDeviceHttpBody;
import de.selvavel.bbk.mobile.app.registration.net.body.RegisterMultiplePreferenceHttpBody;

import gh.b_2;
import gh.r_2;

import xk.s_2;

/**
 * Every method except ping takes authHeader, paired with the name "Authorization".
 */
public interface RegistrationApi {

    @g_2(".")
    r_2<s_2<Void>> ping();

    /**
     * Parameter order differs from the path: deviceId comes first although the path lists platform
     * first.
     */
    @p_2(value = "address/{platform}/{deviceid}")
    b_2 registerDevice(@bl.s_2(value = "deviceid") String deviceId, @bl.s_2(value = "platform") String platform, @i_2("Authorization") String authHeader, @bl.a_2 RegisterDeviceHttpBody registerDeviceHttpBody);

    /**
     * Braced names in the path strings match the names given to bl.s_2 exactly: "deviceid",
     * "platform" and "prefName".
     */
    @p_2(value = "preference/{deviceid}/{prefName}")
    b_2 updatePreference(@bl.s_2(value = "deviceid") String deviceId, @i_2("Authorization") String authHeader, @bl.s_2(value = "prefName") String prefName, @bl.a_2 PreferenceHttpBody preferenceHttpBody);

    @p_2(value = "preference/{deviceid}")
    b_2 replacePreferences(@bl.s_2(value = "deviceid") String deviceId, @i_2("Authorization") String authHeader, @bl.a_2 RegisterMultiplePreferenceHttpBody preferenceHttpBody);

    /**
     * Same path as updatePreference; only the method annotation differs.
     */
    @bl.b_2(value = "preference/{deviceid}/{prefName}")
    b_2 deletePreference(@bl.s_2(value = "deviceid") String deviceId, @i_2("Authorization") String authHeader, @bl.s_2(value = "prefName") String prefName);

    @f_2("preference/{deviceid}")
    r_2<RegisterMultiplePreferenceHttpBody> getPreferences(@bl.s_2(value = "deviceid") String deviceId, @i_2("Authorization") String authHeader);
}
