package app.privacy;

import gh.r_2;

import xk.s_2;

public interface PrivacyPolicyApi {

    /**
     * Here prefix is a directory segment, not part of the file name as in LabelsApi.
     */
    @bl.f_2("/api31/appdata/gsb/html/{prefix}/app/datenschutz_matomo.html")
    r_2<s_2<String>> fetchPrivacyHtml(@bl.s_2(value = "prefix") String prefix);
}
