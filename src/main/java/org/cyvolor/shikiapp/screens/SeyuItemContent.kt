/*
 * Shows items[index] as a clickable Column, with CircleImage of its poster above TextCircleImage
 * of its title; a click sends a Screen.Person for its id to onNavigate.
 */
package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import org.cyvolor.shikiapp.models.ui.list.Content
import org.cyvolor.shikiapp.utils.navigation.Screen

@Composable
fun LazyItemScope.SeyuItemContent(
    items: List<Content>,
    onNavigate: (Screen) -> Unit,
    index: Int,
) {
    val content = items[index]
    Column(
        modifier = Modifier.clickable(onClick = { onNavigate(Screen.Person(content.id.toLong())) })
    ) {
        CircleImage(content.poster)
        TextCircleImage(content.title)
    }
}
