package de.selvavel.bbk.mobile.app.ui.libraries

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 *  Represents a library used within the app with its corresponding dependency,
 *  developers, version, url, license and description.
 *  @param [project] Name of project
 *  @param [description] Description about the library
 *  @param [version] Version of library
 *  @param [developers] List of developers
 *  @param [url] Library url
 *  @param [year] Year associated with the library
 *  @param [licenses] List of license information
 *  @param [dependency] Library's dependency
 */
@Keep
data class LibraryModel(
    @SerializedName("project") val project : String?,
    @SerializedName("description") val description : String?,
    @SerializedName("version") val version : String?,
    @SerializedName("developers") val developers : List<String>?,
    @SerializedName("url") val url : String?,
    @SerializedName("year") val year : String?,
    @SerializedName("licenses") val licenses : List<LicenseEntry>?,
    @SerializedName("dependency") val dependency : String?
)
