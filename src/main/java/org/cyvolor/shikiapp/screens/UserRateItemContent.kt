/*
 * Draws one row of a user's rate list: a list item with cover image, title, a status, score and
 * progress line and a rewatch note, plus, in editable lists, a bordered plus button on rates whose
 * status is watching. The class handles no clicks itself. It passes them to the callbacks given to
 * its constructor: a tap goes to onNavigate, a long press goes to getRate, and the plus button
 * calls increment with the rate's id. The type decides whether chapter or episode progress is
 * shown.
 */
package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import org.cyvolor.shikiapp.models.ui.UserRate
import org.cyvolor.shikiapp.utils.enums.LinkedType

/**
 * Item content for a lazy list of user rates, called from an item as content(this, index). The
 * index must be within items; otherwise items[index] throws.
 */
internal class UserRateItemContent(
    private val items: List<UserRate>,
    private val editable: Boolean,
    private val getRate: (UserRate) -> Unit,
    private val onNavigate: (UserRate) -> Unit,
    private val type: LinkedType,
    private val increment: (Long) -> Unit,
) {
    /**
     * Each call builds the whole row from a single UserRate. Nothing is remembered between
     * compositions, so a changed list shows on the next recomposition.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val rate = items[index]
        // The Box fills the item and stacks its children. The plus button is composed after the
        // ListItem, so it is drawn on top of it, pinned to the bottom-end corner.
        Box(Modifier.fillMaxSize(), Alignment.TopStart) {
            // A long press calls getRate only when editable is true. A plain tap always calls
            // onNavigate, whatever editable is. In the supporting line, MANGA shows chapters read
            // over total chapters, and any other type shows episodes, for example 3/12.
            ListItem(
                modifier = Modifier.align(Alignment.TopStart).combinedClickable(
                    onLongClick = {
                        if (editable) getRate(rate)
                    },
                    onClick = {
                        onNavigate(rate)
                    },
                ),
                supportingContent = {
                    Text(
                        if (type == LinkedType.MANGA) {
                            "${stringResource(rate.statusRu)} | ${rate.score} | Прочитано ${rate.chapters}/${rate.totalChapters}"
                        } else {
                            "${stringResource(rate.statusRu)} | ${rate.score} | Просмотрено ${rate.episodes}/${rate.totalEpisodes}"
                        },
                        style = MaterialTheme.typography.labelSmall,
                        overflow = TextOverflow.Ellipsis,
                    )
                },
                overlineContent = {
                    Text(
                        modifier = Modifier.clearAndSetSemantics {
                            // This accessibility label replaces the visible text. A rewatch count
                            // above zero shows the count, -1 shows a fixed message, and 0 or any
                            // other negative value shows an empty string.
                            contentDescription = "Rewatch count"
                        },
                        text = if (rate.rewatches > 0) {
                            "Пересмотрено: ${rate.rewatches}"
                        } else if (rate.rewatches == -1) {
                            "Больше не пересматривать"
                        } else {
                            ""
                        },
                        style = MaterialTheme.typography.labelSmall
                    )
                },
                leadingContent = {
                    AsyncImage(
                        modifier = Modifier.width(65.dp).heightIn(min = 64.dp, max = 91.dp),
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Crop,
                        model = rate.targetImageUrl,
                        contentDescription = null,
                    )
                },
                headlineContent = {
                    Text(
                        text = rate.targetName,
                        textAlign = TextAlign.Center,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.titleSmall,
                    )
                }
            )
            // Quick "+1" button for titles currently being watched
            if (editable && rate.status.equals("WATCHING", true)) {
                // The status is compared ignoring case, so both "watching" and "WATCHING" show the
                // button. The box is 40 dp square with a 1 dp border, set 12 dp in from the bottom
                // and end edges.
                Box(
                    Modifier.align(Alignment.BottomEnd).padding(end = 12.dp, bottom = 12.dp)
                        .size(40.dp).border(
                            1.dp,
                            MaterialTheme.colorScheme.onSurface,
                            MaterialTheme.shapes.medium
                        ).clickable {
                            // Only the rate's id is passed. Every click calls increment once, with
                            // no debounce, so rapid taps each fire.
                            increment(rate.id)
                        },
                    Alignment.Center
                ) {
                    // The icon has no content description, and the clickable box sets no label
                    // either.
                    Icon(
                        contentDescription = null,
                        imageVector = Icons.Outlined.Add
                    )
                }
            }
        }
    }
}
