/*
 * Shows one walkthrough page: refreshData reads a WalkThroughModel from the fragment arguments and
 * puts its title, description and image into the views, skipping any field that is null. It relies
 * on requireView, so it must run only after the view has been created.
 */
package app.walkthrough.listeners

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.base.BaseFragment3
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.sign_up.WalkThroughModel

class WalkThroughFragment : BaseFragment3() {

    private val logTag = this::class.java.simpleName
    override fun getScreenName(): String {
        return logTag
    }

    override fun getLayoutId(): Int = R.layout.vp_walk_through_frag
    lateinit var walkThroughModel: WalkThroughModel
    /**
     * If the argument is missing or has another type, a model set on an earlier call is kept; if
     * none was ever set, the views are left unchanged.
     */
    override fun refreshData() {
        (arguments?.getSerializable("31"))?.let {
            if (it is WalkThroughModel) {
                walkThroughModel = it
            }
        }
        if (::walkThroughModel.isInitialized) {
            walkThroughModel.title?.let {
                requireView().findViewById<TextView>(R.id.tv_walkthrough_title).text = it
            }
            walkThroughModel.description?.let {
                requireView().findViewById<TextView>(R.id.tv_walkthrough_description).text = it
            }
            walkThroughModel.imageRes?.let {
                requireView().findViewById<AppCompatImageView>(R.id.ic_walkthrough_place_holder).apply {
                    setImageResource(it)
                }
            }

        }
    }


}
