/*
 * Picker callback that passes the chosen year, zero-based month and day to applyToDate.
 */
package app.wallet.ui

class ToDateSetter(private val owner: FilterTransactionDialog) : (Int, Int, Int) -> Unit {
    override fun invoke(year: Int, month: Int, dayOfMonth: Int) {

        owner.applyToDate(year, month, dayOfMonth)
    }

}
