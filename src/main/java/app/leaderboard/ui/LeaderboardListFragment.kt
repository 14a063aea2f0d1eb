/*
 * Lists leaderboard series for one game category, and each row expands into its leaderboard
 * categories. refreshData reads the category from the arguments, connects the view model's
 * LiveData to observer classes, starts SeriesListLoad and binds the series rows through an
 * ItemAdapter. toggleCategories opens or closes a row's nested list and loads the categories
 * through LeaderboardCategoryLoad when the row has none yet. Category taps go to
 * LeaderboardDetailAct or SeriesLeaderboardAct. The observers and the category load share the view
 * model.
 */
package app.leaderboard.ui

import android.os.Bundle
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment2
import app.base.ItemAdapter
import app.leaderboard.LeaderboardCategoryLoad
import app.leaderboard.SeriesLeaderboardViewModel
import app.leaderboard.SeriesListLoad
import app.util.AppUtils
import com.tornera.fantasy.Event
import com.tornera.fantasy.EventProperty
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.leaderboard.response.LeaderboardCategory
import com.tornera.fantasy.api.model.leaderboard.response.LeaderboardSeries
import com.tornera.fantasy.main.dashboard.leaderboard.activity.LeaderboardDetailAct
import com.tornera.fantasy.main.dashboard.leaderboard.activity.SeriesLeaderboardAct
import kotlinx.coroutines.launch
import leaderboard.adapter.LeaderboardCategoryAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

@Suppress("unused")
class LeaderboardListFragment : BaseFragment2(), SwipeRefreshLayout.OnRefreshListener {

    private val simpleName = LeaderboardListFragment::class.java.simpleName
    /**
     * Resolved lazily, so the parameter is whatever gameCategory holds on first access, and
     * refreshData assigns it before it first touches viewModel.
     */
    val viewModel: SeriesLeaderboardViewModel by viewModel { parametersOf(gameCategory) }
    private var gameCategory: String = ""
    private val seriesListObserver = TitleListObserver(this)
    private val loadingObserver = ShimmerVisibilityObserver(this)
    private val refreshObserver = SwipeRefreshObserver(this)
    private val responseObserver = ErrorObserver(this)

    companion object {
        // Index of the series row that opens its category list on its own when it is bound.
        const val INITIAL_POSITION = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_leaderboard_list
    }

    override fun refreshData() {
        arguments?.let {
            // This has to run before viewModel is first used below, or the view model would be
            // created with an empty category.
            gameCategory = it.getString("15", "")
        }
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.setOnRefreshListener(this)

        // The observers are bound to the view lifecycle, so they detach when the view is
        // destroyed.
        viewModel.statusLiveData.observe(viewLifecycleOwner, refreshObserver)
        viewModel.loading.observe(viewLifecycleOwner, loadingObserver)
        viewModel.responseLiveData.observe(viewLifecycleOwner, responseObserver)
        viewModel.seriesNames.observe(viewLifecycleOwner, seriesListObserver)
        viewModel.loading.value = true
        viewModel.viewModelScope.launch { SeriesListLoad(viewModel)() }

        // The adapter takes the series list value as it is at this moment, and a null value here
        // throws.
        view?.findViewById<RecyclerView>(R.id.rv_title_list)?.adapter =
            ItemAdapter<LeaderboardSeries>(R.layout.row_leaderboard_spinner,
                viewModel.seriesList.value!!,
                { viewHolder, position, item ->
                viewHolder.itemView.apply {
                    findViewById<TextView>(R.id.tv_spinner_title).text = item.seriesName
                    // Taps on the title row and on the arrow go through separate listener classes,
                    // each given the holder, the item and the position.
                    findViewById<LinearLayout>(R.id.ll_title_view).setOnClickListener(
                        SeriesClickListener(this@LeaderboardListFragment,
                            viewHolder,
                            item,
                            position)
                    )

                    findViewById<ImageView>(R.id.iv_spinner_arrow).setOnClickListener(
                        SeriesItemClickListener(this@LeaderboardListFragment,
                            viewHolder,
                            item,
                            position)
                    )
                    // The first row opens its category list when it is bound closed.
                    if (position == INITIAL_POSITION &&
                        findViewById<RecyclerView>(R.id.rv_nested_leaderboard_list).visibility != View.VISIBLE) {
                        toggleCategories(viewHolder,
                            item.categoryList,
                            position,
                            item.id.toString(),
                            item.seriesName.toString())
                    }
                }
            }, emptyList(), { _, _, _ -> })
    }

    /**
     * Each call installs a new LeaderboardCategoryAdapter and flips the row's visibility, so the
     * same method both opens and closes a row.
     */
    fun toggleCategories(viewHolder: RecyclerView.ViewHolder,
    categories: ArrayList<LeaderboardCategory>,
    position: Int,
    seriesId: String,
    seriesName: String) {

        val rvNestedLeaderboard =
        viewHolder.itemView.findViewById<RecyclerView>(R.id.rv_nested_leaderboard_list)
        val ivSpinnerArrow = viewHolder.itemView.findViewById<ImageView>(R.id.iv_spinner_arrow)
        val cardParent = viewHolder.itemView.findViewById<CardView>(R.id.card_expand_colaps)
        val adapter = LeaderboardCategoryAdapter(requireContext()) { leaderboardCategory, i, isSelected ->
            if (isSelected) {
                val bundle: Bundle = bundleOf("67" to leaderboardCategory,
                    "66" to i)

                startActivity2(LeaderboardDetailAct::class.java, bundle)
            }else{
                val seriesLeaderboardTitle: String? = viewModel.seriesNames.value?.get(position)
                val bundle: Bundle = bundleOf("27" to seriesLeaderboardTitle,
                    "66" to i, "67" to categories)

                startActivity2(SeriesLeaderboardAct::class.java, bundle)
                AppUtils.logEvent(requireContext(),Event.LEADERBOARD_CLICK_EVENT.value,
                hashMapOf(EventProperty.SERIES_ID.value to seriesId, EventProperty.SERIES_NAME.value to seriesName,
                    EventProperty.CONTENT_ID.value to leaderboardCategory.name.toString(),EventProperty.SPORT.value to gameCategory))
            }
        }
        rvNestedLeaderboard.adapter = adapter

        // Both branches animate inside the card. A closed row shows the arrow at 270 degrees and
        // an open row at 90, so the first row, bound while hidden, ends up visible with the arrow
        // at 90.
        if (rvNestedLeaderboard.visibility == View.VISIBLE) {
            TransitionManager.beginDelayedTransition(cardParent, AutoTransition())
            rvNestedLeaderboard.visibility = View.GONE
            ivSpinnerArrow.rotation = 270F
        } else {
            TransitionManager.beginDelayedTransition(cardParent, AutoTransition())
            rvNestedLeaderboard.visibility = View.VISIBLE
            ivSpinnerArrow.rotation = 90F
        }
        // The load runs whenever the list is empty, when closing as well as when opening; the
        // results reach the adapter through SeriesCategoryObserver, which gets the row position,
        // the list and the adapter.
        if (categories.isEmpty()) {
            adapter.setItems(categories)
            val series = viewModel.seriesList.value!![position]
            val data = MutableLiveData<ArrayList<LeaderboardCategory>>(ArrayList())
                    // This is the same LiveData that refreshObserver watches, set to true as the
                    // load starts.
                    viewModel.statusLiveData.value = true
                    viewModel.viewModelScope.launch {
                        LeaderboardCategoryLoad(viewModel, series, data)()
                    }
                    data.observe(viewLifecycleOwner,
                    SeriesCategoryObserver(this, position, categories,adapter))

        } else {
            adapter.setItems(categories)
        }
    }

    override fun getScreenName(): String {
        return simpleName
    }

    override fun getPageTag(): String? {
        return null
    }

    override fun onRefresh() {
        // A swipe stops the refresh spinner at once and hides the no-data view.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
        requireView().findViewById<View>(R.id.layout_no_data).visibility = View.GONE
        kotlin.runCatching {

        }.onFailure { it.printStackTrace() }
    }
}
