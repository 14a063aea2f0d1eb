/*
 * Handles the select tap by returning the player's id to the calling activity as an OK result
 * under key "90", then navigating back.
 */
package app.matchdetail.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import app.base.BaseAct

class PlayerSelectClickListener(private val fragment: PlayerSeasonInfoFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        (fragment.activity as BaseAct).setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("90", fragment.playerModel?.playerId)
        })
        fragment.activity?.onBackPressed()
    }
}
