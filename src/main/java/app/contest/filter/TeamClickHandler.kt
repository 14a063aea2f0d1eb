/*
 * Handles taps on leaderboard rows, reading and changing state held by LeaderboardFragment. Once
 * the match is past Upcoming and a row is already selected through selectedTeamPosition, a tap
 * only serves team comparison: tapping another row opens TeamComparisonAct with both teams and
 * clears the selection. Without a selection, the tapped view id picks the action. The row body
 * opens TeamPreviewAct, the switch-team button starts a player-stats load, and the winner label
 * shows a tooltip. The tooltip is kept in fragment.tooltip so that a later tap can dismiss it
 * first.
 */
package app.contest.filter

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.view.tooltip.TooltipOffset
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.enums.MatchStatus
import com.tornera.fantasy.api.model.match_details.MyTeamModel
import com.tornera.fantasy.helper.tooltip.Tooltip
import com.tornera.fantasy.main.dashboard.matchdetails.activity.TeamComparisonAct
import com.tornera.fantasy.main.dashboard.matchdetails.activity.TeamPreviewAct

internal class TeamClickHandler(
    private val fragment: LeaderboardFragment
) : (View, MyTeamModel, Int) -> Unit {

    override fun invoke(view: View, singleData: MyTeamModel, pos: Int) {
        // Comparison mode is skipped while the match is Upcoming, so taps then always reach the
        // view-id dispatch below.
        if (fragment.getMatchInfo().matchStatus != MatchStatus.Upcoming) {
            if (fragment.selectedTeamPosition != RecyclerView.NO_POSITION) {
                // Tapping the row that is already selected does nothing and leaves the selection
                // in place.
                if (fragment.selectedTeamPosition != pos) {
                    // The index is read before the reset below, because it is needed both for the
                    // bundle and to redraw the row that was selected.
                    val position = fragment.selectedTeamPosition
                    fragment.startActivity2(
                        TeamComparisonAct::class.java,
                        bundleOf(
                            "68" to fragment.leaderBoardTeams[position],
                            "69" to singleData,
                            "15" to fragment.gameCategory,
                            "22" to fragment.getMatchInfo().matchStatus
                        )
                    )
                    // TeamRowBinder shows the check icon only when pos equals
                    // selectedTeamPosition, so resetting this value and refreshing the old row
                    // hides its icon.
                    fragment.selectedTeamPosition = RecyclerView.NO_POSITION
                    with(fragment.requireView()) {
                        findViewById<RecyclerView>(R.id.rv_leaderboard).adapter?.notifyItemChanged(
                            position
                        )
                        findViewById<TextView>(R.id.tv_team_comparision_guide).setText(R.string.long_press_to_start_compare)
                    }
                }
                // While a selection exists, every tap ends here, so the view-id handling below
                // never runs.
                return
            }
        }
        when (view.id) {
            R.id.ll_main -> {
                // Before the match starts, only the user's own teams may be previewed.
                if (fragment.getMatchInfo().matchStatus == MatchStatus.Upcoming && !singleData.isMyTeam) {
                    val message = fragment.getString(R.string.error_display_team_match_not_started)
                    fragment.showErrorMessage(message)
                } else {
                    // The list given to the preview must match the list that pos indexes. It is
                    // filteredTeams before the start, or empty if that is null, and the full
                    // leaderboard after.
                    val myTeams = when {
                        fragment.getMatchInfo().matchStatus == MatchStatus.Upcoming -> {
                            fragment.filteredTeams.orEmpty()
                        }
                        else -> {
                            fragment.leaderBoardTeams
                        }
                    }
                    val bundle = TeamPreviewAct.buildBundle(
                        true,
                        fragment.gameCategory,
                        fragment.getMatchInfo(),
                        pos,
                        displayByFilter = true
                    )
                    // TeamPreviewAct.myTeams is a shared list, so it is cleared before refilling
                    // to avoid leaving teams from an earlier preview.
                    TeamPreviewAct.myTeams.clear()
                    TeamPreviewAct.myTeams.addAll(myTeams)
                    fragment.startActivity2(
                        TeamPreviewAct::class.java,
                        bundle
                    )
                }
            }
            R.id.tv_switch_team -> {
                // Both ids are set to the tapped team. If matchId is null, no stats request is
                // made, even though progress is already shown.
                fragment.selectedTeamId = singleData.teamId
                fragment.secondTeamId = singleData.teamId
                fragment.showProgress()
                fragment.getMatchInfo().matchId?.let { fragment.matchDetailModel.loadPlayerStats(fragment.gameCategory, it, LeaderboardFragment::class.java) }
            }
            R.id.txt_winner -> {
                // The tooltip appears only for multiple prizes or gadgets. Other wins already show
                // their full text in the label.
                if (singleData.isWonMultiplePrize || singleData.isWonMultipleGadgets) {
                    val text = singleData.getWonTooltipText(fragment.requireContext())
                    // The maximum width is two thirds of the screen, for example 1080 px gives
                    // 720.
                    val width = view.resources.displayMetrics.widthPixels / 1.5
                    // Any tooltip already shown is dismissed first, so at most one stays open.
                    fragment.tooltip?.dismiss()

                    val tooltip = Tooltip.Builder(view.context)
                        .setAnchor(view, 0, 0, true)
                        .setText(text)
                        .setStyle(R.style.ToolTipAltStyle_Black_LeftAlign)
                        .setShowArrow(false)
                        .setMaxWidth(width.toInt())
                        .setClickToDismiss(true)
                        .setAnimationStyle(Tooltip.Animation.DEFAULT)
                        .setOffset(TooltipOffset(12))
                        .build()
                    fragment.tooltip = tooltip
                    tooltip.apply {
                        onDismissListener = ClearTooltipAction(fragment)
                        onOutsideTap = NoOpTooltipAction
                        onTooltipTap = IgnoreTooltipTap
                        show(view, Tooltip.Gravity.BOTTOM_AUTO_ADJUST, true)
                    }

                }
            }
        }
    }
}
