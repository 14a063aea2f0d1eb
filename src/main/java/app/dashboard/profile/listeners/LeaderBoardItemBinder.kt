/*
 * Fills one leaderboard row from a PlayerLeaderBoardModel. It is written as a function of (holder,
 * position, item), so it can be passed wherever such a binder is expected. Views are looked up on
 * the holder's item view on every call, and the position argument is not used. Missing user fields
 * fall back to empty strings, so a row still binds when user is null.
 */
package app.dashboard.profile.listeners

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.network3.formatNumberString
import app.network3.highlightSubstrings
import app.network3.setTextColorRes
import app.util.AppUtils
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.profile.PlayerLeaderBoardModel
import com.tornera.fantasy.main.dashboard.profile.activity.LeaderBoardShipAct

class LeaderBoardItemBinder(
    private val activity: LeaderBoardShipAct
) : (RecyclerView.ViewHolder, Int, PlayerLeaderBoardModel) -> Unit {

    override operator fun invoke(itemHolder: RecyclerView.ViewHolder, pos: Int, item: PlayerLeaderBoardModel) {
        with(itemHolder.itemView) {
            with(item) {
                // username, player image, initial
                findViewById<TextView>(R.id.tv_team_name).text = this.user?.username ?: ""
                // Made visible for every row, but caps, text and colour are set only when
                // participateCount is present; otherwise the text is cleared.
                findViewById<AppCompatTextView>(R.id.txt_winner).apply {
                    visibility = View.VISIBLE
                    // Caps and colour are set only in this branch, and the else branch changes
                    // only the text, so a row without participateCount keeps whatever caps and
                    // colour its view already had.
                    if (this@with.participateCount != null) {
                        isAllCaps = false
                        text = context.getString(
                            R.string.leagues_joined,
                            this@with.participateCount ?: ""
                        )
                        setTextColorRes(context, R.color.text_color_grey_hint)
                    } else {
                        text = ""
                    }
                }
                // team image, initial
                AppUtils.loadProfileImage(
                    findViewById(R.id.iv_player_profile),
                    user?.profilePic ?: "",
                    findViewById(R.id.tv_player_initial),
                    user?.username ?: ""
                )
                findViewById<AppCompatTextView>(R.id.tv_rank)
                    .apply {
                        // The rank text is the hash string, a space, then the formatted rank; a
                        // null userRank leaves only the hash and the trailing space.
                        text = buildString {
                            append(activity.getString(R.string.hash))
                            append(" ")
                            append(userRank?.formatNumberString() ?: "")
                        }
                        visibility = View.VISIBLE
                        // The hash string is passed as the substring to highlight in
                        // text_color_grey_hint, so it is styled apart from the rank number; the
                        // two booleans go to highlightSubstrings as they stand.
                        highlightSubstrings(
                            listOf(activity.getString(R.string.hash)),
                            true,
                            false,
                            R.color.text_color_grey_hint
                        )
                    }
            }

        }
    }
}
