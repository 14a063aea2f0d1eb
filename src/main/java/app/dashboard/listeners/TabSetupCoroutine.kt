/*
 * Implements the suspend function type so it can be handed to a coroutine launch as its block;
 * repeated runs only reselect the tab, because setupTabs builds the pager once.
 */
package app.dashboard.listeners

import kotlinx.coroutines.CoroutineScope

/**
 * Run on the main dispatcher by ViewPagerObserver once the active sports are known: sets up the
 * container's tabs.
 */
class TabSetupCoroutine(private val owner: HomeContainerFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The view can be gone by the time the dispatcher runs this.
        if (owner.view != null) owner.setupTabs()
    }
}
