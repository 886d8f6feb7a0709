package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Scrolls the pager to a page with animation, in the given scope, as a suspend (Int) -> Unit.
 */
internal class PagerScrollHandler(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
) : suspend (Int) -> Unit {

    override suspend fun invoke(page: Int) {
        scope.launch { pagerState.animateScrollToPage(page) }
    }

}
