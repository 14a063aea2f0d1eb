/*
 * Function object that hides the fragment's progress indicator, ignoring its argument.
 */
package app.login.ui

internal class LoaderDismissAction(private val fragment: OtpVerifyFragment) : (String) -> Unit {
    override fun invoke(s: String) = fragment.hideProgress()
}
