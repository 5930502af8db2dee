/*
 * Holds a cell broadcast's id, which Gson reads from the JSON field "id".
 */
package app.cellbroadcast

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CellBroadcastModel(
    @field:SerializedName("id")
    val id: String
) : Serializable
