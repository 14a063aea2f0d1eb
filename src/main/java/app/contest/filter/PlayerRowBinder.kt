/*
 * Binds one lineup row showing up to two players side by side from a pair in which either side may
 * be null. A non-null player gets its short name, role and image filled in and shown, and a null
 * side hides those three views. Each side's player_N_view marker is shown when that player's id is
 * among the sheet's playerIds, which are read fresh on every bind.
 */
package app.contest.filter

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
import com.tornera.fantasy.api.model.match_details.getPlayerShortName
import com.tornera.fantasy.helper.custom.CircularImageView

/**
 * Implements the function type directly, so an instance is called like a lambda; the position
 * argument is never read.
 */
class PlayerRowBinder(
    private val lineupSheet: LineupAnnouncementDialog
) : (RecyclerView.ViewHolder, Int, Pair<MyTeamPlayerModel?, MyTeamPlayerModel?>) -> Unit {

    override fun invoke(
        holder: RecyclerView.ViewHolder,
        position: Int,
        data: Pair<MyTeamPlayerModel?, MyTeamPlayerModel?>
    ) {
        val view = holder.itemView
        val player1 = data.first
        val player2 = data.second
        // Because this is read on each bind, changes to the dialog's ids appear when the row is
        // next bound.
        val playerIds = lineupSheet.playerIds

        // Visibility is set in both branches because a recycled row may still carry the other
        // state from its previous pair.
        if (player1 != null) {
            view.findViewById<AppCompatTextView>(R.id.tv_player_1_name).visibility = View.VISIBLE
            view.findViewById<AppCompatTextView>(R.id.tv_player_1_role).visibility = View.VISIBLE
            view.findViewById<CircularImageView>(R.id.iv_player_1_image).visibility = View.VISIBLE
            view.findViewById<AppCompatTextView>(R.id.tv_player_1_name).text = player1.getPlayerShortName()
            // A missing role shows as empty text instead of hiding the view.
            view.findViewById<AppCompatTextView>(R.id.tv_player_1_role).text = player1.playerRole?.name ?: ""
            AppUtils.loadImage(view.findViewById(R.id.iv_player_1_image), player1.playerImg, null, R.drawable.ic_user_placeholder, false)
        } else {
            view.findViewById<AppCompatTextView>(R.id.tv_player_1_name).visibility = View.GONE
            view.findViewById<AppCompatTextView>(R.id.tv_player_1_role).visibility = View.GONE
            view.findViewById<CircularImageView>(R.id.iv_player_1_image).visibility = View.GONE
        }
        // The marker is set outside the null check, so a recycled row always gets it updated.
        view.findViewById<View>(R.id.player_1_view).visibility = if (playerIds.contains(player1?.playerId.toString())) View.VISIBLE else View.GONE

        if (player2 != null) {
            view.findViewById<AppCompatTextView>(R.id.tv_player_2_name).visibility = View.VISIBLE
            view.findViewById<AppCompatTextView>(R.id.tv_player_2_role).visibility = View.VISIBLE
            view.findViewById<CircularImageView>(R.id.iv_player_2_image).visibility = View.VISIBLE
            view.findViewById<AppCompatTextView>(R.id.tv_player_2_name).text = player2.getPlayerShortName() ?: ""
            view.findViewById<AppCompatTextView>(R.id.tv_player_2_role).text = player2.playerRole?.name ?: ""
            AppUtils.loadImage(view.findViewById(R.id.iv_player_2_image), player2.playerImg ?: "", null, R.drawable.ic_user_placeholder, false)
        } else {
            view.findViewById<AppCompatTextView>(R.id.tv_player_2_name).visibility = View.GONE
            view.findViewById<AppCompatTextView>(R.id.tv_player_2_role).visibility = View.GONE
            view.findViewById<CircularImageView>(R.id.iv_player_2_image).visibility = View.GONE
        }
        // Follows the same marker rule as player one, with a null id turned into an empty string
        // before the lookup.
        view.findViewById<View>(R.id.player_2_view).visibility = if (playerIds.contains(player2?.playerId.orEmpty())) View.VISIBLE else View.GONE
    }

}
