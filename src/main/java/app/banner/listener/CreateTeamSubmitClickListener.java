/*
 * Drives the create-team next/submit button. While the role pager's current item is below its
 * child count minus one, a click only advances one page. On the last page it checks that the
 * selected count equals the contest team size and that no role in playerRolesLiveData is below its
 * minimum, and shows an error message on the first failure. When both checks pass it adds the role
 * list, credit text and four counts to the intent's extras and opens CreateTeamAct2 for a result.
 */
package app.banner.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.AppUtils;

import com.tornera.fantasy.EventProperty;
import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.match_details.PlayerRoleModel;
import com.tornera.fantasy.helper.custom.CustomViewPager;
import com.tornera.fantasy.main.PlayerRoles;
import com.tornera.fantasy.main.create_team.CreateTeamAct2;
import com.tornera.fantasy.main.dashboard.home.activity.CreateTeamsAct;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class CreateTeamSubmitClickListener implements View.OnClickListener {
    public final CreateTeamsAct activity;

    public CreateTeamSubmitClickListener(CreateTeamsAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CreateTeamsAct activity = this.activity;

        // move to the next role page until the last one is reached
        if (((CustomViewPager) activity.findCachedView(R.id.vp_create_team)).getCurrentItem() < ((CustomViewPager) activity.findCachedView(R.id.vp_create_team)).getChildCount() - 1) {
            ((CustomViewPager) activity.findCachedView(R.id.vp_create_team)).setCurrentItem(((CustomViewPager) activity.findCachedView(R.id.vp_create_team)).getCurrentItem() + 1);
        } else {
            // The team size is checked first: with teamSize 11 and 8 selected, valid is false and
            // the else branch reports 11 - 8 = 3 players still needed; role minimums are checked
            // only when the count matches.
            boolean valid = activity.selectedCount == activity.getContestConfig().teamSize;
            if (valid) {
                ArrayList<PlayerRoleModel> list = (ArrayList)activity.playerRolesLiveData.getValue();
                // A null or empty role list skips the minimum checks and leaves the team valid.
                if (list != null) {
                    if (!list.isEmpty()) {
                        ArrayList<PlayerRoleModel> roles = (ArrayList)activity.playerRolesLiveData.getValue();
                        Objects.requireNonNull(roles);
                        Iterator roleIterator = roles.iterator();

                        while(roleIterator.hasNext()) {
                            PlayerRoleModel element = (PlayerRoleModel) roleIterator.next();
                            // Roles without a name are not checked and keep valid true.
                            if (element.getRoleName() != null) {
                                PlayerRoles type = element.getRoleName();
                                Objects.requireNonNull(type);
                                ArrayList<PlayerRoleModel> availVar = (ArrayList)activity.playerRolesLiveData.getValue();

                                PlayerRoleModel filter = null;
                                if (availVar == null) {
                                    availVar = new ArrayList<>();
                                }

                                // first role entry with the same role name
                                Iterator availIterator = availVar.iterator();
                                // Role names are compared with ==, so a match needs the identical
                                // PlayerRoles reference; filter stays null when nothing matches.
                                while(true){
                                    if(availIterator.hasNext()){
                                        Object element1 = availIterator.next();
                                        if(((PlayerRoleModel)element1).getRoleName()== type){
                                            filter = (PlayerRoleModel)element1;
                                            break;
                                        }
                                    }else{
                                        break;
                                    }
                                }

                                Boolean result = null;
                                if (filter != null) {
                                    result = filter.isBelowMinimum();
                                }

                                // A missing match or a null isBelowMinimum value throws
                                // NullPointerException here rather than skipping the role.
                                Objects.requireNonNull(result);

                                boolean rolePasses = true;
                                if (result) {
                                    Integer minPlayer = filter.getMinPlayer();
                                    // A null minimum is shown as 0 in the message, which also
                                    // includes the role's full name resolved against the activity.
                                    String message = activity.getString(R.string.message_must_select_minimum_players, minPlayer != null ? minPlayer : 0, filter.getPlayerRoleFullName(activity));
                                    activity.showErrorMessage(message);
                                    rolePasses = false;
                                }

                                // The first failing role stops the loop, so only one minimum error
                                // is shown per click.
                                if (!rolePasses) {
                                    valid = false;
                                    break;
                                }
                            } else {
                                valid = true;
                            }
                        }
                    } else {
                        valid = true;
                    }
                } else {
                    valid = true;
                }
            } else {
                String msg = activity.getString(R.string.message_select_player_to_complete_team, activity.getContestConfig().teamSize - activity.selectedCount);
                activity.showErrorMessage(msg);
            }

            // valid is true here only when the count matched and no checked role was below its
            // minimum.
            if (valid) {
                // When the launching intent carried no extras the bundle is null, none of the
                // values below are added and null is passed to openActivityForResult.
                Bundle bundle = activity.getIntent().getExtras();
                if (bundle != null) {
                    // Keys 17 and 85 carry the role list and the credit text as currently shown in
                    // txt_credit_count.
                    bundle.putSerializable("17", activity.playerRolesLiveData.getValue());
                }

                if (bundle != null) {
                    bundle.putString("85", ((AppCompatTextView)activity.findCachedView(R.id.txt_credit_count)).getText().toString());
                }

                if (bundle != null) {
                    // The event-property keys receive, in order, tabCount, maxPlayers, minPlayers
                    // and teamSize, each converted with String.valueOf.
                    bundle.putString(EventProperty.WK_COUNT.getValue(), String.valueOf(activity.tabCount));
                }

                if (bundle != null) {
                    bundle.putString(EventProperty.ALL_ROUNDER_COUNT.getValue(), String.valueOf(activity.maxPlayers));
                }

                if (bundle != null) {
                    bundle.putString(EventProperty.BATSMAN_COUNT.getValue(), String.valueOf(activity.minPlayers));
                }

                if (bundle != null) {
                    bundle.putString(EventProperty.BOWLER_COUNT.getValue(), String.valueOf(activity.teamSize));
                }

                // Request code 109 identifies the result from CreateTeamAct2;
                // FLAG_ACTIVITY_CLEAR_TOP is wrapped by AppUtils.toIdList before being passed.
                activity.openActivityForResult(CreateTeamAct2.class, 109, bundle, AppUtils.toIdList(Intent.FLAG_ACTIVITY_CLEAR_TOP), true, false);
            }
        }

    }
}
