/*
 * Builds one walkthrough page for each entry in the titles array, pairing it with the description
 * and image at the same index. The pages are shown in a view pager linked to a tab indicator. Page
 * changes and taps on next and skip go to listener objects that receive this activity.
 */
package com.tornera.fantasy.main.prelogin.walkthrough

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.base.FragmentListAdapter
import app.walkthrough.listeners.WalkThroughCloseListener
import app.walkthrough.listeners.WalkThroughFragment
import app.walkthrough.listeners.WalkThroughNextListener
import app.walkthrough.listeners.WalkThroughPageListener
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.sign_up.WalkThroughModel
import kotlinx.android.synthetic.main.frag_walkthrough.*

class WalkThroughAct : BaseActivity() {
    lateinit var fragmentArrayList : ArrayList<Fragment>

    override fun init() {
        fragmentArrayList = arrayListOf()
        with(resources) {
            // The descriptions array needs at least as many entries as the titles array, and
            // imageIds holds two, so a third title would throw an index-out-of-bounds exception.
            getStringArray(R.array.walk_through_titles).forEachIndexed { index, title ->
                fragmentArrayList.add(WalkThroughFragment().apply {
                    arguments = Bundle().apply {
                        // putSerializable requires WalkThroughModel to be Serializable, and the
                        // model is stored under the key "31".
                        putSerializable(
                            "31", WalkThroughModel(
                                title,
                                getStringArray(R.array.walk_through_descriptions)[index],
                                imageIds[index]
                            )
                        )
                    }
                })
            }
        }
        // The offscreen limit equals the page count, so the pager keeps every page's fragment
        // alive after it is created.
        vp_walk_through.offscreenPageLimit = fragmentArrayList.size

        vp_walk_through.adapter = FragmentListAdapter(supportFragmentManager, fragmentArrayList)
        tab_indicator_walkthrough.setupWithViewPager(vp_walk_through)
        vp_walk_through.addOnPageChangeListener(WalkThroughPageListener(this))
        tv_next.setOnClickListener(WalkThroughNextListener(this))
        tv_skip.setOnClickListener(WalkThroughCloseListener(this))
    }

    override fun getScreenName(): String? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_walkthrough
    }

    override fun getCacheKey(): String? {
        return tag
    }

    private val tag: String = javaClass.simpleName

    private val imageIds = arrayOf(
        R.drawable.ic_walkthrough_1,
        R.drawable.ic_walkthrough_2
    )
}
