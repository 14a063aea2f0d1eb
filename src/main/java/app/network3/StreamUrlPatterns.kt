/*
 * Regular expressions, kept as strings, that each capture an id of exactly eleven word characters
 * or hyphens.
 */
package app.network3

/**
 * Where a YouTube stream URL, its host prefix already cut off, holds the video id (group 1), in
 * the order LiveMatchAdapter tries them.
 */
object StreamUrlPatterns {
    val patterns: List<String> = listOf(
        "watch\\?(?:.*&)?v=([\\w-]{11})",
        "(?:embed|v|live|shorts)/([\\w-]{11})",
        "^([\\w-]{11})(?:[?&#/]|$)"
    )
}
