/*
 * Forwards a chosen rate to the view model's getRate, usable wherever a (UserRate) -> Unit is
 * expected.
 */
package org.cyvolor.shikiapp.screens

import org.cyvolor.shikiapp.models.ui.UserRate
import org.cyvolor.shikiapp.models.viewModels.UserRateViewModel

internal class RateSelectionHandler(
    private val viewModel: UserRateViewModel
) : (UserRate) -> Unit {

    override operator fun invoke(rate: UserRate) {
        viewModel.getRate(rate)
    }

}
