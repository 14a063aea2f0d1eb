/*
 * Sends the user from JoinPrivateLeagueFrag to KYCVerificationAct when the dialog button is
 * pressed, passing whether the stored profile is filled as the isProfileFilled extra.
 */
package app.matchdetail.ui;

import android.content.DialogInterface;

import androidx.core.os.BundleKt;

import com.tornera.fantasy.main.dashboard.matchdetails.fragments.JoinPrivateLeagueFrag;
import com.tornera.fantasy.main.dashboard.profile.activity.KYCVerificationAct;
import kotlin.Pair;

public final class KycDialogOkListener implements DialogInterface.OnClickListener {
    public final JoinPrivateLeagueFrag fragment;

    public KycDialogOkListener(JoinPrivateLeagueFrag joinPrivateLeagueFrag) {
        this.fragment = joinPrivateLeagueFrag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Preferences are read on each click, so the extra reflects the profile state at that
        // moment.
        fragment.startActivity2(KYCVerificationAct.class,
                BundleKt.bundleOf(new Pair<>("isProfileFilled", fragment.getPreferences().isProfileFilled())), null,
                true, false);
    }
}
