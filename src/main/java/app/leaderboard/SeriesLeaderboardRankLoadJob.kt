/*
 * Builds the ranking for the view model's selected category. When logged in, it fetches the user's
 * own rank, then fetches the full rank list. The own rank is merged in at the top, and the result
 * is published to the view model's LiveData.
 */
package app.leaderboard

import com.tornera.fantasy.api.model.leaderboard.response.LeaderboardRank

class SeriesLeaderboardRankLoadJob(private val viewModel: SeriesLeaderboardRankViewModel) {

    suspend operator fun invoke() {

        val repo = viewModel.repo

        var myRank: LeaderboardRank? = null
        // Logged-out users get no own-rank request, so the list is shown unchanged.
        if (viewModel.prefUtil.isLoggedIn()) {
            val response = repo.getSeriesLeaderboardMyRank(viewModel.selectedCategory?.id ?: "")
            myRank = response?.myRank
        }
        myRank?.isMyRank = true

        val rankResponse = repo.getSeriesLeaderboardRank(viewModel.selectedCategory?.id ?: "")
        val rankList = rankResponse?.rankList

        if (rankList != null) {
            // The user's own rank replaces its entry in the list and is shown first
            if (myRank != null) {
                // Entries are matched by user id. For example, with [A, B, C] and an own rank for
                // B, the list becomes [B(own), A, C].
                val others = rankList.find { it.user?.id == myRank.user?.id }
                if (others != null) {
                    others.isMyRank = true
                    rankList.remove(others)
                }
                rankList.add(0, myRank)
            }

            viewModel.rankList.value?.clear()
            viewModel.rankList.value?.addAll(rankList)
            viewModel.rankList.value = viewModel.rankList.value
            // The loading flag stays true when the published list is empty.
            viewModel.loading.value = viewModel.rankList.value.isNullOrEmpty()
        }
        // When the rank list is null, the published list is left untouched and only the status
        // flag is cleared.
        viewModel.statusLiveData.value = false
    }
}
