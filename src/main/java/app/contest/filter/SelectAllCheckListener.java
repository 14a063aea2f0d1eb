/*
 * Drives the select-all checkbox on the team picker. Its label switches between a deselect prompt
 * and a select-all prompt that shows maxEntries. When the adapter allows multiple selection,
 * checking it selects every team not already joined; unchecking it clears the selection in any
 * mode.
 */
package app.contest.filter;

import android.widget.CompoundButton;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.match_details.MyTeamModel;

import app.teampicker.adapter.TeamPickerAdapter;

public final class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final TeamPickerFragment fragment;

    public SelectAllCheckListener(TeamPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        TeamPickerFragment this$0 = this.fragment;
        ((MaterialCheckBox) this$0.findCachedView(R.id.rb_select_all)).setText(((MaterialCheckBox) this$0.findCachedView(R.id.rb_select_all)).isChecked() ? this$0.getString(R.string.deselect_all) : this$0.getString(R.string.select_all_with_value, String.valueOf(this$0.getMaxEntries())));
        // If multiSelect is off, checking changes only the label and leaves the selection as it
        // is.
        if (isChecked) {
            TeamPickerAdapter viewModel = this$0.getViewModel();
            if (viewModel.multiSelect) {
                // The selection is rebuilt from scratch, so with five teams of which two have
                // already joined, three end up selected.
                viewModel.selectedTeams.clear();
                // Select every team that has not already joined
                for (MyTeamModel myTeam : viewModel.myTeams) {
                    // Joined ids are held as strings, so the team id is converted before lookup.
                    // Select-all ignores maxEntries; the confirm button enforces it.
                    if (!viewModel.joinedTeamIds.contains(String.valueOf(myTeam.getTeamId()))) {
                        viewModel.selectedTeams.add(myTeam);
                    }
                }
                viewModel.notifyDataSetChanged();
                viewModel.itemSelectListener.onSelectionChanged();
                return;
            }
            return;
        }
        // Unchecking clears every selection even when multiSelect is off.
        TeamPickerAdapter viewModel = this$0.getViewModel();
        viewModel.selectedTeams.clear();
        viewModel.notifyDataSetChanged();
        viewModel.itemSelectListener.onSelectionChanged();
    }
}
