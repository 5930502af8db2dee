/*
 * Models one dashboard region: a display name, its warnings, the keys it registers under, an
 * optional position and the kind of range. Each secondary constructor derives the RegisterValue
 * and range from a different source and starts with no warnings. Equality and hashing use only
 * registerValue, so regions with the same keys match whatever their name. Parcelling writes the
 * fields in a fixed order that CREATOR reads back, handing the key sets to RegisterValue.
 */
package de.selvavel.bbk.mobile.app.base.model.dashboard_region

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

import resources.CommonStringResources

import de.selvavel.bbk.mobile.app.base.model.DashboardData

import warnrange.RegionKeys
import app.region.AlertArea as WarnRange

import app.geo.GeoRegion as Gemeinde
import app.geo.RegionRecord as Kreis

@Keep
data class DashboardRegion(
    @SerializedName("name")
    var name: String,
    @SerializedName("warnings")
    var warnings: MutableList<DashboardData>,
    @SerializedName("registerValue")
    var registerValue: RegisterValue,
    @SerializedName("aboPosition")
    var aboPosition: LatLng?,
    @SerializedName("warnRange")
    var warnRange: WarnRange,
    @SerializedName("isCountyFree")
    var isCountyFree: Boolean,
    @SerializedName("countyName")
    var countyName: String?
) : Parcelable {

    /** Konstruktor für "Mein Standort" */
    constructor(resources: Resources) : this(
        resources.getString(CommonStringResources.my_location),
        mutableListOf(),
        RegisterValue(mutableSetOf(), mutableSetOf(), mutableSetOf()),
        null,
        WarnRange.MY_LOCATION,
        false,
        null
    )

    /**
     * Builds one of the two channel regions: true gives the Deutschland-Channel, false the
     * Testchannel, each registered under its own region key in both regions and regionParts plus
     * its own grid id.
     */
    constructor(isDeutschland: Boolean) : this(
        if (isDeutschland) "Deutschland-Channel" else "Testchannel",
        mutableListOf(),
        if (isDeutschland)
            RegisterValue(
                mutableSetOf(DE_CHANNEL_REGION_KEY),
                mutableSetOf(DE_CHANNEL_REGION_KEY),
                mutableSetOf(DE_CHANNEL_GRID_ID)
            )
        else
            RegisterValue(
                mutableSetOf(TEST_CHANNEL_REGION_KEY),
                mutableSetOf(TEST_CHANNEL_REGION_KEY),
                mutableSetOf(TEST_CHANNEL_GRID_ID)
            ),
        null,
        if (isDeutschland) WarnRange.DEUTSCHLAND else WarnRange.TEST,
        false,
        null
    )

    /**
     * A single municipality registers its regionKey in both regions and regionParts and no grid
     * ids; it counts as county-free only when countyFlag is 1.
     */
    constructor(gemeinde: Gemeinde, countyName: String?, aboPosition: LatLng) : this(
        gemeinde.name,
        mutableListOf(),
        RegisterValue(
            mutableSetOf(gemeinde.regionKey),
            mutableSetOf(gemeinde.regionKey),
            mutableSetOf()
        ),
        aboPosition,
        WarnRange.GEMEINDE,
        gemeinde.countyFlag == 1,
        countyName
    )

    /**
     * A county registers what RegionKeys.collect returns for gemeindeList in both regions and
     * regionParts, uses its own name as countyName, and counts as county-free only when the list
     * holds exactly one municipality.
     */
    constructor(kreis: Kreis, gemeindeList: List<Gemeinde>, aboPosition: LatLng) : this(
        kreis.name,
        mutableListOf(),
        RegisterValue(
            RegionKeys.collect(gemeindeList),
            RegionKeys.collect(gemeindeList),
            mutableSetOf()
        ),
        aboPosition,
        WarnRange.KREIS,
        gemeindeList.size == 1,
        kreis.name
    )

    /**
     * A grid-based area leaves regions empty and registers regionParts and gridIds, with
     * duplicates dropped by the set conversion; isOneKilometer picks ONE_KM, otherwise NINE_KM.
     */
    constructor(name: String, gridIds: List<Int>, regionParts: List<String>, aboPosition: LatLng, isOneKilometer: Boolean) : this(
        name,
        mutableListOf(),
        RegisterValue(
            mutableSetOf(),
            regionParts.toMutableSet(),
            gridIds.toMutableSet()
        ),
        aboPosition,
        if (isOneKilometer) WarnRange.ONE_KM else WarnRange.NINE_KM,
        false,
        null
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DashboardRegion> {
            // Reads fields in exactly the order writeToParcel writes them; name and the range name
            // must be non-null or the !! throws, and warningsLength decides how many Serializable
            // reads follow.
            override fun createFromParcel(inParcel: Parcel): DashboardRegion {
                val name = inParcel.readString()!!
                val warningsLength = inParcel.readInt()
                val warningsRet = MutableList(warningsLength) { _ ->
                    inParcel.readSerializable() as DashboardData
                }
                // The key sets sit mid-stream, so RegisterValue must consume exactly what its own
                // writeToParcel produced.
                val registerValueRet = RegisterValue.CREATOR.createFromParcel(inParcel)
                val aboPositionRet: LatLng? = inParcel.readParcelable(DashboardRegion::class.java.classLoader)
                val warnRangeRet = WarnRange.valueOf(inParcel.readString()!!)
                // The flag was written as 1 or 0, so any nonzero int reads back as true.
                val isCountyFreeRet = inParcel.readInt() != 0
                val countyNameRet = inParcel.readString()
                return DashboardRegion(
                    name, warningsRet, registerValueRet,
                    aboPosition = aboPositionRet,
                    warnRange = warnRangeRet,
                    isCountyFree = isCountyFreeRet,
                    countyName = countyNameRet
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<DashboardRegion>(size)
        }

        const val TEST_CHANNEL_REGION_KEY = "00000"
        const val DE_CHANNEL_REGION_KEY = "00001"

        const val TEST_CHANNEL_Z_ID = 100000
        const val DE_CHANNEL_Z_ID = 100001
        const val TEST_CHANNEL_GRID_ID = 500000
        const val DE_CHANNEL_GRID_ID = 500001
    }

    /**
     * Only registerValue decides equality, so two my-location regions, each with three empty sets,
     * are equal even with different names; other types fall back to the inherited check.
     */
    override fun equals(other: Any?): Boolean {
        if (other is DashboardRegion) {
            return registerValue == other.registerValue
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return registerValue.hashCode()
    }

    fun isMyLocation(): Boolean {
        return warnRange == WarnRange.MY_LOCATION
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order is name, warning count then each warning, key sets, position, range name, flag as 1 or
     * 0, county name; CREATOR depends on this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(name)
            writeInt(warnings.size)
            warnings.forEach {
                writeSerializable(it)
            }
            registerValue.writeToParcel(this, flags)
            writeParcelable(aboPosition, flags)
            writeString(warnRange.name)
            writeInt(if (isCountyFree) 1 else 0)
            writeString(countyName)
        }
    }
}
