/*
 * Forwards each RateEvent, as received, straight to the given UserRateViewModel's onEvent and
 * returns that call's result.
 */
package org.cyvolor.shikiapp.screens

import org.cyvolor.shikiapp.events.RateEvent
import org.cyvolor.shikiapp.models.viewModels.UserRateViewModel

private class RateEventRelay5(
    private val viewModel: UserRateViewModel
) : (RateEvent) -> Unit {
    override fun invoke(event: RateEvent) = viewModel.onEvent(event)
}
