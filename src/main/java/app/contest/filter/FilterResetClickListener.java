/*
 * Resets every control in the filter bottom sheet. The working and per-category item lists are
 * emptied, the three range sliders go back to their defaults and are relabelled, and the applied
 * selection is cleared. Any registered listener is told, then the options in all five option lists
 * are deselected and the option lists are redrawn. Unlike Apply, this leaves the sheet open.
 */
package app.contest.filter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.RangeSlider;
import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.home.FilterOptions;

import java.util.ArrayList;

import app.util.AppUtils;
import kotlin.Unit;

public final class FilterResetClickListener implements View.OnClickListener {
    public final FilterBottomSheet fragment;

    public FilterResetClickListener(FilterBottomSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FilterBottomSheet this$0 = this.fragment;
        Unit unit = Unit.INSTANCE;
        // workingFilters and the five category item lists are emptied, so a later Apply starts
        // from empty category lists unless the sliders or options fill them again.
        this$0.workingFilters.clear();
        this$0.contestTypeItems.clear();
        this$0.noOfTeamsItems.clear();
        this$0.prizePoolItems.clear();
        this$0.entryFeeItems.clear();
        this$0.leagueTypeItems.clear();
        ((RangeSlider) this$0.findCachedView(R.id.slider_entry_fee)).setValues(java.util.Arrays.asList(Float.valueOf(0.0f), Float.valueOf(25.0f)));
        ((RangeSlider) this$0.findCachedView(R.id.slider_no_of_teams)).setValues(java.util.Arrays.asList(Float.valueOf(1.0f), Float.valueOf(100.0f)));
        ((RangeSlider) this$0.findCachedView(R.id.slider_prize_pool)).setValues(java.util.Arrays.asList(Float.valueOf(1.0f), Float.valueOf(5000000.0f)));
        // Slider defaults are entry fee 0 to 25, teams 1 to 100 and prize pool 1 to 5,000,000.
        // Labels are refreshed after the values are set so they show these defaults.
        this$0.initRangeLabels();
        // This also drops the applied set, so the listener is told, as Apply tells it.
        this$0.selectedFilters.clear();
        // The listener is optional, and the reset still clears local state without it. It is
        // called before the options below are deselected, so at that point the option flags still
        // show the old choices.
        if (this$0.filterListener != null) {
            this$0.filterListener.onFilterApplied();
        }
        // Each loop walks one option list and clears its selected flag; the Unit values collected
        // alongside carry no data.
        Iterable<FilterOptions> entryFeeOptions = this$0.entryFeeOptions;
        ArrayList<Unit> entryFeeResults = new ArrayList<>();
        for (FilterOptions option : entryFeeOptions) {
            option.setSelected(false);
            entryFeeResults.add(unit);
        }
        Iterable<FilterOptions> noOfTeamsOptions = this$0.noOfTeamsOptions;
        ArrayList<Unit> noOfTeamsResults = new ArrayList<>();
        for (FilterOptions option : noOfTeamsOptions) {
            option.setSelected(false);
            noOfTeamsResults.add(unit);
        }
        Iterable<FilterOptions> prizePoolOptions = this$0.prizePoolOptions;
        ArrayList<Unit> prizePoolResults = new ArrayList<>();
        for (FilterOptions option : prizePoolOptions) {
            option.setSelected(false);
            prizePoolResults.add(unit);
        }
        Iterable<FilterOptions> contestTypeOptions = this$0.contestTypeOptions;
        ArrayList<Unit> contestTypeResults = new ArrayList<>();
        for (FilterOptions option : contestTypeOptions) {
            option.setSelected(false);
            contestTypeResults.add(unit);
        }
        Iterable<FilterOptions> leagueTypeOptions = this$0.leagueTypeOptions;
        ArrayList<Unit> leagueTypeResults = new ArrayList<>();
        for (FilterOptions option : leagueTypeOptions) {
            option.setSelected(false);
            leagueTypeResults.add(unit);
        }
        // Each adapter is null-checked because a RecyclerView with no adapter returns null;
        // notifyDataSetChanged makes the cleared flags visible.
        RecyclerView.Adapter entryFeeAdapter = ((RecyclerView) this$0.findCachedView(R.id.rv_entry_fee_filter)).getAdapter();
        if (entryFeeAdapter != null) {
            entryFeeAdapter.notifyDataSetChanged();
        }
        RecyclerView.Adapter noOfTeamsAdapter = ((RecyclerView) this$0.findCachedView(R.id.rv_no_of_teams)).getAdapter();
        if (noOfTeamsAdapter != null) {
            noOfTeamsAdapter.notifyDataSetChanged();
        }
        RecyclerView.Adapter prizePoolAdapter = ((RecyclerView) this$0.findCachedView(R.id.rv_prize_pool)).getAdapter();
        if (prizePoolAdapter != null) {
            prizePoolAdapter.notifyDataSetChanged();
        }
        RecyclerView.Adapter contestTypeAdapter = ((RecyclerView) this$0.findCachedView(R.id.rv_contest_type)).getAdapter();
        if (contestTypeAdapter != null) {
            contestTypeAdapter.notifyDataSetChanged();
        }
        RecyclerView.Adapter filterAdapter = ((RecyclerView) this$0.findCachedView(R.id.rv_filter)).getAdapter();
        if (filterAdapter != null) {
            filterAdapter.notifyDataSetChanged();
        }

    }
}
