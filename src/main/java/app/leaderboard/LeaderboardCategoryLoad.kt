/*
 * Loads the categories of one leaderboard series from the repository into a shared LiveData list,
 * then clears the view model's status flag.
 */
package app.leaderboard

import com.tornera.fantasy.api.model.leaderboard.response.LeaderboardCategory
import com.tornera.fantasy.api.model.leaderboard.response.LeaderboardSeries
import androidx.lifecycle.MutableLiveData

class LeaderboardCategoryLoad(
    private val viewModel: SeriesLeaderboardViewModel,
    private val series: LeaderboardSeries,
    private val categories: MutableLiveData<ArrayList<LeaderboardCategory>>
) {

    suspend operator fun invoke() {

        val repo = viewModel.repo

        // A null series id is sent as an empty string.
        val response = repo.getSeriesLeaderboardDetail(series.id ?: "")

        // The existing list is refilled in place. Assigning the same instance back makes observers
        // fire. If the LiveData holds null, nothing is added and null is reassigned.
        categories.value?.clear()
        categories.value?.addAll(response?.categoryList ?: emptyList())
        categories.value = categories.value

        // The status flag is cleared even when the response is null.
        viewModel.statusLiveData.value = false
    }
}
