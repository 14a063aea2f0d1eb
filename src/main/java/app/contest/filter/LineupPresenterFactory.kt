/*
 * Supplies a new KycPresenter bound to the given fragment on every invocation.
 */
package app.contest.filter

import app.banner.presenter.KycPresenter

class LineupPresenterFactory(private val owner: MyTeamSelectionFragment) : () -> KycPresenter {
    override fun invoke(): KycPresenter {
        return KycPresenter(owner)
    }

}
