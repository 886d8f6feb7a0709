/*
 * Forwards a rate id to the view model's increment, as a (Long) -> Unit.
 */
package org.cyvolor.shikiapp.screens

import org.cyvolor.shikiapp.models.viewModels.UserRateViewModel

internal class RateIncrementReference(
    private val viewModel: UserRateViewModel
) : (Long) -> Unit {

    override operator fun invoke(id: Long) {
        viewModel.increment(id)
    }

}
