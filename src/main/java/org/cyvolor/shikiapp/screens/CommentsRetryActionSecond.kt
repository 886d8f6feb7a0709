/*
 * A callable that triggers retry on the wrapped paging items each time it is invoked.
 */
package org.cyvolor.shikiapp.screens

import androidx.paging.compose.LazyPagingItems

private class CommentsRetryActionSecond(
    private val items: LazyPagingItems<*>
) : () -> Unit {
    override fun invoke() = items.retry()
}
