/*
 * Shows a static layout with an empty init and a null screen name, cached under its class's simple
 * name.
 */
package com.tornera.fantasy.main.dashboard.more

import app.base.BaseActivity
import com.tornera.fantasy.R

class ComplaintsFeedbackAct : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.act_complaints_and_feedback

    override fun getCacheKey(): String = ComplaintsFeedbackAct::class.java.simpleName

    override fun getScreenName(): String? = null

    override fun init() {

    }


}
