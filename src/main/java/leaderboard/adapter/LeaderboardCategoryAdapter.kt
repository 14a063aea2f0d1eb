/*
 * Lists leaderboard categories, showing each one's name, first prize and image. A tap on the card
 * or the info icon reports the item, its position and a flag that is true only for the info icon.
 * setItems replaces the contents and redraws the whole list.
 */
package leaderboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.leaderboard.response.LeaderboardCategory

/**
 * leaderboardList holds the caller's ArrayList by reference, so setItems also changes the list the
 * caller passed in.
 */
class LeaderboardCategoryAdapter(
    private var context: Context,
    private val leaderboardList: ArrayList<LeaderboardCategory> = ArrayList(),
    private val onItemClick: (LeaderboardCategory, Int, Boolean) -> (Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return leaderboardList.count()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns only CategoryViewHolder.
        val viewHolder = holder as CategoryViewHolder
        val itemView = viewHolder.itemView
        leaderboardList[position].also { item ->


            itemView.findViewById<TextView>(R.id.tv_title).text = item.name ?: ""
            // A null name or prize is shown as an empty string, not the text "null".
            itemView.findViewById<TextView>(R.id.tv_prize).text = item.first_prize ?: ""

            AppUtils.loadImage(
                itemView.findViewById<ImageView>(R.id.img_category),
                item.image
            )
            // RecyclerView will not reuse this holder for another position, so each row keeps its
            // own view.
            viewHolder.setIsRecyclable(false)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        val view = inflater.inflate(R.layout.row_leaderboard_list, parent, false)
        return CategoryViewHolder(view)
    }


    // category view holder
    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view),
        View.OnClickListener {

        /**
         * Listeners are set once per holder. onClick reads adapterPosition at click time, so a
         * rebound holder reports its current item.
         */
        init {
            view.findViewById<CardView>(R.id.root).setOnClickListener(this)
            view.findViewById<ImageView>(R.id.img_info).setOnClickListener(this)
        }


        override fun onClick(v: View?) {
            // NO_POSITION covers a holder that was removed or is waiting for layout. The size
            // check covers a position left stale after setItems shrinks the list.
            if (adapterPosition == RecyclerView.NO_POSITION ||
                leaderboardList.size <= adapterPosition
            ) {
                return
            }

            when (v?.id) {
                R.id.root -> {
                    onItemClick(leaderboardList[adapterPosition], adapterPosition, false)
                }
                R.id.img_info -> {
                    onItemClick(leaderboardList[adapterPosition], adapterPosition, true)
                }
            }
        }
    }

    /**
     * The list is cleared and refilled in place. notifyDataSetChanged then rebinds every row.
     */
    fun setItems(ls:ArrayList<LeaderboardCategory>) {
        leaderboardList.clear()
        leaderboardList.addAll(ls)
        notifyDataSetChanged()
    }
}
