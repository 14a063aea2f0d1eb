/*
 * On every toggle of the watched button, cancels the CreateContestFragment's pending entry-fee
 * request, if any. It then starts the fragment's timer with 1000 ms. The checked value passed in
 * is not read.
 */
package app.matchdetail.ui;

import android.widget.CompoundButton;

import com.tornera.fantasy.api.model.private_league.response.ResCalculateEntryFee;

import retrofit2.Call;

public final class EntryFeeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final CreateContestFragment fragment;

    public EntryFeeCheckedListener(CreateContestFragment createContestFragment) {
        this.fragment = createContestFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        CreateContestFragment createContestFragment = this.fragment;
        Call<ResCalculateEntryFee> call = createContestFragment.feeCall;
        // Cancelling first stops a reply to the earlier request from being delivered as a success.
        if (call != null) {
            call.cancel();
        }
        createContestFragment.startTimer(1000L);
    }
}
