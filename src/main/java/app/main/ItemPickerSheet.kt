/*
 * Bottom sheet listing PickerItem labels, with the row whose key equals selectedID shown in the
 * selected colour. Tapping a row makes it the selection, redraws the list, reports the key to the
 * listener and closes the sheet. Done closes the sheet without reporting anything.
 */
package app.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.ItemAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tornera.fantasy.R

/**
 * The list and listener default to empty only so the fragment manager can re-create the sheet,
 * which then closes, having no listener to report to.
 */
class ItemPickerSheet(
    val dataList: ArrayList<PickerItem> = arrayListOf(),
    var selectedID: String = "",
    val onItemChooseListener: OnItemChooseListener? = null,
    val title: String = "",
) : BottomSheetDialogFragment() {
    interface OnItemChooseListener {
        fun onItemChosen(selectedId: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog style has to be set here, before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        if (onItemChooseListener == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.frg_item_picker, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<TextView>(R.id.tv_title).text = title

        // Configure adapter
        val adapter = ItemAdapter(R.layout.row_item_picker, dataList, { vh, pos, type ->
            val n = vh.itemView
            // The colour is picked by comparing each key with the current selectedID, so a data
            // refresh is enough to move the highlight.
            n.findViewById<TextView>(R.id.title).text = dataList[pos].label
            n.findViewById<TextView>(R.id.title).setTextColor(
                ContextCompat.getColor(
                    n.context,
                    if (dataList[pos].key == selectedID) R.color.item_selected_color else R.color.item_unselected_color
                )
            )
        }, R.id.item_layout, { v, item, pos ->
            when (v.id) {
                R.id.item_layout -> {
                    // A tapped item with a null key throws here, before the listener is reached.
                    selectedID = item.key!!
                    requireView().findViewById<RecyclerView>(R.id.item_list).adapter?.notifyDataSetChanged()
                    // The listener receives the key of the tapped item before the sheet is
                    // dismissed.
                    onItemChooseListener?.onItemChosen(selectedID)

                    dismiss()
                }
            }
        })

        requireView().findViewById<RecyclerView>(R.id.item_list).adapter = adapter

        // Scrolling to selected State
        if (selectedID.isNotEmpty()) {
            // For example, with keys a, b, c and selectedID "b", the list scrolls to position 1.
            val selectedItem = dataList.find { it.key == selectedID }
            requireView().findViewById<RecyclerView>(R.id.item_list)
                .scrollToPosition(dataList.indexOfFirst { it == selectedItem })
        }

        // Setting up the action listeners
        requireView().findViewById<TextView>(R.id.tv_done).setOnClickListener {
            // Closing through Done leaves the listener uncalled, so the caller keeps its previous
            // selection.
            dismiss()
        }
    }
}
