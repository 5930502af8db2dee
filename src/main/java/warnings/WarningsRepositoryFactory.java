/*
 * Creates a WarningsDownloader for one key, backed by a WarningsRepository built with the
 * application's base context.
 */
package warnings;

import de.selvavel.bbk.mobile.app.BbkApplication;

public class WarningsRepositoryFactory {
    public static WarningsDownloader create(BbkApplication application, String key) {
        WarningsRepository bwRepository = new WarningsRepository(application.getBaseContext(), key);
        return new WarningsDownloader(bwRepository);
    }


}
