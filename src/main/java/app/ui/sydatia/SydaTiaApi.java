package app.ui.sydatia;

import de.selvavel.bbk.mobile.app.repository.emergency_tips.SydaTiaModel;

import io.reactivex.Single;

import retrofit2.Response;

public interface SydaTiaApi {

    /**
     * The emergency tips of one language; the prefix is a directory segment.
     */
    @retrofit2.http.GET("/api31/appdata/gsb/notfalltipps/{prefix}/notfalltipps.json")
    Single<Response<SydaTiaModel>> fetchSydaTia(@retrofit2.http.Path(value = "prefix") String prefix);
}
