package systemmessages;

import bl.f_2;

import de.selvavel.bbk.app.news.repository.system_message.SystemMessages;

import gh.r_2;

import xk.s_2;

public interface SystemMessagesApi {
    /**
     * The "prefix" parameter name must match the {prefix} placeholder in the path.
     */
    @f_2("/api31/appdata/gsb/systemmeldungen/{prefix}/systemmeldungen_v1_android.json")
    r_2<s_2<SystemMessages>> fetchSystemMessages(@bl.s_2("prefix") String countryCode);
}
