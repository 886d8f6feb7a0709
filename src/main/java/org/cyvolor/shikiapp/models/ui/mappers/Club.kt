/*
 * Maps club data into the UI Club model and into generic list Content. The detail mapper copies
 * the club's own fields and attaches the paging flows the caller supplies for images, members,
 * related titles, clubs and comments; only the description goes through HTML conversion. The two
 * toContent functions build the same Content from paged ClubBasic items and from a single club.
 */
package org.cyvolor.shikiapp.models.ui.mappers

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.Flow
import org.cyvolor.shikiapp.R
import org.cyvolor.shikiapp.models.data.ClubBasic
import org.cyvolor.shikiapp.models.data.ClubImages
import org.cyvolor.shikiapp.models.data.Comment
import org.cyvolor.shikiapp.models.data.UserBasic
import org.cyvolor.shikiapp.models.data.Club as DataClub
import org.cyvolor.shikiapp.models.ui.Club
import org.cyvolor.shikiapp.models.ui.list.Content
import org.cyvolor.shikiapp.screens.fromHtml
import org.cyvolor.shikiapp.utils.ResourceText

/**
 * The flows are only wired into the result; this mapper neither collects nor transforms them, so
 * when they load is up to whoever consumes the Club.
 */
fun DataClub.mapper(
    images: Flow<PagingData<ClubImages>>,
    members: Flow<PagingData<UserBasic>>,
    animes: Flow<PagingData<Content>>,
    mangas: Flow<PagingData<Content>>,
    ranobe: Flow<PagingData<Content>>,
    characters: Flow<PagingData<Content>>,
    clubs: Flow<PagingData<Content>>,
    comments: Flow<PagingData<Comment>>
): Club {
    // The detail image uses the original logo, while both list mappers below use the main logo.
    return Club(
        id = this.id,
        topicId = this.topicId,
        name = this.name,
        image = this.logo.original,
        description = fromHtml(this.descriptionHtml),
        images = images,
        members = members,
        animes = animes,
        mangas = mangas,
        ranobe = ranobe,
        characters = characters,
        clubs = clubs,
        comments = comments,
        isCensored = isCensored,
        joinPolicy = joinPolicy,
        commentPolicy = commentPolicy
    )
}
/**
 * Clubs have only one name, so it fills the title, and the season is an empty static
 * string rather than a resource.
 */
fun PagingData<ClubBasic>.toContent() : PagingData<Content> {
    return this.map {
        Content(
            id = it.id.toString(),
            title = it.name,
            kind = R.string.blank,
            season = ResourceText.StaticString(""),
            score = null,
            poster = it.logo.main.orEmpty()
        )

    }
}
/**
 * Builds the same Content as the ClubBasic paging mapper for one club; a null main logo becomes an
 * empty string.
 */
fun DataClub.toContent() : Content {
    return Content(
        id = this.id.toString(),
        title = this.name,
        kind = R.string.blank,
        season = ResourceText.StaticString(""),
        score = null,
        poster = this.logo.main.orEmpty()
    )
}
