/*
 * Turns each click into a back press on the activity that hosts a CreateContestFragment, the same
 * as the system back key.
 */
package app.matchdetail.ui;

import android.view.View;

import androidx.activity.ComponentActivity;

public final class BackPressClick implements View.OnClickListener {
    public final CreateContestFragment fragment;

    public BackPressClick(CreateContestFragment createContestFragment) {
        this.fragment = createContestFragment;
    }

    @Override
    public final void onClick(View view) {
        ComponentActivity activity = fragment.getActivity();
        // A detached fragment has no activity, so the click is then ignored.
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
