/*
 * A refresh trigger plus an error callback with message, code and request code.
 */
package app.banner.view

interface MessageRefreshView {

    fun onRefresh()

    fun showError(error: String, errorCode: Int, requestCode: Int)

}
