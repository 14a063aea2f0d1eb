/*
 * Picker callback that passes the chosen year, zero-based month and day to applyFromDate.
 */
package app.wallet.ui

class FromDateSetter(private val owner: FilterTransactionDialog) : (Int, Int, Int) -> Unit {
    override fun invoke(year: Int, month: Int, dayOfMonth: Int) {

        owner.applyFromDate(year, month, dayOfMonth)
    }

}
