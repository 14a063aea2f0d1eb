/*
 * A generic RecyclerView adapter that leaves layout choice, binding and clicks to lambdas.
 * onCreateViewHolder inflates layoutOf(viewType) into an empty holder, and onBindViewHolder calls
 * onContent and then sets the click and long-click listeners anew on every bind. Handlers look the
 * item up by the holder's position at tap time, so a row that has moved still reports its current
 * item.
 */
package app.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * One row layout per item (or per view type: viewTypeOf gives a position's type, layoutOf that
 * type's layout): onContent fills a row, and a tap on any view of clickable goes to clickHandler
 * with the view, the item and its position.
 */
open class ItemAdapter<T>(
    private val viewTypeOf: (Int) -> Int,
    private val layoutOf: (Int) -> Int,
    val items: List<T>,
    private val onContent: (RecyclerView.ViewHolder, Int, T) -> Unit,
    private val clickable: List<Int> = emptyList(),
    private val clickHandler: ((View, T, Int) -> Unit)? = null,
    private val longClickHandler: ((View, T, Int) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * For a single layout every position has view type 0, so layoutOf always returns layout;
     * JvmOverloads gives Java callers the shorter forms.
     */
    @JvmOverloads
    constructor(
        @LayoutRes layout: Int,
        items: List<T>,
        onContent: (RecyclerView.ViewHolder, Int, T) -> Unit,
        clickable: List<Int> = emptyList(),
        clickHandler: ((View, T, Int) -> Unit)? = null,
        longClickHandler: ((View, T, Int) -> Unit)? = null
    ) : this({ 0 }, { layout }, items, onContent, clickable, clickHandler, longClickHandler)

    /**
     * Wraps a single clickable view id into a one-item list, with no long-click handler.
     */
    constructor(
        @LayoutRes layout: Int,
        items: List<T>,
        onContent: (RecyclerView.ViewHolder, Int, T) -> Unit,
        clickableId: Int,
        clickHandler: (View, T, Int) -> Unit
    ) : this(layout, items, onContent, listOf(clickableId), clickHandler)

    fun getItem(position: Int): T = items[position]

    override fun getItemViewType(position: Int): Int = viewTypeOf(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutOf(viewType), parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onContent(holder, position, items[position])
        // An id not found in the row is skipped by the safe call.
        for (id in clickable) {
            holder.itemView.findViewById<View>(id)?.setOnClickListener { view ->
                val current = holder.adapterPosition
                // NO_POSITION, for example while the row is being removed, drops the tap.
                if (current != RecyclerView.NO_POSITION) clickHandler?.invoke(view, items[current], current)
            }
        }
        longClickHandler?.let { handler ->
            holder.itemView.setOnLongClickListener { view ->
                val current = holder.adapterPosition
                if (current != RecyclerView.NO_POSITION) handler(view, items[current], current)
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                true
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
