package app.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * One row layout per item: onContent fills a row, and a tap on any view of clickable goes to
 * clickHandler with the view, the item and its position.
 */
open class ItemAdapter<T>(
    @LayoutRes private val layout: Int,
    private val items: List<T>,
    private val onContent: (RecyclerView.ViewHolder, Int, T) -> Unit,
    private val clickable: List<Int> = emptyList(),
    private val clickHandler: ((View, T, Int) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    constructor(
        @LayoutRes layout: Int,
        items: List<T>,
        onContent: (RecyclerView.ViewHolder, Int, T) -> Unit,
        clickableId: Int,
        clickHandler: (View, T, Int) -> Unit
    ) : this(layout, items, onContent, listOf(clickableId), clickHandler)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onContent(holder, position, items[position])
        for (id in clickable) {
            holder.itemView.findViewById<View>(id)?.setOnClickListener { view ->
                val current = holder.adapterPosition
                if (current != RecyclerView.NO_POSITION) clickHandler?.invoke(view, items[current], current)
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
