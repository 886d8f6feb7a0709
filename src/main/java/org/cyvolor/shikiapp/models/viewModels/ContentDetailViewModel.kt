package org.cyvolor.shikiapp.models.viewModels

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.cyvolor.shikiapp.events.ContentDetailEvent
import org.cyvolor.shikiapp.models.data.Comment
import org.cyvolor.shikiapp.network.client.Network
import org.cyvolor.shikiapp.network.paging.CommonPaging
import org.cyvolor.shikiapp.utils.enums.LinkedType

/**
 * Base of the detail screens: paged comments and the favourite toggle.
 */
abstract class ContentDetailViewModel<D, S> : BaseViewModel<D, S, ContentDetailEvent>() {

    /**
     * Comments of a topic (type "Topic") or of a user profile ("User"); no id gives no comments.
     */
    fun getComments(commentableId: Long?, type: String = "Topic"): Flow<PagingData<Comment>> =
        if (commentableId == null) flowOf(PagingData.empty())
        else Pager(PagingConfig(20)) {
            CommonPaging({ it.id }) { page, limit ->
                Network.content.getComments(commentableId, type, page, limit)
            }
        }.flow.cachedIn(viewModelScope)

    /**
     * favoured is the current state: true removes the favourite, false adds it. kind is the
     * favourite group of a person. Reloads afterwards, so the screen shows the server's state.
     */
    fun toggleFavourite(releaseId: String, linkedType: LinkedType, favoured: Boolean, kind: String? = null) {
        // Each call builds its own Pager and cache in viewModelScope, so callers should keep the
        // returned flow rather than call this again on every recomposition.
        viewModelScope.launch {
            // A failed request is ignored. loadData still runs, so the favourite state on screen
            // comes back from the server either way.
            runCatching {
                if (favoured) Network.content.removeFavourite(linkedType, releaseId)
                else Network.content.addFavourite(linkedType, releaseId, kind)
            }
            loadData()
        }
    }
}
