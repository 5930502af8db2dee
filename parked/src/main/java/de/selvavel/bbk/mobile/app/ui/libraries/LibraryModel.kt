package de.selvavel.bbk.mobile.app.ui.libraries

import androidx.annotation.Keep

import ya.c_2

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
    @c_2("project") val project : String?,
    @c_2("description") val description : String?,
    @c_2("version") val version : String?,
    @c_2("developers") val developers : List<String>?,
    @c_2("url") val url : String?,
    @c_2("year") val year : String?,
    @c_2("licenses") val licenses : List<LicenseEntry>?,
    @c_2("dependency") val dependency : String?
)
