package app.contest.filter

import app.banner.presenter.KycPresenter

/**
 * Every call builds a new presenter with owner as its view; nothing is cached.
 */
class LineupPresenterFactory(private val owner: PaymentDialogFragment) : () -> KycPresenter<KycPresenter.View> {
    override fun invoke(): KycPresenter<KycPresenter.View> {
        return KycPresenter(owner)
    }

}
