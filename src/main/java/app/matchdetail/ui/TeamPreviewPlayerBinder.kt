/*
 * Fills one player row of a team preview list from a MyTeamPlayerModel. Each call looks up the
 * row's views by id and sets the player image, a points-or-credits label chosen by match status,
 * the short name with a highlight for the fragment's team, a captain or vice-captain tag, and a
 * playing badge. Match status and team id are read from the TeamPreviewFragment at bind time, so a
 * rebind shows their current values.
 */
package app.matchdetail.ui

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.network3.formatDouble
import app.network3.formatFloat
import app.util.AppUtils
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.enums.MatchStatus
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
import com.tornera.fantasy.api.model.match_details.getPlayerShortName
import com.tornera.fantasy.api.model.match_details.isCaptain
import com.tornera.fantasy.api.model.match_details.isViceCaptain
import com.tornera.fantasy.helper.custom.CircularImageView

/**
 * Binds one player row in a team preview. It is passed as a (holder, position, model) function.
 */
class TeamPreviewPlayerBinder(fragment: TeamPreviewFragment) : (RecyclerView.ViewHolder, Int, MyTeamPlayerModel) -> Unit {

    /**
     * Read on every bind for matchModel, teamId and string resources.
     */
    private val fragment = fragment

    override fun invoke(viewHolder: RecyclerView.ViewHolder, position: Int, data: MyTeamPlayerModel) {

        // Runs on the row's item view, so findViewById and context refer to this row only.
        viewHolder.itemView.run {
            val captainImage = findViewById<CircularImageView>(R.id.iv_captain)

            // Loads the player's image into the round view, with the player placeholder drawable.
            AppUtils.loadImage(
                    imageView = captainImage,
                    url = data.playerImg,
                    placeholder = R.drawable.ic_player_place_holder
            )

            val creditText = findViewById<AppCompatTextView>(R.id.tv_credit_point)


            // Shows scored points once the match is live or finished, and credits before that. A
            // missing number leaves only the suffix, for example " " followed by the credit text.
            val creditPoint = when (fragment.matchModel?.matchStatus) {
                // A null matchModel or status falls to the else branch, so credits are shown.
                MatchStatus.Live, MatchStatus.Completed, MatchStatus.InReview -> {
                    context.getString(R.string.x_pts, data.scoredPoints?.formatDouble() ?: "")
                }

                else -> {
                    (data.playerPoints?.formatFloat() ?: "") + " " + context.getString(R.string.credit_short_text)
                }
            }
            creditText.text = creditPoint

            findViewById<AppCompatTextView>(R.id.txt_captain_name).apply {
                text = data.getPlayerShortName()
                // Highlights players whose team id equals fragment.teamId, ignoring case. A null
                // team or id is never highlighted.
                isSelected = (data.team?.iTeamId?.equals(fragment.teamId, true) == true)
                // Both branches set a color, so a recycled row never keeps the previous player's
                // color.
                if (isSelected) {
                    setTextColor(context.getColor(R.color.text_inverted))
                } else {
                    setTextColor(context.getColor(R.color.text_primary))
                }
            }

            findViewById<AppCompatTextView>(R.id.tv_player_role).apply {
                when {
                    // Captain is checked first, so a player flagged as both shows the captain
                    // label.
                    data.isCaptain() -> {
                        visibility = View.VISIBLE
                        text = fragment.getString(R.string.c_cap)
                    }

                    data.isViceCaptain() -> {
                        visibility = View.VISIBLE
                        text = fragment.getString(R.string.vc_cap)
                    }

                    else -> {
                        // GONE removes the label's space for a player with neither role.
                        visibility = View.GONE
                    }
                }
            }

            val imgPlaying = findViewById<AppCompatImageView>(R.id.img_playing)

            // The playing badge shows only for upcoming matches when data.show is true.
            imgPlaying.visibility = if ((fragment.matchModel?.matchStatus == MatchStatus.Upcoming) && data.show) View.VISIBLE else View.GONE


        }

    }
}
