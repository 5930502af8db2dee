/*
 * Builds a CoronaKreisInfoSource for one region by wrapping a CoronaKreisInfoRepository created
 * from the application's base context and the given kreisId.
 */
package app.corona;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.base.model.CoronaKreisInfoModel;

import app.fetch.ResponseSource;

public class CoronaKreisInfoFactory {

    public static CoronaKreisInfoSource create(BbkApplication application, String kreisId) {
        ResponseSource<CoronaKreisInfoModel> source = new CoronaKreisInfoRepository(application.getBaseContext(), kreisId);
        return new CoronaKreisInfoSource(source);
    }
}
