/*
 * Cancels the pending withdrawal held by TransactionsAct whenever refresh is called. It shows
 * progress, enqueues the cancel call with the presenter as its callback, and registers that call
 * with apiHelper under this class's simple name.
 */
package app.dashboard.profile.listeners

import app.network2.ApiCallback
import app.network3.Refreshable
import com.tornera.fantasy.main.dashboard.profile.activity.TransactionsAct

class CancelWithdrawalTask(val activity: TransactionsAct) : Refreshable {
    override fun refresh() {
        activity.showProgress()
        with(activity.presenter) {
            val withdrawId=activity.pendingWithdrawal?.withdrawId?:""
            val call = apiHelper.serviceModule.profileModule!!.cancelTransaction(withdrawId)
            // 73 identifies the cancel-transaction request to the presenter
            call.enqueue(ApiCallback(this, 73))
            apiHelper.addCall(CancelWithdrawalTask::class.java.simpleName, call)
        }
    }
}
