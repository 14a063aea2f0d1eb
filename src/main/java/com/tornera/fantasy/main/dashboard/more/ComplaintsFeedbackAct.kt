package com.tornera.fantasy.main.dashboard.more

import app.base.BaseActivity
import com.tornera.fantasy.R

/**
 * The screen only shows a fixed layout; init() sets nothing up.
 */
class ComplaintsFeedbackAct : BaseActivity() {

    override val layoutId: Int
        get() = R.layout.act_complaints_and_feedback

    override val cacheKey: String
        get() = ComplaintsFeedbackAct::class.java.simpleName

    override val screenName: String?
        get() = null

    override fun init() {

    }


}
