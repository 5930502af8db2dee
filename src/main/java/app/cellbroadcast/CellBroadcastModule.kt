/*
 * Builds a cell broadcast repository for one id on top of a network source. The source uses the
 * application's base context, and the !! throws if that context is null.
 */
package app.cellbroadcast

import de.selvavel.bbk.mobile.app.BbkApplication

class CellBroadcastModule {

    companion object Factory {

        fun create(application: BbkApplication, id: String): CellBroadcastRepository {
            val source = CellBroadcastSource(id, application.baseContext!!)
            return CellBroadcastRepository(source)
        }
    }
}
