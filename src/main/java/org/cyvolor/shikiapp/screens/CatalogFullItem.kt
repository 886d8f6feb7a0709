/*
 * Draws the catalog entry at a list index as a CatalogListItem, passing its title, its kind as the
 * description, its season and its poster. A tap hands onNavigate an Anime or a Manga screen built
 * from the entry's id. The isAnime flag set at construction picks which screen.
 */
package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import org.cyvolor.shikiapp.models.ui.list.Content
import org.cyvolor.shikiapp.utils.navigation.Screen

class CatalogFullItem(
    private val items: List<Content>,
    private val onNavigate: (Screen) -> Unit,
    private val isAnime: Boolean
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be below items.size, or the lookup throws.
        val item = items[index]
        CatalogListItem(
            title = item.title,
            desc = item.kind,
            season = item.season,
            image = item.poster,
            onClick = {
                onNavigate(
                    if (isAnime) {
                        // The id goes in as is, as in CatalogItem.
                        Screen.Anime(item.id)
                    } else {
                        Screen.Manga(item.id)
                    }
                )
            }
        )
    }
}
