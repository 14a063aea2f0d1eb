/*
 * Hosts a single DepositFragment in container_deposit. The payment options list belongs to the
 * activity rather than to a fragment, so it outlives any one fragment the activity hosts.
 */
package com.tornera.fantasy.main.dashboard.profile.activity

import app.base.BaseActivity
import app.wallet.ui.DepositFragment
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.profile.PaymentOptions

/**
 * The add-cash screen: hosts DepositFragment, which reads the balance the caller passed under
 * extra "62". Callers start it for request code 104.
 */
class DepositAct : BaseActivity() {

    /** The payment options handed to DepositOptionsFragment; empty ones make it fetch them. */
    val paymentOptions = ArrayList<PaymentOptions>()

    override fun getLayoutId(): Int = R.layout.act_deposit

    override fun getScreenName(): String? = null

    override fun init() {
        // The caller's extras are passed unchanged as the fragment's arguments, so every key the
        // caller set reaches it.
        addFragment(DepositFragment(), R.id.container_deposit, false, false, intent.extras)
    }
}
