/*
 * Renders the Content at the given index of items as a OneLineImage built from its title and
 * poster; clicking it calls onNavigate with a Screen.Person built from the item's id.
 */
package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import org.cyvolor.shikiapp.models.ui.list.Content
import org.cyvolor.shikiapp.utils.navigation.Screen

@Composable
fun LazyItemScope.SeyuFullItemContent(
    items: List<Content>,
    onNavigate: (Screen) -> Unit,
    index: Int,
) {
    val item = items[index]
    // The id is converted with toLong only on click, and it throws if the id is not numeric.
    OneLineImage(
        item.title, item.poster,
        Modifier.clickable(onClick = {
            onNavigate(
                Screen.Person(item.id.toLong())
            )
        })
    )
}
