package app.leaderboard

class SeriesListLoad(private val viewModel: SeriesLeaderboardViewModel) {

    suspend operator fun invoke() {

        val repo = viewModel.repo

        val response = repo.getSeriesLeaderboardList(viewModel.gameCategory)

        // A failed response clears both the series and the names.
        val seriesList = response?.seriesList ?: emptyList()
        viewModel.seriesList.d()?.clear()
        viewModel.seriesList.d()?.addAll(seriesList)
        viewModel.seriesList.k(viewModel.seriesList.d())

        viewModel.seriesNames.d()?.clear()
        // A missing name becomes an empty string, so names stay aligned with seriesList by index.
        viewModel.seriesNames.d()?.addAll(seriesList.map { it.seriesName ?: "" })
        viewModel.seriesNames.k(viewModel.seriesNames.d())
        viewModel.loading.j(false)
    }
}
