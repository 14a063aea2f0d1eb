/*
 * Fills one row of the captain-selection list from a player model. It sets the name, the team, the
 * captain and vice-captain pick percentages, the photo, the season points, the role state and a
 * team badge. The colours of the badge depend on whether the player belongs to the match's teamA.
 * Each time a row is bound, it also works out whether the fragment's Next button is enabled, from
 * the whole selectedPlayers list and the team-name field. PlayerClickHandler changes the role
 * flags and then calls notifyDataSetChanged, so this binder runs again and shows the new state.
 */
package app.createteam.captain

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.network3.abbreviateName
import app.util.loadImage
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
import com.tornera.fantasy.api.model.match_details.isCaptain
import com.tornera.fantasy.api.model.match_details.isViceCaptain
import com.tornera.fantasy.helper.EditTextLayout
import com.tornera.fantasy.helper.custom.CircularImageView

/**
 * Called by the list for each row it binds; the position is not read.
 */
class PlayerRowBinder(private val fragment: SelectCaptainFragment) :
    (RecyclerView.ViewHolder, Int, MyTeamPlayerModel) -> Unit {
    override fun invoke(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
        model: MyTeamPlayerModel
    ) {
        val itemView = viewHolder.itemView
        val binding = itemView

        binding.findViewById<AppCompatTextView>(R.id.tv_player_name).text =
            abbreviateName(model.playerName)
        // A player with no team shows empty text instead of null.
        binding.findViewById<AppCompatTextView>(R.id.tv_player_country).text =
            model.team?.sName ?: ""
        // Both pick counts use the same format string and are passed in as text.
        binding.findViewById<AppCompatTextView>(R.id.tv_selected_by_c).text =
            fragment.getString(
                R.string.number_percent_no_space,
                model.captainTakenCount.toString()
            )
        binding.findViewById<AppCompatTextView>(R.id.tv_selected_by_vc).text =
            fragment.getString(
                R.string.number_percent_no_space,
                model.viceCaptainTakenCount.toString()
            )
        binding.findViewById<CircularImageView>(R.id.iv_player_profile)
            .loadImage(model.playerImg, placeholder = R.drawable.ic_user_placeholder)
        // The row container is highlighted when the player holds either role.
        binding.findViewById<LinearLayout>(R.id.ll_main).isSelected =
            model.isViceCaptain() || model.isCaptain()
        binding.findViewById<AppCompatTextView>(R.id.tv_select_captain).isSelected =
            model.isCaptain()
        binding.findViewById<AppCompatTextView>(R.id.tv_select_v_captain).isSelected =
            model.isViceCaptain()
        // The button label changes with the role, and the colour set below follows the same check.
        binding.findViewById<AppCompatTextView>(R.id.tv_select_v_captain).text =
            fragment.getString(if (model.isViceCaptain()) R.string.vice_captain_point else R.string.vc_cap)
        binding.findViewById<AppCompatTextView>(R.id.tv_select_captain).text =
            fragment.getString(if (model.isCaptain()) R.string.captain_point_2x else R.string.c_cap)
        // Both branches set the colour, so a recycled row never keeps the previous player's
        // colour.
        if (model.isViceCaptain()) {
            binding.findViewById<AppCompatTextView>(R.id.tv_select_v_captain).setTextColor(
                binding.context.getColor(
                    R.color.text_inverted
                )
            )
        } else {
            binding.findViewById<AppCompatTextView>(R.id.tv_select_v_captain).setTextColor(
                binding.context.getColor(
                    R.color.text_inactive
                )
            )
        }
        if (model.isCaptain()) {
            binding.findViewById<AppCompatTextView>(R.id.tv_select_captain).setTextColor(
                binding.context.getColor(
                    R.color.text_inverted
                )
            )
        } else {
            binding.findViewById<AppCompatTextView>(R.id.tv_select_captain).setTextColor(
                binding.context.getColor(
                    R.color.text_inactive
                )
            )
        }
        // When seasonPoints is null, the text is set to null and the field shows empty.
        binding.findViewById<TextView>(R.id.tv_player_point).text =
            model.seasonPoints?.toString()
        // Compares teamA's teamId with the player's iTeamId. If both are null, the values are
        // equal, so the player gets the teamA styling.
        if (fragment.matchModel.teamA?.teamId == model.team?.iTeamId) {
            binding.findViewById<MaterialCardView>(R.id.cd_player_team_name).apply {
                strokeColor = context.getColor(R.color.colorPrimary)
                setCardBackgroundColor(context.getColor(R.color.text_inverted))
            }
            binding.findViewById<TextView>(R.id.tv_player_team_sname).setTextColor(
                binding.context.getColor(
                    R.color.colorPrimary
                )
            )
            // teamA rows show the match's short name; other rows show the player's own sShortName.
            binding.findViewById<TextView>(R.id.tv_player_team_sname).text =
                fragment.matchModel.teamA?.teamShortName
        } else {
            binding.findViewById<MaterialCardView>(R.id.cd_player_team_name).apply {
                strokeColor = context.getColor(R.color.text_default)
                setCardBackgroundColor(context.getColor(R.color.text_default))
            }
            binding.findViewById<TextView>(R.id.tv_player_team_sname).setTextColor(
                binding.context.getColor(
                    R.color.text_inverted
                )
            )
            binding.findViewById<TextView>(R.id.tv_player_team_sname).text =
                model.team?.sShortName
        }
        // Next is enabled only once a captain, a vice-captain and a team name are set
        val cCheck = fragment.selectedPlayers.any { it.isCaptain() }
        val vcCheck = fragment.selectedPlayers.any { it.isViceCaptain() }
        // The expression reduces to captain present and vice-captain present and name entered. For
        // example, with a captain chosen but no vice-captain, vcCheck is false and the button is
        // disabled.
        fragment.requireView().findViewById<MaterialTextView>(R.id.btn_next_c_vc).isEnabled =
            !(cCheck.not() || vcCheck.not() ||
                    fragment.requireView()
                        .findViewById<EditTextLayout>(R.id.edt_create_team_team_name).let { editTextLayout: EditTextLayout -> !editTextLayout.hasText() })


    }
}
