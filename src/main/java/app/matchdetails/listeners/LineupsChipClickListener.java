/*
 * Passes a tap on to the lineups chip on the match detail screen by calling performClick on it.
 * The chip's own click listener and feedback then run exactly as if the chip itself had been
 * tapped.
 */
package app.matchdetails.listeners;

import android.view.View;

import com.google.android.material.chip.Chip;
import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.MatchDetailAct;

public final class LineupsChipClickListener implements View.OnClickListener {
    public final MatchDetailAct activity;

    public LineupsChipClickListener(MatchDetailAct activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MatchDetailAct activity = this.activity;
        ((Chip) activity.findCachedView(R.id.btn_lineups_out)).performClick();
    }
}
