package app.cellbroadcast

import ya.c_2
import java.io.Serializable

/**
 * Holds only the broadcast id; Serializable, so every added field must be serializable too.
 */
data class CellBroadcastModel(
    @field:c_2("id")
    val id: String
) : Serializable
