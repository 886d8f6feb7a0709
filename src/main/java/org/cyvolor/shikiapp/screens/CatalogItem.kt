/*
 * Draws one catalog entry at a list index as a column of fixed 120 dp width, with a rounded poster
 * above its title. A tap on the column sends onNavigate an Anime screen. When anime is false it
 * sends a Manga screen instead, and both are built from the entry's id.
 */
package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import org.cyvolor.shikiapp.models.ui.list.Content
import org.cyvolor.shikiapp.utils.navigation.Screen

class CatalogItem(
    private val items: List<Content>,
    private val onNavigate: (Screen) -> Unit,
    private val anime : Boolean,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie in 0 until items.size, or the lookup throws.
        val item = items[index]
        Column(
            modifier = Modifier
                .width(120.dp)
                .clickable {
                    onNavigate(
                        if (anime) {
                            // The id is already a string and goes in as is.
                            Screen.Anime(item.id)
                        } else {
                            Screen.Manga(item.id)
                        }
                    )
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The poster comes first, so it sits above the title text.
            RoundedRelatedPoster(
                url = item.poster
            )
            RelatedText(item.title)
        }
    }
}
