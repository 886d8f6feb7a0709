/*
 * A callable that, when invoked, asks the given paging items to retry their failed load.
 */
package org.cyvolor.shikiapp.screens

import androidx.paging.compose.LazyPagingItems

private class CommentsRetryAction(
    private val items: LazyPagingItems<*>
) : () -> Unit {
    override fun invoke() = items.retry()
}
