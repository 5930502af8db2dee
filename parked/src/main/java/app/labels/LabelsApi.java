package app.labels;

import gh.r_2;

import java.util.Map;

import xk.s_2;

public interface LabelsApi {

    /**
     * prefix forms the file name; for example, "en" requests en_labels.json.
     */
    @bl.f_2("/api31/appdata/gsb/labels/{prefix}_labels.json")
    r_2<s_2<Map<String, String>>> fetchLabels(@bl.s_2(value = "prefix") String prefix);
}
