package app

/**
 * One sport tab built by Constants.buildTabs from the active-sports list: its key (e.g.
 * "CRICKET"), the page class shown for it, icon and title resources, its order, its team rules
 * and its score-info tab name and link.
 */
class GameCategory(
    val id: String,
    val fragmentClass: Class<*>?,
    val iconRes: Int,
    val titleRes: Int,
    val position: Int,
    val contestConfig: ContestConfig,
    val title: String,
    val link: String
)
