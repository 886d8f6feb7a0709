/*
 * Provides the building blocks for catalog and detail lists: a bordered poster, a list row, a card
 * row with an optional score, a grid cell, and the related-title poster and caption. Kind arrives
 * as a string resource id and season as a ResourceText; both are resolved during composition and
 * joined by kindSeason. CatalogItem connects a catalog entry to these pieces. It rewrites the
 * title, picks a grid cell or a card row, and builds the tap handler that maps the catalog section
 * to the screen to push.
 */
package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import org.cyvolor.shikiapp.models.ui.list.Content
import org.cyvolor.shikiapp.utils.ResourceText
import org.cyvolor.shikiapp.utils.enums.CatalogItem
import org.cyvolor.shikiapp.utils.navigation.Screen

/**
 * "Kind · season", leaving out an empty part.
 */
@Composable
private fun kindSeason(kind: Int, season: ResourceText): String =
    listOf(stringResource(kind), season.asString()).filter { it.isNotBlank() }.joinToString(" · ")

/**
 * Sizes are passed as plain ints and converted to dp here.
 */
@Composable
private fun ItemPoster(url: String, width: Int, height: Int) {
    // The clip and the border use the same medium shape, so the outline follows the rounded
    // corners of the cropped image.
    AsyncImage(
        model = url,
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = Modifier
            .size(width.dp, height.dp)
            .clip(MaterialTheme.shapes.medium)
            .border(1.dp, MaterialTheme.colorScheme.onSurface, MaterialTheme.shapes.medium)
    )
}

/**
 * A list row: poster, title, then kind and season.
 */
@Composable
fun CatalogListItem(
    title: String,
    desc: Int,
    season: ResourceText,
    image: String,
    onClick: () -> Unit
) {
    // desc is the kind's string resource id. If the season resolves to blank, only the kind text
    // is shown, with no trailing separator.
    ListItem(
        modifier = Modifier.clickable(onClick = onClick),
        headlineContent = { Text(title, maxLines = 2, overflow = TextOverflow.Ellipsis) },
        supportingContent = { Text(kindSeason(desc, season)) },
        leadingContent = { ItemPoster(image, 56, 80) }
    )
}

/**
 * A catalog row: poster, title, kind and season, and the score when there is one.
 */
@Composable
fun CatalogCardItem(
    modifier: Modifier = Modifier,
    title: String,
    kind: Int,
    score: String?,
    season: ResourceText,
    poster: String,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the padded area is part of the tap target.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        ItemPoster(poster, 80, 120)
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            Text(text = kindSeason(kind, season), style = MaterialTheme.typography.labelMedium)
            // A null score drops the whole star row. An empty string still shows the star with no
            // number.
            score?.let {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CatalogScreenSingletons.starIcon()
                    Text(text = it, style = MaterialTheme.typography.labelLarge)
                }
            }
        }
    }
}

/**
 * A grid cell: poster with the title under it.
 */
@Composable
fun CatalogGridItem(
    modifier: Modifier = Modifier,
    title: String,
    poster: String,
    onClick: () -> Unit
) {
    // The column is fixed at the poster's 116 dp width, so the centred title wraps within the
    // poster's width.
    Column(
        modifier = modifier.width(116.dp).clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ItemPoster(poster, 116, 180)
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 4.dp),
            textAlign = TextAlign.Center,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.labelLarge
        )
    }
}

/**
 * The 120×180 size matches the 120 dp column that Related lays out, so poster and caption line up.
 */
@Composable
fun RoundedRelatedPoster(url: String) {
    AsyncImage(
        model = url,
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = Modifier
            .size(120.dp, 180.dp)
            .clip(RoundedCornerShape(8.dp))
    )
}

@Composable
fun RelatedText(text: String) {
    // Two lines at most, with an ellipsis, so every related entry keeps the same height.
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 4.dp),
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
        style = MaterialTheme.typography.titleSmall
    )
}

/**
 * One catalog entry of the section screen, as a grid cell or a list row; a tap opens the entry.
 * Where the title contains filterField, it is shown with filterReplacement instead.
 */
@Composable
fun CatalogItem(
    isGrid: Boolean = false,
    content: Content,
    pushScreen: (Screen) -> Unit,
    screen: CatalogItem,
    filterField: String,
    filterReplacement: String
) {
    // The replacement is skipped for an empty filterField. In Kotlin, replacing an empty string
    // inserts the replacement between every character. Otherwise every exact, case-sensitive match
    // is replaced. For example, filterField " (TV)" with an empty replacement turns "Foo (TV)"
    // into "Foo".
    val title = if (filterField.isEmpty()) content.title
    else content.title.replace(filterField, filterReplacement)
    // The when has no else, so a new CatalogItem entry will not compile until it gets a screen.
    val onClick = {
        pushScreen(
            when (screen) {
                CatalogItem.ANIME -> Screen.Anime(content.id)
                // Manga and ranobe both open the manga screen.
                CatalogItem.MANGA, CatalogItem.RANOBE -> Screen.Manga(content.id)
                CatalogItem.CHARACTERS -> Screen.Character(content.id)
                // People, users and clubs take the id as a Long; anime, manga and characters take
                // it unchanged.
                CatalogItem.PEOPLE -> Screen.Person(content.id.toLong())
                CatalogItem.USERS -> Screen.User(content.id.toLong())
                CatalogItem.CLUBS -> Screen.Club(content.id.toLong())
            }
        )
    }
    // The grid cell uses only the title and poster; kind, score and season appear only in the card
    // row.
    if (isGrid) CatalogGridItem(title = title, poster = content.poster, onClick = onClick)
    else CatalogCardItem(
        title = title,
        kind = content.kind,
        score = content.score,
        season = content.season,
        poster = content.poster,
        onClick = onClick
    )
}
