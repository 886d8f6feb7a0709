/*
 * Renders one author as a clickable column with a circular image above the name, and navigates to
 * that person's screen on tap. The items and callback are fixed at construction, and each call
 * draws the entry at one index.
 */
package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.cyvolor.shikiapp.models.ui.PersonMain
import org.cyvolor.shikiapp.utils.navigation.Screen

internal class AuthorsItemContent (
    private val items: List<PersonMain>,
    private val onNavigate: (Screen) -> Unit,
){

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Fails with an out-of-bounds error if index is outside items.
        val item = items[index]
        // The click covers the whole column, image and name alike, with 4 dp between them and both
        // centred horizontally.
        Column(
            modifier = Modifier
                .clickable(
                    onClick = {
                        onNavigate(Screen.Person(item.id))
                    }
                ),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircleImage(
                url = item.poster
            )
            TextCircleImage(
                name = item.name
            )
        }
    }
}
