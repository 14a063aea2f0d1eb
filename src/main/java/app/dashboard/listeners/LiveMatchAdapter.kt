/*
 * Adapts the shared match list for live matches. The parent adapter binds each row, and the
 * lineup, team, contest and winnings views are then hidden. Tapping a match pulls a video id out
 * of its stream URL and opens LiveMatchAct with a title built from both teams' short names.
 */
package app.dashboard.listeners

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.chip.Chip
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.enums.MatchStatus
import com.tornera.fantasy.api.model.home.MatchModel
import com.tornera.fantasy.main.dashboard.matchdetails.activity.LiveMatchAct
import app.base.BaseActivity
import app.home.matchlist.MatchListAdapter
import app.network3.StreamUrlPatterns
import java.util.regex.Pattern

class LiveMatchAdapter(
    context: Context, matches: java.util.ArrayList<MatchModel>,
    matchStatus: MatchStatus,
    selectedGame: String, baseActivity: BaseActivity
) : MatchListAdapter(context, matches, matchStatus, selectedGame, baseActivity) {

    override fun bindMatchItem(holder: MatchViewHolder, position: Int) {
        super.bindMatchItem(holder, position)
        with(holder.itemView) {
            // This runs after super, so these views stay hidden whatever the parent binding set.
            findViewById<Chip>(R.id.tv_lineups_out).visibility = View.GONE
            findViewById<TextView>(R.id.tv_teams).visibility = View.GONE
            findViewById<TextView>(R.id.tv_contest).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.tv_won_amount).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.tv_won_rs).visibility = View.GONE
        }
    }

    override fun openMatch(match: MatchModel, target: Int, itemView: View?) {
        var url = match.streamUrl
        var videoId: String? = null
        if (!url.isNullOrBlank()) {
            val urlPrefixPattern = Pattern.compile("^(https?)?(://)?(www.)?(m.)?((youtube.com)|(youtu.be))/")
            val matcher = urlPrefixPattern.matcher(url)
            if (matcher.find()) {
                val prefix = matcher.group()
                url = url?.replace(prefix, "")
            }
            // The first pattern that finds a match supplies its first capture group as the video
            // id, and later patterns are not tried.
            for (pattern in StreamUrlPatterns.patterns) {
                val regexMatcher = Pattern.compile(pattern).matcher(url)
                if (regexMatcher.find()) {
                    videoId = regexMatcher.group(1)
                    break
                }
            }
        }

        val title =
            context.getString(R.string.match_title, match.teamA?.teamShortName,
                match.teamB?.teamShortName)
        // With a blank URL or no matching pattern, an empty video id is passed.
        baseAct.openActivity(LiveMatchAct::class.java, LiveMatchAct.buildArgs(title, videoId ?: ""))
    }
}
