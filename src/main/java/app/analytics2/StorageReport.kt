/*
 * Produces tag-wrapped text reports on the sizes of the app's private directories and on the JVM
 * heap. The constructor resolves the directory paths once from the Context. describeDirectory
 * lists one directory's largest entries, and describeStorage combines a total, four directory
 * listings and the RAM block into one string. All output goes through formatBytes and the shared
 * tag pieces. lineFeed, set through prettyPrint, decides whether elements are separated by
 * newlines, so it must be set before a report is built.
 */
package app.analytics2

import android.content.Context
import fileutils.directorySize
import fileutils.fileSize
import java.io.File
import kotlin.math.roundToInt

/**
 * Builds xml-like reports about the app's internal storage directories and its RAM usage.
 */
class StorageReport(private val context: Context) {
    // formatting
    private var lineFeed: String = ""
    /**
     * Setting this also rebuilds lineFeed; reports already returned keep their old layout.
     */
    var prettyPrint = false
        set(value) {
            field = value
            lineFeed = if (value) "\n" else ""
        }
    /**
     * Caps how many entries each directory listing shows.
     */
    private val maxFiles = 5
    /**
     * Name length past which abbreviateName shortens a name.
     */
    private val maxNameLength = 30

    // internal storage directories
    private val filesDir: String
    private val cacheDir: String
    private val webViewDir: String
    private val databasesDir: String
    private val sharedPrefsDir: String

    // (xml) sub markups
    private val openTag = "<"
    private val closeTagStart = "</"
    private val closeTag = ">"

    /**
     * The app root is the files directory path minus its last segment, so
     * "/data/user/0/pkg/files" becomes "/data/user/0/pkg". The leading empty segment keeps the
     * result absolute.
     */
    init {
        // app root directory
        val appDir = context.filesDir.canonicalPath.split("/")
            .dropLast(1)
            .joinToString("/")

        // generate directories
        filesDir = context.filesDir.canonicalPath
        cacheDir = context.cacheDir.canonicalPath
        // Databases, shared preferences and WebView data sit beside the files directory under the
        // app root, not inside it.
        databasesDir = "$appDir/databases"
        sharedPrefsDir = "$appDir/shared_prefs"
        webViewDir = "$appDir/app_webview"
    }

    /**
     * Bytes to megabytes (MB), rounded to two decimals
     */
    private fun formatBytes(bytes: Long): String = "${(bytes * 0.000001 * 100).roundToInt() / 100f}MB"

    /**
     * Selection sorts the files by their size (largest first) and describes the top N of them
     */
    private fun describeDirectory(path: String): String {
        // lineFeed defaults to "" until pretty print is turned on.
        val content = StringBuilder("${openTag}files${closeTag}$lineFeed")
        // Directories are measured recursively with directorySize and files with fileSize; during
        // the sort this is recomputed on every comparison.
        fun sizeOf(file: File) = if (file.isDirectory) file.directorySize() else file.fileSize()
        // listFiles returns null for a missing path or a non-directory, and then the report is
        // just an empty files element.
        File(path).listFiles()?.apply {
            var max: Int
            // Stops at size - 1 because the last slot is settled once all others are; empty or
            // single-entry arrays skip the loop entirely.
            for (i in 0 until size - 1) {
                max = i
                for (j in i + 1 until size) {
                    if (sizeOf(this[j]) > sizeOf(this[max])) {
                        max = j
                    }
                }

                // Swaps within the array returned by listFiles, so the later loop reads it in
                // descending size order.
                if (max != i) {
                    val file = this[i]
                    this[i] = this[max]
                    this[max] = file
                }
            }

            // Only names longer than 30 characters change. With exactly one dot, the part before
            // the dot is cut to 30 characters and XXX goes before the extension, so a 36-character
            // base with ".log" becomes its first 30 characters plus "XXX.log". Names with no dot
            // or several dots are cut to 30 characters plus XXX.
            fun abbreviateName(name: String): String {
                return if (name.length > maxNameLength) {
                    val split = name.split(".")
                    return if (split.size == 2) "${split[0].take(n=maxNameLength)}XXX.${split[1]}"
                    else "${name.take(n=maxNameLength)}XXX"
                } else name
            }

            // Entries are already largest first, so breaking at maxFiles keeps the five biggest.
            for (i in this.indices) {
                if (i >= maxFiles) break
                val file = this[i]
                content.append("${openTag}file${closeTag}$lineFeed")
                val name = abbreviateName(name=file.name)
                content.append("${openTag}name${closeTag}$name${closeTagStart}name${closeTag}$lineFeed")
                content.append("${openTag}is-directory${closeTag}${file.isDirectory}${closeTagStart}is-directory${closeTag}$lineFeed")
                if (!file.isDirectory) {
                    // formatBytes uses decimal megabytes: 1,234,567 bytes gives 123.4567
                    // hundredths, rounded to 123 and printed as 1.23MB.
                    content.append("${openTag}bytes${closeTag}${formatBytes(bytes=file.fileSize())}${closeTagStart}bytes${closeTag}$lineFeed")
                } else {
                    content.append("${openTag}bytes${closeTag}${formatBytes(bytes=file.directorySize())}${closeTagStart}bytes${closeTag}$lineFeed")
                }
                content.append("${closeTagStart}file${closeTag}$lineFeed")
            }
        }
        content.append("${closeTagStart}files${closeTag}")
        return content.toString()
    }

    fun describeRam(): String {
        // totalMemory is the heap currently reserved by the runtime and freeMemory the unused part
        // of it, so their difference is the heap in use.
        val allocatedMemory = Runtime.getRuntime().totalMemory()
        val freeMemory = Runtime.getRuntime().freeMemory()
        val usedMemory = allocatedMemory - freeMemory
        val statelog = StringBuilder()
        statelog.append("${openTag}ram-workload${closeTag}$lineFeed")
        statelog.append("${openTag}total-memory${closeTag}${formatBytes(bytes=allocatedMemory)}${closeTagStart}total-memory${closeTag}$lineFeed")
        statelog.append("${openTag}free-memory${closeTag}${formatBytes(bytes=freeMemory)}${closeTagStart}free-memory${closeTag}$lineFeed")
        statelog.append("${openTag}used-memory${closeTag}${formatBytes(bytes=usedMemory)}${closeTagStart}used-memory${closeTag}$lineFeed")
        statelog.append("${closeTagStart}ram-workload${closeTag}")
        return statelog.toString()
    }

    fun computeUsedStorage(): Long {
        // Missing directories count as zero instead of failing.
        fun compute(path: String): Long = if (File(path).exists()) File(path).directorySize() else 0

        // The total covers the files, cache, WebView and shared preferences directories;
        // databasesDir is not added.
        var used = 0L
        used += compute(path=filesDir)
        used += compute(path=cacheDir)
        used += compute(path=webViewDir)
        used += compute(path=sharedPrefsDir)
        return used
    }

    fun describeStorage(): String {
        val statelog = StringBuilder()
        statelog.append("${openTag}storage-tracking${closeTag}$lineFeed")

        // The total is computed before the listings, so each directory is walked again by
        // describeDirectory.
        val usedStorage = computeUsedStorage()
        statelog.append("${openTag}used-storage-total${closeTag}").append(formatBytes(bytes=usedStorage)).append("${closeTagStart}used-storage-total${closeTag}$lineFeed")
        // describeDirectory output ends without a line feed, so one is appended before each
        // closing tag.
        statelog.append("${openTag}files-dir${closeTag}$lineFeed").append(describeFilesDir()).append("$lineFeed${closeTagStart}files-dir${closeTag}$lineFeed")
        statelog.append("${openTag}cache-dir${closeTag}$lineFeed").append(describeCacheDir()).append("$lineFeed${closeTagStart}cache-dir${closeTag}$lineFeed")
        statelog.append("${openTag}webview-dir${closeTag}$lineFeed").append(describeWebView()).append("$lineFeed${closeTagStart}webview-dir${closeTag}$lineFeed")
        statelog.append("${openTag}shared-prefs-dir${closeTag}$lineFeed").append(describeSharedPrefs()).append("$lineFeed${closeTagStart}shared-prefs-dir${closeTag}$lineFeed")
        // The RAM block is nested inside storage-tracking, after the directory listings.
        statelog.append(describeRam()).append("$lineFeed${closeTagStart}storage-tracking${closeTag}")

        return statelog.toString()
    }

    /**
     * Describes a diagnosis of the internal storage directories
     */
    fun describeCacheDir(): String {
        return describeDirectory(path=cacheDir)
    }

    fun describeDatabases(): String = describeDirectory(path=databasesDir)

    fun describeFilesDir(): String {
        return describeDirectory(path=filesDir)
    }

    fun describeSharedPrefs(): String = describeDirectory(path=sharedPrefsDir)

    fun describeWebView(): String = describeDirectory(path=webViewDir)

    /**
     * Assigning through the property setter already updates lineFeed, so this has the same effect
     * as setting prettyPrint directly.
     */
    fun setPrettyPrintOn(prettyPrint: Boolean) {
        this.prettyPrint = prettyPrint
        lineFeed = if (prettyPrint) "\n" else ""
    }
}
