package fileutils

import java.io.File

/**
 * Bytes of all files below this directory, at any depth; the directories themselves count 0.
 */
fun File.directorySize(): Long = walkTopDown().filter { it.isFile }.sumOf { it.length() }

/**
 * Bytes of this file; 0 when it does not exist.
 */
fun File.fileSize(): Long = length()
