/*
 * Exposes a paging list's refresh as a no-argument callback that reloads the items on each invoke.
 */
package org.cyvolor.shikiapp.screens

import androidx.paging.compose.LazyPagingItems

class RefreshAction(
    private val items: LazyPagingItems<*>
) : () -> Unit {
    override fun invoke() {
        items.refresh()
    }
}
