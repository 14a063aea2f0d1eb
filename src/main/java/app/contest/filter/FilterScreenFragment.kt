/*
 * Shows the contest filter as a bottom sheet. The caller passes option lists for each category,
 * the filters already chosen and a listener. The chosen filters are copied into workingFilters
 * once the activity is created. The contest-type and league-type lists, the close, clear-all and
 * apply buttons and the three range sliders are each wired to a helper class that receives this
 * sheet, so those classes share the public fields here as common state. View lookups go through
 * findCachedView, whose cache is emptied along with the view.
 */
package app.contest.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ItemAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.slider.RangeSlider
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.enums.FilterListTypes
import com.tornera.fantasy.api.model.home.FilterOptions
import com.tornera.fantasy.api.model.home.Filtered
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class FilterBottomSheet(@JvmField var entryFeeOptions: ArrayList<FilterOptions>,
                           @JvmField var noOfTeamsOptions: ArrayList<FilterOptions>,
                           @JvmField var prizePoolOptions: ArrayList<FilterOptions>,
                           @JvmField var contestTypeOptions: ArrayList<FilterOptions>,
                           @JvmField var leagueTypeOptions: ArrayList<FilterOptions>,
                           @JvmField var selectedFilters: ArrayList<Filtered>,
                           @JvmField var filterListener: FilterActionListener?) : BottomSheetDialogFragment() {

    /**
     * Per-category filter objects. Only contestTypeFilter and leagueTypeFilter are assigned in
     * this class, in onActivityCreated; the other three are not set here.
     */
    @JvmField
    var entryFeeFilter: Filtered? = null
    @JvmField
    var noOfTeamsFilter: Filtered? = null
    @JvmField
    var prizePoolFilter: Filtered? = null
    @JvmField
    var contestTypeFilter: Filtered? = null
    @JvmField
    var leagueTypeFilter: Filtered? = null

    @JvmField
    var workingFilters = arrayListOf<Filtered>()
    /**
     * Team-count bounds, matching the 1 and 100 labels written by initRangeLabels.
     */
    val defaultTeamRange = listOf(1, 100)


    /**
     * Selected values per category, held as Any. contestTypeItems and leagueTypeItems are handed
     * to their Filtered objects in onActivityCreated.
     */
    @JvmField
    val contestTypeItems = arrayListOf<Any>()
    @JvmField
    val leagueTypeItems = arrayListOf<Any>()
    @JvmField
    var entryFeeItems = arrayListOf<Any>()
    @JvmField
    var noOfTeamsItems = arrayListOf<Any>()
    @JvmField
    var prizePoolItems = arrayListOf<Any>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This has to run before the dialog is built, which happens after onCreate; otherwise the
        // custom theme would not apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Skips a second show while the sheet is already attached, because FragmentManager would
        // otherwise try to add the same fragment twice and throw.
        if (isAdded) return
        super.show(manager, tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.frg_filter_contest, container, false)
    }
    private val cachedViews = mutableMapOf<Int,View>()

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that views from a destroyed layout are never handed out after the view is
        // recreated.
        cachedViews.clear()
    }

    

    /**
     * Returns the cached view for id, or finds it in the root view and caches it. It returns null
     * before the view exists or when id is absent, and because misses are not cached, those
     * lookups repeat.
     */
    fun findCachedView(id:Int): View? {
        return cachedViews[id] ?: view?.findViewById<View>(id)?.also { view->
            cachedViews[id] = view
        }
    }


    interface FilterActionListener {
        fun onFilterApplied()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super<BottomSheetDialogFragment>.onActivityCreated(savedInstanceState)
        // Rebuilt from selectedFilters every time, so a recreated sheet starts again from the
        // caller's selection.
        this.workingFilters.clear()
        this.workingFilters.addAll(selectedFilters)


        val bottomSheetDialog = dialog as BottomSheetDialog
        bottomSheetDialog.setOnShowListener(BottomSheetShowListener(this))

        // Config Contest Type Recycler View
        contestTypeFilter = Filtered(FilterListTypes.CONTEST_TYPE, contestTypeItems)
        (findCachedView(R.id.rv_contest_type) as RecyclerView).adapter = ItemAdapter(R.layout.item_filter, contestTypeOptions, FilterItemBinder, R.id.root_ll, ContestTypeClickHandler(this))


        // Config League Type Recycler View
        leagueTypeFilter = Filtered(FilterListTypes.LEAGUE_TYPE, leagueTypeItems)
        (findCachedView(R.id.rv_filter) as RecyclerView).adapter = ItemAdapter(R.layout.item_filter, leagueTypeOptions, FilterBinder, R.id.root_ll, FilterClickHandler(this))


        // The background runnable is posted to the root view so it runs after the next layout
        // pass. It is skipped when there is no dialog or view.
        if (dialog != null && view != null) {
            requireView().post(SheetBackgroundRunnable(this))
        }


        (findCachedView(R.id.btn_close) as ImageView).setOnClickListener(OuterActionClickListener(this))

        (findCachedView(R.id.btn_clear_all) as TextView).setOnClickListener(FilterResetClickListener(this))

        (findCachedView(R.id.btn_apply) as TextView).setOnClickListener(ApplyFiltersClickListener(this))

        // Labels are written and sliderValues is seeded before any slider listener is attached.
        initRangeLabels()

        (findCachedView(R.id.slider_entry_fee) as RangeSlider).addOnChangeListener(EntryFeeSliderListener(this))
        (findCachedView(R.id.slider_prize_pool) as RangeSlider).addOnChangeListener(PrizePoolSliderListener(this))
        (findCachedView(R.id.slider_no_of_teams) as RangeSlider).addOnChangeListener(TeamCountSliderListener(this))


    }

    /**
     * round up to 2 decimal places
     */
    fun roundUpToTwoDecimals(number: Double): Double {
        val decimalFormat = DecimalFormat("##.##", DecimalFormatSymbols(Locale.ROOT))
        decimalFormat.roundingMode = RoundingMode.CEILING
        return decimalFormat.format(number).toDouble()
    }

    /**
     * Writes fixed end labels for the three sliders and appends the team slider's valueFrom and
     * valueTo to sliderValues. A second call appends again instead of replacing.
     */
    fun initRangeLabels() {
        (findCachedView(R.id.tv_entry_fee_from) as TextView).text = getString(R.string.rupee_symol,"0")
        (findCachedView(R.id.tv_entry_fee_to) as TextView).text = getString(R.string.rupee_symol,"2500")
        (findCachedView(R.id.tv_prize_pool_from) as TextView).text = getString(R.string.rupee_symol,"1")
        (findCachedView(R.id.tv_prize_pool_to) as TextView).text = "${getString(R.string.price_pool,"50")}+"
        (findCachedView(R.id.tv_no_of_teams_from) as TextView).text = "1"
        (findCachedView(R.id.tv_no_of_teams_to) as TextView).text = "100"


        sliderValues.add((findCachedView(R.id.slider_no_of_teams) as RangeSlider).valueFrom)
        sliderValues.add((findCachedView(R.id.slider_no_of_teams) as RangeSlider).valueTo)

    }

    /**
     * In this class it is filled only by initRangeLabels, with the team slider's two bounds in
     * from, to order.
     */
    val sliderValues = mutableListOf<Float>()

}
