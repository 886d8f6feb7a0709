/*
 * Keeps the navigation bar visibility in step with the catalog filter panels by passing a flag to
 * toggle that is true when any of the three panels is shown.
 */
package org.cyvolor.shikiapp.screens

import androidx.compose.runtime.State

import kotlinx.coroutines.CoroutineScope

import org.cyvolor.shikiapp.models.states.CatalogState
import org.cyvolor.shikiapp.utils.extensions.NavigationBarVisibility

class NavigationBarToggle(
    private val visibility: NavigationBarVisibility,
    private val state: State<CatalogState>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Example: anime and ranobe hidden with manga shown gives true, and all three hidden gives
        // false.
        visibility.toggle(
            state.value.showAnimeFilters || state.value.showMangaFilters || state.value.showRanobeFilters
        )
    }
}
