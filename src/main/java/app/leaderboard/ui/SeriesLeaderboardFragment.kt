/*
 * Shows the rankings for one leaderboard category. refreshData reads the category from the
 * fragment arguments, binds every rank row through an ItemAdapter over the view model's current
 * rank list, and fills the header from the same category. It then registers four observers on the
 * view model's LiveData and posts a LoadLeaderboardRunnable to the list. The row binder reads
 * viewModel.selectedCategory when each row is bound, not when the adapter is built, so the
 * category must be set before rows are drawn. rankList must already hold a value when refreshData
 * runs.
 */
package app.leaderboard.ui

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFrag
import app.base.ItemAdapter
import app.leaderboard.SeriesLeaderboardRankViewModel
import app.network3.formatIndianNumber
import app.network3.highlightSubstrings
import app.util.AppUtils
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.leaderboard.response.LeaderboardCategory
import com.tornera.fantasy.helper.custom.CircularImageView
import org.koin.androidx.viewmodel.ext.android.viewModel

class SeriesLeaderboardFragment : BaseFrag() {

    override fun clearViewCache() {}

    override fun getPageTag(): String? {
        return null
    }

    /**
     * Uses the runtime class's simple name, so a subclass reports its own name as the screen name.
     */
    private val logTag = this::class.java.simpleName
    val viewModel: SeriesLeaderboardRankViewModel by viewModel()

    /**
     * These are kept as fields so that each call to refreshData passes the same observer instances
     * to observe.
     */
    private val ranksObserver = LeaderboardListObserver(this)
    private val loadingObserver = LoadingStateObserver(this)
    private val refreshObserver = NoDataObserver(this)
    private val responseObserver = LoadErrorObserver(this)

    override fun getScreenName() = logTag

    override fun getLayoutId() = R.layout.frag_series_leaderboard

    override fun refreshData() {
        // The category is read under the key "71". The nullable cast yields null when that key is
        // absent. With no arguments at all, the previous selectedCategory is kept.
        arguments?.let { args ->
            viewModel.selectedCategory = args.getSerializable("71") as LeaderboardCategory?
        }



        // rankList.value!! throws if the LiveData has not been given a value yet. The adapter is
        // handed that list instance directly.
        requireView().findViewById<RecyclerView>(R.id.rv_leaderboard).adapter = ItemAdapter(
            R.layout.row_series_leaderboard,
            viewModel.rankList.value!!, { holder, _, item ->
            Log.d("DATA", "$item")
            AppUtils.loadProfileImage(
                holder.itemView.findViewById<CircularImageView>(R.id.img_user),
                item.user?.profilePic,
                holder.itemView.findViewById<TextView>(R.id.tv_player_initial),
                item.user?.username ?: ""
            )

            holder.itemView.findViewById<TextView>(R.id.tv_name).text =
                item.user?.username

            // For example, columnText "Points" with a score gives "points: " followed by
            // formatIndianNumber's output. A null score leaves only "points: ".
            val txt = item.userScore?.let { score ->
                "${
                    viewModel.selectedCategory?.columnText?.toLowerCase()
                }: ${score.formatIndianNumber()}"
            } ?: "${viewModel.selectedCategory?.columnText?.toLowerCase()}: "

            holder.itemView.findViewById<TextView>(R.id.tv_joined_text).apply {
                text = txt
            }

            // isSelected drives the selected drawable state, so the row for the user's own rank
            // can be styled by the layout's selector.
            holder.itemView.findViewById<LinearLayout>(R.id.ll_main).apply {
                isSelected = item.isMyRank
            }
            // takeIf maps a rank of 0 to null. Ranks 0 and null therefore both fall into the else
            // branch, while ranks 1, 2 and 3 swap the text for a medal drawable.
            when (val rank = item.userRank?.takeIf { it != 0 }) {

                1 -> {
                    holder.itemView.findViewById<TextView>(R.id.tv_rank).visibility = View.GONE
                    holder.itemView.findViewById<ImageView>(R.id.iv_rank).apply {
                        visibility = View.VISIBLE
                        setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_1st_rank_leaderboard
                            )
                        )
                    }
                }
                2 -> {
                    holder.itemView.findViewById<TextView>(R.id.tv_rank).visibility = View.GONE
                    holder.itemView.findViewById<ImageView>(R.id.iv_rank).apply {
                        visibility = View.VISIBLE
                        setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_2nd_rank_leaderboard
                            )
                        )
                    }
                }
                3 -> {
                    holder.itemView.findViewById<TextView>(R.id.tv_rank).visibility = View.GONE
                    holder.itemView.findViewById<ImageView>(R.id.iv_rank).apply {
                        visibility = View.VISIBLE
                        setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_3rd_rank_leaderboard
                            )
                        )
                    }
                }
                else -> {
                    // Every branch sets the visibility of both rank views. A recycled holder would
                    // otherwise keep the previous row's medal or text. INVISIBLE keeps the image's
                    // space in the layout.
                    holder.itemView.findViewById<ImageView>(R.id.iv_rank).visibility =
                        View.INVISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tv_rank).visibility = View.VISIBLE

                    // Rank 7 gives the hash string plus " 7". A null rank gives only the dash
                    // string.
                    val rankText = "${getString(if (rank != null) R.string.hash else R.string.dash)}${if (rank == null) "" else " $rank"}"

                    holder.itemView.findViewById<TextView>(R.id.tv_rank).text =
                        rankText
                    // The rank digits and the dash are recolored. When userRank is null, the first
                    // substring is "".
                    holder.itemView.findViewById<TextView>(R.id.tv_rank).highlightSubstrings(
                        listOf(item.userRank?.toString() ?: "", getString(R.string.dash)),
                        color = R.color.text_color_black_light
                    )
                }
            }
        })

        requireView().findViewById<TextView>(R.id.tv_title).text =
            viewModel.selectedCategory?.name
        requireView().findViewById<TextView>(R.id.tv_prize).text =
            viewModel.selectedCategory?.first_prize

        requireView().findViewById<ImageView>(R.id.img_leaderboard).let { imageView ->
            AppUtils.loadImage(
                imageView, viewModel.selectedCategory?.image
            )
        }

        requireView().findViewById<TextView>(R.id.label_joined).text =
            viewModel.selectedCategory?.columnText

        // The safe call skips the listener when this layout has no info icon.
        requireView().findViewById<ImageView>(R.id.img_info)?.setOnClickListener(
            OpenDetailClickListener(this)
        )

        // Observers attach only after the adapter and header are in place, so any update they
        // trigger finds the views already bound.
        viewModel.statusLiveData.observe(viewLifecycleOwner, loadingObserver)
        viewModel.responseLiveData.observe(viewLifecycleOwner, responseObserver)
        viewModel.rankList.observe(viewLifecycleOwner, ranksObserver)
        viewModel.loading.observe(viewLifecycleOwner, refreshObserver)
        // post queues the load on the RecyclerView's message queue, so it runs after the current
        // call returns.
        requireView().findViewById<RecyclerView>(R.id.rv_leaderboard)
            ?.post(LoadLeaderboardRunnable(this))
    }

}
