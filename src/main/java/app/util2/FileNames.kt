/*
 * Returns the text after a file name's last dot, or an empty string when there is no dot, so
 * "a.tar.gz" gives "gz".
 */
package app.util2

import java.io.File

class FileNames {
    companion object {

        fun getExtension(file: File): String {
            return file.name.substringAfterLast('.', "")
        }
    }
}
