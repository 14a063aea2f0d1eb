/*
 * Fills a recycled player row from one MyTeamPlayerModel, reading selection, sort-button state and
 * match teams from the owning PlayerStatsFragment. Values flow from the item into text cells, then
 * from the fragment's sort buttons into the matching cells' flags, then into team and selection
 * colors. The row's horizontal scroll position is adjusted afterwards, and the fragment is
 * attached as the scroll listener.
 */
package app.matchdetail.ui

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
import com.tornera.fantasy.api.model.match_details.getPlayerShortName
import com.tornera.fantasy.helper.custom.CircularImageView
import com.tornera.fantasy.helper.custom.HorizontalScrollView
import app.util.AppUtils
import java.text.DecimalFormat

/**
 * PlayerRowBinder: binds one player row of the player stats list, mirroring the
 * fragment's current sorting state and selection on the row.
 */
class PlayerRowBinder(private val fragment: PlayerStatsFragment) :
        Function3<RecyclerView.ViewHolder, Int, MyTeamPlayerModel, Unit> {

    /**
     * Runs on every bind, and recycled views keep earlier rows' state, so each visual property set
     * here must be set again for every row.
     */
    override fun invoke(holder: RecyclerView.ViewHolder, position: Int, item: MyTeamPlayerModel) {
        val v = holder.itemView
        // Inside this block, selectedTeamIds, matchModel, getString, findCachedView,
        // requireContext and the bare this all resolve against the fragment.
        with(fragment) {
            // selectedTeamIds holds string ids, so the numeric playerId is converted before the
            // lookup.
            v.findViewById<ConstraintLayout>(R.id.ll_main).isSelected = selectedTeamIds.contains(item.playerId.toString())
            AppUtils.loadImage(v.findViewById<CircularImageView>(R.id.iv_player_profile), item.playerImg, null, R.drawable.ic_user_placeholder)

            v.findViewById<AppCompatTextView>(R.id.tv_player_name).text = item.getPlayerShortName()
            // Prefers the team's short name and falls back to its full name, then to an empty
            // string when the team is null.
            v.findViewById<AppCompatTextView>(R.id.tv_team_name).text = item.team?.sShortName ?: item.team?.sName ?: ""
            v.findViewById<AppCompatTextView>(R.id.tv_player_role).text = item.playerRole?.name ?: ""
            // The pattern drops trailing zeros and does not cap integer digits: 45.0 shows "45",
            // 3.14 shows "3.1", 123.0 shows "123", and null points show "0".
            v.findViewById<AppCompatTextView>(R.id.tv_player_points).text = DecimalFormat("##.#").format(item.scoredPoints ?: 0.0)
            // The count is turned into a string before being passed to the percent format
            // resource.
            v.findViewById<AppCompatTextView>(R.id.tv_selected_by).text = getString(R.string.number_percent_no_space, item.playerTakenCount.toString())
            v.findViewById<AppCompatTextView>(R.id.tv_selected_by_c).text = getString(R.string.number_percent_no_space, item.captainTakenCount.toString())
            v.findViewById<AppCompatTextView>(R.id.tv_selected_by_vc).text = getString(R.string.number_percent_no_space, item.viceCaptainTakenCount.toString())
            // Reflect the state of the fragment's sort buttons on the matching columns
            v.findViewById<AppCompatTextView>(R.id.tv_player_points).isSelected = findCachedView<LinearLayout>(R.id.btn_point_sorting).isSelected
            // Both isSelected and isActivated are copied from the button, so the cell can mirror
            // either of the two states the button holds.
            v.findViewById<AppCompatTextView>(R.id.tv_player_points).isActivated = findCachedView<LinearLayout>(R.id.btn_point_sorting).isActivated
            v.findViewById<AppCompatTextView>(R.id.tv_selected_by).isSelected = findCachedView<LinearLayout>(R.id.btn_sel_by_sorting).isSelected
            v.findViewById<AppCompatTextView>(R.id.tv_selected_by).isActivated = findCachedView<LinearLayout>(R.id.btn_sel_by_sorting).isActivated
            v.findViewById<AppCompatTextView>(R.id.tv_selected_by_c).isSelected = findCachedView<LinearLayout>(R.id.btn_sel_by_c_sorting).isSelected
            v.findViewById<AppCompatTextView>(R.id.tv_selected_by_c).isActivated = findCachedView<LinearLayout>(R.id.btn_sel_by_c_sorting).isActivated
            v.findViewById<AppCompatTextView>(R.id.tv_selected_by_vc).isSelected = findCachedView<LinearLayout>(R.id.btn_sel_by_vc_sorting).isSelected
            v.findViewById<AppCompatTextView>(R.id.tv_selected_by_vc).isActivated = findCachedView<LinearLayout>(R.id.btn_sel_by_vc_sorting).isActivated

            // If teamA and the player's team are both null, both sides are null and compare equal,
            // so the row gets team A styling.
            if (matchModel.teamA?.teamId == item.team?.iTeamId) {
                v.findViewById<MaterialCardView>(R.id.card_player_team_name).run {
                    strokeColor = resources.getColor(R.color.colorPrimary)
                    setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.text_inverted))
                    v.findViewById<AppCompatTextView>(R.id.tv_team_name).setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                }
            } else {
                // The team-name text color is set in both branches, so a recycled row never keeps
                // the previous player's color.
                v.findViewById<MaterialCardView>(R.id.card_player_team_name).setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.text_default))
                v.findViewById<AppCompatTextView>(R.id.tv_team_name).setTextColor(ContextCompat.getColor(requireContext(), R.color.text_inverted))
            }
            // This reads back the selection flag set at the top of the method, so that assignment
            // must stay before this check.
            if (v.findViewById<ConstraintLayout>(R.id.ll_main).isSelected) {
                v.findViewById<TextView>(R.id.tv_selected_by).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.text_inverted))
                v.findViewById<TextView>(R.id.tv_selected_by_c).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.text_inverted))
                v.findViewById<TextView>(R.id.tv_selected_by_vc).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.text_inverted))
            } else {
                v.findViewById<TextView>(R.id.tv_selected_by).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.fill_accent_grey))
                v.findViewById<TextView>(R.id.tv_selected_by_c).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.fill_accent_grey))
                v.findViewById<TextView>(R.id.tv_selected_by_vc).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.fill_accent_grey))
            }

            // post queues the runnable on the view's message queue, so it runs after this bind
            // returns rather than during it.
            v.findViewById<HorizontalScrollView>(R.id.horizontal_scroll).post(ScrollPostRunnable(v, fragment))
            // The null check assigns the fragment only once per row view, so rebinding a recycled
            // row does not reassign the listener.
            if (v.findViewById<HorizontalScrollView>(R.id.horizontal_scroll).scrollListener == null)
                v.findViewById<HorizontalScrollView>(R.id.horizontal_scroll).scrollListener = this
        }
    }
}
