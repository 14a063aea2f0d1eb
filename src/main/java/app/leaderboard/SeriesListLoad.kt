/*
 * Fetches the series for the view model's game category. It refills both the series list and the
 * matching names list in place, then ends loading.
 */
package app.leaderboard

class SeriesListLoad(private val viewModel: SeriesLeaderboardViewModel) {

    suspend operator fun invoke() {

        val repo = viewModel.repo

        val response = repo.getSeriesLeaderboardList(viewModel.gameCategory)

        val seriesList = response?.seriesList ?: emptyList()
        viewModel.seriesList.value?.clear()
        viewModel.seriesList.value?.addAll(seriesList)
        viewModel.seriesList.value = viewModel.seriesList.value

        viewModel.seriesNames.value?.clear()
        // A missing name becomes an empty string, so each name keeps the same index as its series.
        viewModel.seriesNames.value?.addAll(seriesList.map { it.seriesName ?: "" })
        viewModel.seriesNames.value = viewModel.seriesNames.value
        viewModel.loading.value = false
    }
}
