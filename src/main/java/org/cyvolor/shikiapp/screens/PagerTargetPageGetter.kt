/*
 * Returns the pager's current target page each time it is invoked.
 */
package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.pager.PagerState

internal class PagerTargetPageGetter(
    private val pagerState: PagerState
) : () -> Int {

    override fun invoke() = pagerState.targetPage

}
