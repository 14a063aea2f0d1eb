/*
 * Fills one row of a fantasy-team list from a MyTeamModel, and its visible layout changes with the
 * sport name given to the holder. The init block runs once per holder: it sets the root
 * background, shows or hides the extra role column for the sport, then calls the subclass's
 * initViews. bindTeam is then called for each item. It fills the team title, captain and
 * vice-captain, the player count for each side and one title-and-count pair per role. Only the
 * sports named in the when branches get role text.
 */
package app.teampicker.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.network3.formatNumberString
import app.util.loadImage
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.match_details.MyTeamModel
import com.tornera.fantasy.api.model.match_details.getPlayerShortName
import com.tornera.fantasy.helper.custom.CircularImageView
import com.tornera.fantasy.main.PlayerRoles

/**
 * gameCategory is fixed for the holder's lifetime, so a holder built for one sport must only be
 * bound to teams of that sport. The init layout and the bindTeam branch both read it.
 */
abstract class MyTeamViewHolder(view: View, val gameCategory: String) : RecyclerView.ViewHolder(view){

    /**
     * The string is matched exactly and is case-sensitive. An unknown category falls to resource
     * 0, which the Android View API treats as removing the background.
     */
    init {
        // Background colour depends on the sport
        view.findViewById<ConstraintLayout>(R.id.root).setBackgroundResource(
            when (gameCategory) {
                "BASEBALL" -> R.color.text_inverted
                "KABADDI" -> R.color.bg_kabbadi
                "FOOTBALL" -> R.color.text_inverted
                "BASKETBALL" -> R.color.bg_basketball
                "CRICKET" -> R.color.text_inverted
                else -> 0
            }
        )

        // Basketball has five roles, so the fifth column is made visible. Kabaddi has three, so
        // the fourth column is hidden. Every other sport keeps whatever visibility the layout file
        // declares.
        if(gameCategory == "BASKETBALL")
            view.findViewById<LinearLayout>(R.id.ll_role_5).visibility = View.VISIBLE
        else if(gameCategory == "KABADDI")
            view.findViewById<LinearLayout>(R.id.ll_role_4).visibility = View.GONE

        // initViews runs last, after the background and column visibility are set, so a subclass
        // sees the layout already adjusted.
        initViews(view)
    }

    abstract fun initViews(holder: View)

    /**
     * A null teamName leaves the title view untouched rather than clearing it.
     */
    @SuppressLint("SetTextI18n")
    fun bindTeam(holder: View,data: MyTeamModel){

        data.teamName?.let {
            holder.findViewById<AppCompatTextView>(R.id.tv_team_title).text = it
        }


        // The two sides start as an empty string with count 0. With an empty playerList the loop
        // body never runs and playerList[0] is never read, so both rows show " (0)".
        var team1: String? = ""
        var team2: String? = ""
        var team1_selectectd_player = 0
        var team2_selectectd_player = 0

        // Each player is compared with the first player's team id. Players on the first player's
        // team go to team2, and all others go to team1. Each name is overwritten on every match,
        // so it ends as the last matching player's short name. Example: 11 players, 6 on the first
        // player's team A and 5 on team B, gives team1 = "B" (5) and team2 = "A" (6).
        data.playerList.forEach {
            if(data.playerList[0].team?.iTeamId != it.team?.iTeamId){
                team1_selectectd_player += 1
                team1 =  it.team?.sShortName

            }else{
                team2_selectectd_player += 1
                team2 =  it.team?.sShortName

            }


        }


        // find returns the first player flagged with 1, or null if none is. Only the flag value 1
        // counts.
        val captain = data.playerList.find { it.captain == 1 }
        val viceCaptain = data.playerList.find { it.viceCaptain == 1 }



        // With no captain or vice-captain the name text is set to null. The image call still runs
        // with a null URL and the placeholder drawable.
        holder.findViewById<AppCompatTextView>(R.id.txt_captain_name).text = captain?.getPlayerShortName()
        holder.findViewById<CircularImageView>(R.id.iv_captain).loadImage(captain?.playerImg, placeholder = R.drawable.ic_player_place_holder)
        holder.findViewById<AppCompatTextView>(R.id.txt_vice_captain_name).text = viceCaptain?.getPlayerShortName()
        holder.findViewById<CircularImageView>(R.id.iv_vice_captain).loadImage(viceCaptain?.playerImg, placeholder = R.drawable.ic_player_place_holder)

        // A null short name from the team object is interpolated by Kotlin as the literal text
        // "null".
        holder.findViewById<AppCompatTextView>(R.id.team_player_count).text = "$team1 ($team1_selectectd_player)"
        holder.findViewById<AppCompatTextView>(R.id.team_player_count_2).text = "$team2 ($team2_selectectd_player)"



        // Each branch reuses the same view ids in a fixed order, role 1 through role 4 (role 5 for
        // basketball). The ids named wk, bat, all_rounder and bowl hold whichever role that sport
        // puts in that slot. A category with no branch leaves all role views as they were.
        when(gameCategory){

            "CRICKET" ->{
                // The title is the enum name of the role, taken from the first player who has it.
                // If nobody has that role, the title is set to null and shows empty. The count is
                // 0 in that case.
                holder.findViewById<TextView>(R.id.tv_title_role_1).text = data.playerList.find { it.playerRole == PlayerRoles.WK }?.playerRole?.name
                // Only cricket wraps the role counts in parentheses. The other sports set the bare
                // formatted number.
                holder.findViewById<TextView>(R.id.tv_wk_count).text = "(" + data.playerList.count { it.playerRole == PlayerRoles.WK}.toString().formatNumberString() + ")"
                holder.findViewById<TextView>(R.id.tv_title_role_2).text = data.playerList.find { it.playerRole == PlayerRoles.BATS }?.playerRole?.name
                holder.findViewById<TextView>(R.id.tv_bat_count).text = "(" + data.playerList.count { it.playerRole == PlayerRoles.BATS}.toString().formatNumberString() + ")"
                holder.findViewById<TextView>(R.id.tv_title_role_3).text = data.playerList.find { it.playerRole == PlayerRoles.ALLR }?.playerRole?.name
                holder.findViewById<TextView>(R.id.tv_all_rounder_count).text = "(" + data.playerList.count { it.playerRole == PlayerRoles.ALLR }.toString().formatNumberString() + ")"
                holder.findViewById<TextView>(R.id.tv_title_role_4).text = data.playerList.find { it.playerRole == PlayerRoles.BWL }?.playerRole?.name
                holder.findViewById<TextView>(R.id.tv_bowl_count).text = "(" + data.playerList.count { it.playerRole == PlayerRoles.BWL}.toString().formatNumberString() + ")"
            }

            "FOOTBALL" ->{
                holder.findViewById<TextView>(R.id.tv_title_role_1).text = data.playerList.find { it.playerRole == PlayerRoles.GK }?.playerRole?.name
                holder.findViewById<TextView>(R.id.tv_wk_count).text = data.playerList.count { it.playerRole == PlayerRoles.GK}.toString().formatNumberString()
                holder.findViewById<TextView>(R.id.tv_title_role_2).text = data.playerList.find { it.playerRole == PlayerRoles.DEF }?.playerRole?.name
                holder.findViewById<TextView>(R.id.tv_bat_count).text = data.playerList.count { it.playerRole == PlayerRoles.DEF}.toString().formatNumberString()
                holder.findViewById<TextView>(R.id.tv_title_role_3).text = data.playerList.find { it.playerRole == PlayerRoles.MID }?.playerRole?.name
                holder.findViewById<TextView>(R.id.tv_all_rounder_count).text = data.playerList.count { it.playerRole == PlayerRoles.MID}.toString().formatNumberString()
                holder.findViewById<TextView>(R.id.tv_title_role_4).text = data.playerList.find { it.playerRole == PlayerRoles.FWD }?.playerRole?.name
                holder.findViewById<TextView>(R.id.tv_bowl_count).text = data.playerList.count { it.playerRole == PlayerRoles.FWD}.toString().formatNumberString()
            }

            "BASKETBALL" ->{
                // Basketball is the only branch that writes the fifth slot, tv_title_role_5 and
                // tv_5. This pairs with init making ll_role_5 visible.
                holder.findViewById<TextView>(R.id.tv_title_role_1).text = data.playerList.find { it.playerRole == PlayerRoles.C }?.playerRole?.name
                holder.findViewById<TextView>(R.id.tv_wk_count).text = data.playerList.count { it.playerRole == PlayerRoles.C}.toString().formatNumberString()
                holder.findViewById<TextView>(R.id.tv_title_role_2).text = data.playerList.find { it.playerRole == PlayerRoles.PF }?.playerRole?.name
                holder.findViewById<TextView>(R.id.tv_bat_count).text = data.playerList.count { it.playerRole == PlayerRoles.PF}.toString().formatNumberString()
                holder.findViewById<TextView>(R.id.tv_title_role_3).text = data.playerList.find { it.playerRole == PlayerRoles.PG }?.playerRole?.name
                holder.findViewById<TextView>(R.id.tv_all_rounder_count).text = data.playerList.count { it.playerRole == PlayerRoles.PG}.toString().formatNumberString()
                holder.findViewById<TextView>(R.id.tv_title_role_4).text = data.playerList.find { it.playerRole == PlayerRoles.SF }?.playerRole?.name
                holder.findViewById<TextView>(R.id.tv_bowl_count).text = data.playerList.count { it.playerRole == PlayerRoles.SF}.toString().formatNumberString()
                holder.findViewById<TextView>(R.id.tv_title_role_5).text = data.playerList.find { it.playerRole == PlayerRoles.SG }?.playerRole?.name
                holder.findViewById<TextView>(R.id.tv_5).text = data.playerList.count { it.playerRole == PlayerRoles.SG}.toString().formatNumberString()
            }

            "KABADDI" ->{

                // Kabaddi fills three slots, and slot 4 is hidden in init. DEF and ALLR sit in the
                // first two slots here, unlike their positions in football and cricket.
                holder.findViewById<TextView>(R.id.tv_title_role_1).text = data.playerList.find { it.playerRole == PlayerRoles.DEF }?.playerRole?.name
                holder.findViewById<TextView>(R.id.tv_wk_count).text = data.playerList.count { it.playerRole == PlayerRoles.DEF}.toString().formatNumberString()
                holder.findViewById<TextView>(R.id.tv_title_role_2).text = data.playerList.find { it.playerRole == PlayerRoles.ALLR }?.playerRole?.name
                holder.findViewById<TextView>(R.id.tv_bat_count).text = data.playerList.count { it.playerRole == PlayerRoles.ALLR}.toString().formatNumberString()
                holder.findViewById<TextView>(R.id.tv_title_role_3).text = data.playerList.find { it.playerRole == PlayerRoles.RAID }?.playerRole?.name
                holder.findViewById<TextView>(R.id.tv_all_rounder_count).text = data.playerList.count { it.playerRole == PlayerRoles.RAID }.toString().formatNumberString()
            }

            "BASEBALL" ->{
                // Baseball fills four slots, in the order IF, OF, P, CT.
                holder.findViewById<TextView>(R.id.tv_title_role_1).text = data.playerList.find { it.playerRole == PlayerRoles.IF }?.playerRole?.name
                holder.findViewById<TextView>(R.id.tv_wk_count).text = data.playerList.count { it.playerRole == PlayerRoles.IF}.toString().formatNumberString()
                holder.findViewById<TextView>(R.id.tv_title_role_2).text = data.playerList.find { it.playerRole == PlayerRoles.OF }?.playerRole?.name
                holder.findViewById<TextView>(R.id.tv_bat_count).text = data.playerList.count { it.playerRole == PlayerRoles.OF}.toString().formatNumberString()
                holder.findViewById<TextView>(R.id.tv_title_role_3).text = data.playerList.find { it.playerRole == PlayerRoles.P }?.playerRole?.name
                holder.findViewById<TextView>(R.id.tv_all_rounder_count).text = data.playerList.count { it.playerRole == PlayerRoles.P }.toString().formatNumberString()
                holder.findViewById<TextView>(R.id.tv_title_role_4).text = data.playerList.find { it.playerRole == PlayerRoles.CT }?.playerRole?.name
                holder.findViewById<TextView>(R.id.tv_bowl_count).text = data.playerList.count { it.playerRole == PlayerRoles.CT}.toString().formatNumberString()

            }

        }
    }

}
