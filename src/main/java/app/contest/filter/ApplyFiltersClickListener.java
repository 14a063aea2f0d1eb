/*
 * Commits the filter sheet's choices when Apply is pressed. The three slider ranges are wrapped as
 * Filtered values, and all five filters are put in workingFilters and copied into selectedFilters.
 * The owner's FilterActionListener is then told and the sheet closes. The slider listeners fill
 * the range item lists, and contestTypeFilter and leagueTypeFilter must already be set before this
 * click.
 */
package app.contest.filter;

import android.util.Log;
import android.view.View;

import com.tornera.fantasy.api.model.enums.FilterListTypes;
import com.tornera.fantasy.api.model.home.Filtered;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ApplyFiltersClickListener implements View.OnClickListener {
    public final FilterBottomSheet fragment;

    public ApplyFiltersClickListener(FilterBottomSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FilterBottomSheet this$0 = this.fragment;
        // New Filtered objects are built on every click from whatever the range item lists hold at
        // that moment.
        this$0.entryFeeFilter = new Filtered(FilterListTypes.ENTRY, this$0.entryFeeItems);
        this$0.prizePoolFilter = new Filtered(FilterListTypes.PRIZE_POOL, this$0.prizePoolItems);
        this$0.noOfTeamsFilter = new Filtered(FilterListTypes.NUMBER_OF_TEAMS, this$0.noOfTeamsItems);
        // Both lists are emptied first so that repeated Apply clicks do not pile up duplicate
        // filters.
        this$0.selectedFilters.clear();
        this$0.workingFilters.clear();
        ArrayList<Filtered> arrayList = this$0.workingFilters;
        Filtered entry = this$0.entryFeeFilter;
        // Each null check acts as a Kotlin lateinit read: an unset filter throws
        // UninitializedPropertyAccessException, so the listener is not called and the sheet stays
        // open, though workingFilters has already been cleared.
        if (entry == null) {
            Intrinsics.throwUninitializedPropertyAccessException("entryFeeFilter");
            throw null;
        }
        arrayList.add(entry);
        Filtered noOfTeams = this$0.noOfTeamsFilter;
        if (noOfTeams == null) {
            Intrinsics.throwUninitializedPropertyAccessException("noOfTeamsFilter");
            throw null;
        }
        arrayList.add(noOfTeams);
        Filtered prizePool = this$0.prizePoolFilter;
        if (prizePool == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prizePoolFilter");
            throw null;
        }
        arrayList.add(prizePool);
        Filtered contestType = this$0.contestTypeFilter;
        if (contestType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contestTypeFilter");
            throw null;
        }
        arrayList.add(contestType);
        Filtered leagueType = this$0.leagueTypeFilter;
        if (leagueType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("leagueTypeFilter");
            throw null;
        }
        arrayList.add(leagueType);
        // selectedFilters ends with exactly five entries, in this order: entry fee, teams, prize
        // pool, contest type, league type.
        this$0.selectedFilters.addAll(this$0.workingFilters);
        Log.e("SELECTED LIST", "clickListener: " + this$0.selectedFilters);
        FilterBottomSheet.FilterActionListener filterActionListener = this$0.filterListener;
        if (filterActionListener != null) {
            filterActionListener.onFilterApplied();
        }
        // The listener runs before dismiss, so it reads selectedFilters before the sheet closes.
        this$0.dismiss();
    }
}
