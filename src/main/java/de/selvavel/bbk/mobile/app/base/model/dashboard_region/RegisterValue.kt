/*
 * Holds three sets of keys, region keys, region parts and grid ids, under which a dashboard region
 * registers. addRegisterValue merges another instance into these sets in place; equality compares
 * the sets by content, and the hash is built from the same three sets so equal values hash alike.
 * Parcelling writes each set as a count followed by its entries, and CREATOR reads them back in
 * the same order into insertion-ordered sets.
 */
package de.selvavel.bbk.mobile.app.base.model.dashboard_region

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class RegisterValue(
        @SerializedName("regions") var regions: MutableSet<String>,
        @SerializedName("regionParts") var regionParts: MutableSet<String>,
        @SerializedName("grid") var grid: MutableSet<Int>) : Parcelable {

    companion object {
        @JvmField
        final val CREATOR = object : Parcelable.Creator<RegisterValue> {
            // Strings are taken from the parcel as read, without null checks
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(inParcel: Parcel): RegisterValue {
                val regionsLength = inParcel.readInt()
                val regionsRet = LinkedHashSet<String?>(regionsLength)
                for (i in 0 until regionsLength) {
                    regionsRet.add(inParcel.readString())
                }
                val regionPartsLength = inParcel.readInt()
                val regionPartsRet = LinkedHashSet<String?>(regionPartsLength)
                for (i in 0 until regionPartsLength) {
                    regionPartsRet.add(inParcel.readString())
                }
                val gridLength = inParcel.readInt()
                val gridRet = LinkedHashSet<Int>(gridLength)
                for (i in 0 until gridLength) {
                    gridRet.add(inParcel.readInt())
                }
                return RegisterValue(regionsRet as MutableSet<String>, regionPartsRet as MutableSet<String>, gridRet)
            }

            override fun newArray(size: Int) = arrayOfNulls<RegisterValue>(size)
        }
    }

    /**
     * Set union per field, so keys already present are not added twice; the argument is left
     * unchanged.
     */
    fun addRegisterValue(registerValue: RegisterValue) {
        regions.addAll(registerValue.regions)
        regionParts.addAll(registerValue.regionParts)
        grid.addAll(registerValue.grid)
    }

    /**
     * Mutual containsAll on each pair amounts to content equality, independent of set type or
     * iteration order.
     */
    override fun equals(other: Any?): Boolean {
        if(other is RegisterValue) {
            val isRegionsEqual = other.regions.containsAll(regions) && regions.containsAll(other.regions)
            val isRegionPartsEqual = other.regionParts.containsAll(regionParts) && regionParts.containsAll(other.regionParts)
            val isGridEqual = other.grid.containsAll(grid) && grid.containsAll(other.grid)
            return isRegionsEqual && isRegionPartsEqual && isGridEqual
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        var result = regions.hashCode()
        result = 31 * result + regionParts.hashCode()
        result = 31 * result + grid.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each section starts with its size; for example regions {"a","b"}, regionParts {"a"} and an
     * empty grid are written as 2, "a", "b", 1, "a", 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(regions.size)
        regions.forEach {
            out.writeString(it)
        }
        out.writeInt(regionParts.size)
        regionParts.forEach {
            out.writeString(it)
        }
        out.writeInt(grid.size)
        grid.forEach {
            out.writeInt(it)
        }
    }
}
