/*
 * Draws one trending entry in a lazy list as a clickable column of fixed width, with a poster
 * above a title. The class keeps the item list and the navigation callback, and the list calls
 * invoke with a position to render the item at that position.
 */
package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import org.cyvolor.shikiapp.models.ui.list.ShortContent
import org.cyvolor.shikiapp.utils.navigation.Screen

class TrendingItemContent(
    private val items: List<ShortContent>,
    private val onNavigate: (Screen) -> Unit,
){

    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // The index must lie within items, or get throws IndexOutOfBoundsException.
        val item = items[index]
        Column(
            modifier = Modifier
                .width(129.dp)
                .clickable{onNavigate(Screen.Anime(item.id))},
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AsyncImage(
                model = item.poster,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(181.dp)
                    .border(.5.dp, MaterialTheme.colorScheme.onSurface, RoundedCornerShape(8.dp))
                    .clip(RoundedCornerShape(8.dp))
            )
            // Long titles stop at two lines and end with an ellipsis.
            Text(
                text = item.title,
                modifier = Modifier.padding(horizontal = 4.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.titleSmall
            )
        }
    }
}
