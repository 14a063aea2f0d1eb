package com.tornera.fantasy.main.dashboard.profile.activity

import app.base.BaseActivity
import app.wallet.ui.DepositFragment
import com.tornera.fantasy.R

/**
 * The add-cash screen: hosts DepositFragment, which reads the balance the caller passed under
 * extra "62". Callers start it for request code 104.
 */
class DepositAct : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.act_deposit

    override fun getScreenName(): String? = null

    override fun init() {
        addFragment(DepositFragment(), R.id.container_deposit, false, false, intent.extras)
    }
}
