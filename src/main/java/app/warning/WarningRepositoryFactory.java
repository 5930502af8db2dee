/*
 * Creates a WarningRepository backed by a WarningLoader for one warning id, using the
 * application's base context.
 */
package app.warning;

import de.selvavel.bbk.mobile.app.BbkApplication;

public class WarningRepositoryFactory {
    public static WarningRepository createRepository(BbkApplication app, String warningId) {
        WarningLoader source = new WarningLoader(app.getBaseContext(), warningId);
        return new WarningRepository(source);
    }
}
