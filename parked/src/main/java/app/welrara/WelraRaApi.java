package app.welrara;

import bl.f_2;

import de.selvavel.bbk.mobile.app.repository.corona_map.WelraRaModel;

import gh.r_2;

import xk.s_2;

public interface WelraRaApi {

    /**
     * The prefix argument fills {prefix}, so the language prefix picks the path.
     */
    @f_2("/api31/appdata/covid/covidmap/{prefix}/covidmap.json")
    r_2<s_2<WelraRaModel>> fetchWelraRa(@bl.s_2("prefix") String prefix);
}
