package warnings;

import bl.f_2;

import com.google.gson.JsonObject;

import gh.r_2;

import xk.s_2;

public interface WarningsApi {
    /**
     * The key fills {id}, so key "x" requests /api31/warnings/x.geojson.
     */
    @f_2("/api31/warnings/{id}.geojson")
    r_2<s_2<JsonObject>> fetchWarnings(@bl.s_2("id") String key);
}
