/*
 * Sets the role icon on a player-role list row from the activity's game category, the row's role
 * code and its selection flag. A selected role gets that role's active icon as the image, and an
 * unselected one gets the shared inactive icon as the background. Category and role codes are
 * matched as exact strings, so any other value leaves the row's icon as it was.
 */
package app.banner.listener

import androidx.recyclerview.widget.RecyclerView
import android.widget.ImageView
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.match_details.DummyPlayerRoleModel
import com.tornera.fantasy.main.dashboard.home.activity.CreateTeamsAct
import androidx.core.content.ContextCompat

/**
 * Holds the activity so that each bind can read its gameCategory; the arguments come in the order
 * holder, position, item.
 */
class PlayerRoleBinder(val activity: CreateTeamsAct): (RecyclerView.ViewHolder, Int, DummyPlayerRoleModel) -> Unit {
  override fun invoke(holder: RecyclerView.ViewHolder, position: Int, item: DummyPlayerRoleModel) {
    val itemView = holder.itemView
    // Only "CRICKET" and "FOOTBALL" are handled, so for any other category value no branch runs
    // and the icon stays untouched.
    when (activity.gameCategory) {
      "CRICKET" -> {
        when (item.PlayerRole) {
          "BATS" -> {
            // Selected rows write the ImageView's image layer, while unselected rows write its
            // background layer, so the two branches set different properties of the same view.
            if (item.isPlayerSelected)
              // The second findViewById runs on the ImageView itself, and a View whose own id
              // matches returns itself, so both calls give the same view.
              itemView.findViewById<ImageView>(R.id.iv_player_role_icon).findViewById<ImageView>(R.id.iv_player_role_icon).setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_bats_active))
            else
              itemView.findViewById<ImageView>(R.id.iv_player_role_icon).findViewById<ImageView>(R.id.iv_player_role_icon).setBackgroundResource(R.drawable.ic_role_un_active)
          }

          "BWL" -> {
            if (item.isPlayerSelected)
              itemView.findViewById<ImageView>(R.id.iv_player_role_icon).findViewById<ImageView>(R.id.iv_player_role_icon).setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_bowl_active))
            else
              itemView.findViewById<ImageView>(R.id.iv_player_role_icon).findViewById<ImageView>(R.id.iv_player_role_icon).setBackgroundResource(R.drawable.ic_role_un_active)
          }

          "ALLR" -> {
            if (item.isPlayerSelected)
              itemView.findViewById<ImageView>(R.id.iv_player_role_icon).findViewById<ImageView>(R.id.iv_player_role_icon).setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_allr_active))
            else
              itemView.findViewById<ImageView>(R.id.iv_player_role_icon).findViewById<ImageView>(R.id.iv_player_role_icon).setBackgroundResource(R.drawable.ic_role_un_active)
          }

          "WK" -> {
            if (item.isPlayerSelected)
              // The WK branch looks up the icon only once, and it reaches the same ImageView as
              // the chained lookups in the other branches.
              itemView.findViewById<ImageView>(R.id.iv_player_role_icon).setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_wk_active))
            else
              itemView.findViewById<ImageView>(R.id.iv_player_role_icon).setBackgroundResource(R.drawable.ic_role_un_active)
          }
        }
      }
      "FOOTBALL" -> {
        // Football has its own role codes (GK, DEF, MID, FWD), so a cricket code such as "WK"
        // matches nothing here and changes nothing.
        when (item.PlayerRole) {
          "GK" -> {
            if (item.isPlayerSelected)
              // Football's active icons are ic_gk, ic_def, ic_mid and ic_fwd, while unselected
              // rows use the same ic_role_un_active background as cricket.
              itemView.findViewById<ImageView>(R.id.iv_player_role_icon).findViewById<ImageView>(R.id.iv_player_role_icon).setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_gk))
            else
              itemView.findViewById<ImageView>(R.id.iv_player_role_icon).findViewById<ImageView>(R.id.iv_player_role_icon).setBackgroundResource(R.drawable.ic_role_un_active)
          }

          "DEF" -> {
            if (item.isPlayerSelected)
              itemView.findViewById<ImageView>(R.id.iv_player_role_icon).findViewById<ImageView>(R.id.iv_player_role_icon).setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_def))
            else
              itemView.findViewById<ImageView>(R.id.iv_player_role_icon).findViewById<ImageView>(R.id.iv_player_role_icon).setBackgroundResource(R.drawable.ic_role_un_active)
          }

          "MID" -> {
            if (item.isPlayerSelected)
              itemView.findViewById<ImageView>(R.id.iv_player_role_icon).findViewById<ImageView>(R.id.iv_player_role_icon).setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_mid))
            else
              itemView.findViewById<ImageView>(R.id.iv_player_role_icon).findViewById<ImageView>(R.id.iv_player_role_icon).setBackgroundResource(R.drawable.ic_role_un_active)
          }

          "FWD" -> {
            if (item.isPlayerSelected)
              itemView.findViewById<ImageView>(R.id.iv_player_role_icon).findViewById<ImageView>(R.id.iv_player_role_icon).setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_fwd))
            else
              itemView.findViewById<ImageView>(R.id.iv_player_role_icon).findViewById<ImageView>(R.id.iv_player_role_icon).setBackgroundResource(R.drawable.ic_role_un_active)
          }
        }
      }
    }
  }
}
