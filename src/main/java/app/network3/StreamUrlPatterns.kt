package app.network3

/**
 * Regular expressions that find a YouTube video id in a stream URL whose scheme and host
 * (youtube.com or youtu.be) were already cut off. They are tried in order and group 1 of the first
 * match is the id: "watch?v=ID", "embed/ID" (also "v/", "live/", "shorts/"), then a bare "ID".
 */
object StreamUrlPatterns {
    val patterns = listOf(
        "watch\\?(?:.*&)?v=([\\w-]+)",
        "^(?:embed|v|live|shorts)/([\\w-]+)",
        "^([\\w-]{11})(?:[?&#].*)?$"
    )
}
