/*
 * Binds one player row of the create-team list from a MyTeamPlayerModel: name, team, selection
 * percentage, season and player points, photo and selection state. It asks the fragment's
 * canSelectPlayer, without an error message, whether an unselected player could still be picked,
 * and dims the row if not. A playing or substitute badge gets its own text, colour and icon, and
 * the team chip is styled by whether the player is on the match's teamA.
 */
package app.contest.filter

import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.network3.abbreviateName
import app.network3.formatFloat
import app.network3.setTextColorRes
import app.util.AppUtils
import com.google.android.material.card.MaterialCardView
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
import com.tornera.fantasy.helper.custom.CircularImageView

class MyTeamPlayerBinder(private val fragment: CreateTeamFragment) :
    Function3<RecyclerView.ViewHolder, Int, MyTeamPlayerModel, Unit> {
    /**
     * Views are looked up by id on every bind, so the row layout must contain each of these ids,
     * or the assignments below throw on a null view.
     */
    override fun invoke(holder: RecyclerView.ViewHolder, position: Int, player: MyTeamPlayerModel) {
        val view = holder.itemView
        view.findViewById<AppCompatTextView>(R.id.txt_player_name).text =
            abbreviateName(player.playerName)
        // A player with no team shows empty country text.
        view.findViewById<AppCompatTextView>(R.id.txt_country).text = player.team?.sName ?: ""
        view.findViewById<AppCompatTextView>(R.id.txt_selected_by_percent).text =
            fragment.getString(R.string.sel_by_percent, player.playerTakenCount.toString())
        // A null seasonPoints leaves this view empty.
        view.findViewById<AppCompatTextView>(R.id.txt_point).text =
            player.seasonPoints?.formatFloat()
        view.findViewById<AppCompatTextView>(R.id.tv_player_credit).text =
            player.playerPoints?.formatFloat()
        val ivPlayerProfile = view.findViewById<CircularImageView>(R.id.iv_player_profile)
        AppUtils.loadImage(
            ivPlayerProfile,
            player.playerImg,
            placeholder = R.drawable.ic_user_placeholder
        )
        view.findViewById<AppCompatImageView>(R.id.iv_add).isSelected = player.isPlayerSelected
        val llMain = view.findViewById<FrameLayout>(R.id.ll_main)
        llMain.isSelected = player.isPlayerSelected
        // Selected rows stay fully opaque. An unselected row is set to 0.5f alpha only when
        // canSelectPlayer returns false, and no error is shown during binding.
        llMain.alpha =
            if (!llMain.isSelected && !fragment.canSelectPlayer(player, showErrorMessage = false)) 0.5f else 1f
        // Overwritten by both branches of the team check below.
        view.findViewById<TextView>(R.id.tv_player_team_name).text = player.team?.sShortName
        val tvPlaying = view.findViewById<AppCompatTextView>(R.id.tv_playing)
        // Visible when either flag is set, but substitute takes precedence over playing in the
        // text and styling.
        tvPlaying.isVisible = player.show || player.isSubstitute
        // If neither flag holds, the badge is hidden and keeps whatever text and icon it had
        // before.
        if (player.isSubstitute) {
            tvPlaying.text = view.context.getString(R.string.substitute)
            (view.findViewById<AppCompatTextView>(R.id.tv_playing)).setTextColorRes(
                fragment.requireContext(), R.color.match_cancle
            )
            tvPlaying.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_substitute,
                0,
                0,
                0
            )
        } else if (player.show) {
            tvPlaying.text = view.context.getString(R.string.playing)
            (view.findViewById<AppCompatTextView>(R.id.tv_playing)).setTextColorRes(
                fragment.requireContext(), R.color.color_green
            )
            tvPlaying.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_playing,
                0,
                0,
                0
            )
        }
        // A matching teamA teamId and player iTeamId gives primary-coloured stroke and text on an
        // inverted background, with teamA's short name. Anything else gives a text_default chip
        // with inverted text and the player's sShortName. If both ids are null, they compare equal
        // and the row takes the teamA branch.
        if (fragment.matchModel.teamA?.teamId == player.team?.iTeamId) {
            (view.findViewById<MaterialCardView>(R.id.card_player_team_name)).setStrokeColor(
                fragment.requireContext().getColor(R.color.colorPrimary)
            )
            (view.findViewById<MaterialCardView>(R.id.card_player_team_name)).setCardBackgroundColor(
                fragment.requireContext().getColor(R.color.text_inverted)
            )
            (view.findViewById<TextView>(R.id.tv_player_team_name)).setTextColor(
                fragment.requireContext().getColor(R.color.colorPrimary)
            )
            (view.findViewById<TextView>(R.id.tv_player_team_name)).text =
                fragment.matchModel.teamA?.teamShortName
        } else {
            (view.findViewById<MaterialCardView>(R.id.card_player_team_name)).setStrokeColor(
                fragment.requireContext().getColor(R.color.text_default)
            )
            (view.findViewById<MaterialCardView>(R.id.card_player_team_name)).setCardBackgroundColor(
                fragment.requireContext().getColor(R.color.text_default)
            )
            (view.findViewById<TextView>(R.id.tv_player_team_name)).setTextColor(
                fragment.requireContext().getColor(R.color.text_inverted)
            )
            (view.findViewById<TextView>(R.id.tv_player_team_name)).text =
                player.team?.sShortName
        }
    }
}
