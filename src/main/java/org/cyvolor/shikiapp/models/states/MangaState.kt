/*
 * Manga detail screen state, the same as AnimeState without videos and the image viewer. Each show
 * flag opens one section or dialog; the list states keep scroll positions, and the two sheet
 * states made by sheetState() start hidden.
 */
package org.cyvolor.shikiapp.models.states

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SheetState

data class MangaState(
    val showComments: Boolean = false,
    val showSheet: Boolean = false,
    val showRate: Boolean = false,
    val showAuthors: Boolean = false,
    val showCharacters: Boolean = false,
    val showRelated: Boolean = false,
    val showSimilar: Boolean = false,
    val showStats: Boolean = false,
    val showLinks: Boolean = false,
    val lazyAuthors: LazyListState = LazyListState(),
    val lazyCharacters: LazyListState = LazyListState(),
    val lazySimilar: LazyListState = LazyListState(),
    val sheetBottom: SheetState = sheetState(),
    val sheetLinks: SheetState = sheetState()
)
