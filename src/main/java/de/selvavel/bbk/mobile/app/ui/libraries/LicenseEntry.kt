package de.selvavel.bbk.mobile.app.ui.libraries

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Represents the license information for an library being used by the app.
 * @param [license] Name of license
 * @param [licenseUrl] url link to the license
 */
@Keep
data class LicenseEntry(
    @SerializedName("license") val license: String?,
    @SerializedName("license_url") val licenseUrl: String?,
)
