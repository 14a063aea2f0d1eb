/*
 * Lets a view in JoinPrivateLeagueFrag act as a back button: each click calls onBackPressed on the
 * activity holding the fragment.
 */
package app.matchdetail.ui;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.tornera.fantasy.main.dashboard.matchdetails.fragments.JoinPrivateLeagueFrag;

public final class BackPressJoinLeagueClick implements View.OnClickListener {
    public final JoinPrivateLeagueFrag fragment;

    public BackPressJoinLeagueClick(JoinPrivateLeagueFrag joinPrivateLeagueFrag) {
        this.fragment = joinPrivateLeagueFrag;
    }

    @Override
    public final void onClick(View view) {
        ComponentActivity activity = fragment.getActivity();
        // A click that arrives after the fragment is detached finds no activity and does nothing.
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
