/*
 * Shows a point-system screen with a title and back and play-now buttons. It reacts to HomeAct's
 * shared event stream while this activity's lifecycle is active.
 */
package com.tornera.fantasy.main.dashboard.more

import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.BaseActivity
import app.util.ScreenNames
import app.dashboard.more.webview.MatchTabsObserver
import app.dashboard.more.webview.PointSystemBackListener
import app.dashboard.more.webview.PointSystemDoneListener
import com.tornera.fantasy.R
import com.tornera.fantasy.main.dashboard.HomeAct

class PointSystemAct : BaseActivity() {


    override fun getLayoutId(): Int = R.layout.act_point_system

    override fun getCacheKey(): String = PointSystemAct::class.java.simpleName

    /**
     * Unlike the other screens here, it reports a screen name that ScreenNames looks up by class.
     */
    override fun getScreenName(): String? = ScreenNames.screenNameOf(PointSystemAct::class.java)

    override fun init() {

        findViewById<AppCompatTextView>(R.id.txt_title).setText(getString(R.string.more_option_point_system))


        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener(
                PointSystemBackListener(this))
        findViewById<Button>(R.id.btn_play_now).setOnClickListener(
                PointSystemDoneListener(this))

        // The observer is tied to this activity's lifecycle, so events stop reaching it once the
        // activity is destroyed.
        HomeAct.eventLiveData.observe(this, MatchTabsObserver(this))
    }


}
