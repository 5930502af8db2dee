package de.selvavel.bbk.mobile.app.ui.libraries

import androidx.annotation.Keep

import ya.c_2

/**
 * Represents the license information for an library being used by the app.
 * @param [license] Name of license
 * @param [licenseUrl] url link to the license
 */
@Keep
data class LicenseEntry(
    @c_2("license") val license: String?,
    @c_2("license_url") val licenseUrl: String?,
)
