/*
 * Calendar data: a fixed trending list and a paged flow of anime updates.
 */
package org.cyvolor.shikiapp.models.ui

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import org.cyvolor.shikiapp.models.ui.list.Content
import org.cyvolor.shikiapp.models.ui.list.ShortContent

data class AnimeCalendar(
    val trending: List<ShortContent>,
    val updates: Flow<PagingData<Content>>
)
