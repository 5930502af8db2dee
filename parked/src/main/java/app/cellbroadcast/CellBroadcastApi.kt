package app.cellbroadcast

import bl.f_2
import gh.r_2
import xk.s_2

interface CellBroadcastApi {

    /**
     * The path template has one placeholder, {id}, matched by the parameter's annotation name.
     */
    @f_2("/api31/cell-broadcasts/{id}")
    fun getCellBroadcast(@bl.s_2("id") id: String): r_2<s_2<CellBroadcastModel>>
}
