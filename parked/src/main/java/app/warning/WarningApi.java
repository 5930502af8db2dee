package app.warning;

import bl.f_2;
import bl.g_2;

import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;

import gh.r_2;

import xk.s_2;

/**
 * Both calls use the same path; warningId is substituted for {id}.
 */
public interface WarningApi {
    @f_2("/api31/warnings/{id}.json")
    r_2<s_2<CapWarning>> getWarning(@bl.s_2("id") String warningId);

    @g_2("/api31/warnings/{id}.json")
    r_2<s_2<Void>> deleteWarning(@bl.s_2("id") String warningId);
}
