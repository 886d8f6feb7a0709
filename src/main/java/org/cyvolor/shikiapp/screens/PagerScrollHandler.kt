package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

/**
 * Adapts onScroll to a suspend (Int) -> Unit, carrying the scope and pager state with it.
 */
internal class PagerScrollHandler(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
) : suspend (Int) -> Unit {

    override suspend fun invoke(page: Int) {
        onScroll(scope, pagerState, page)
    }

}
