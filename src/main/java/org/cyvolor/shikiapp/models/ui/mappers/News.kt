package org.cyvolor.shikiapp.models.ui.mappers

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import org.cyvolor.shikiapp.models.data.Comment
import org.cyvolor.shikiapp.models.data.News
import org.cyvolor.shikiapp.models.ui.NewsDetail
import org.cyvolor.shikiapp.screens.fromHtml
import org.cyvolor.shikiapp.utils.convertDate
import org.cyvolor.shikiapp.models.ui.list.News as NewsItem

// A video in the footer: an <a> whose tag mentions "video", wrapping its preview <img>.
private val VIDEO = Regex("<a[^>]*video[^>]*href=\"([^\"]+)\"[^>]*>\\s*<img[^>]*src=\"([^\"]+)\"")
/**
 * Any image tag; images() removes the video match before using this.
 */
private val IMAGE = Regex("<img[^>]*src=\"([^\"]+)\"")

// Protocol-relative URLs ("//host/x.jpg") get https.
private fun String.absolute() = if (startsWith("//")) "https:$this" else this

/**
 * The news footer's video as [link, preview], or an empty list.
 */
private fun News.video(): List<String> =
    VIDEO.find(htmlFooter.orEmpty())?.groupValues?.drop(1)?.map { it.absolute() }.orEmpty()

/**
 * Every other image of the news footer, in order; the first is the news poster.
 */
private fun News.images(): List<String> {
    val footer = htmlFooter.orEmpty()
    // The whole video match, from the <a> to its preview src, is cut out before scanning, so a
    // footer holding only a video gives no images and no poster.
    return IMAGE.findAll(VIDEO.find(footer)?.let { footer.replace(it.value, "") } ?: footer)
        .map { it.groupValues[1].absolute() }.toList()
}

/**
 * The poster is the first entry of images, or null when the footer has no other image; htmlBody is
 * preferred over body.
 */
fun mapper(data: News, comments: Flow<PagingData<Comment>>): NewsDetail = NewsDetail(
    title = data.topicTitle,
    poster = data.images().firstOrNull(),
    newsBody = fromHtml(data.htmlBody ?: data.body),
    date = data.createdAt.convertDate(),
    userId = data.user.id,
    userNickname = data.user.nickname,
    userImage = data.user.avatar,
    videos = data.video(),
    images = data.images(),
    commentsCount = data.commentsCount,
    comments = comments
)

/**
 * A news card of the news list.
 */
fun News.mapper(): NewsItem = NewsItem(
    id = id,
    poster = images().firstOrNull(),
    title = topicTitle,
    date = createdAt.convertDate(),
    author = user.nickname
)
