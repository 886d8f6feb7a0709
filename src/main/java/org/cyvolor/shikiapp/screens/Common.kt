/*
 * Shared Compose pieces for the detail screens: loading and error views, titles, round images, a
 * full-screen sliding layer, a paged comments list and a zoomable screenshot viewer. Screens keep
 * the open/closed flags in their own state and pass them in with a close callback.
 * FullScreenDialog and DialogScreenshot draw only while their flag is true and report Back or
 * their close button through that callback, leaving the flag change to the caller. Comments picks
 * its loading, error or list view from the refresh and append states of the paging items it gets.
 */
package org.cyvolor.shikiapp.screens

import android.text.Html
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import coil3.compose.AsyncImage
import coil3.compose.LocalPlatformContext
import coil3.request.ImageRequest
import coil3.request.crossfade
import me.saket.telephoto.zoomable.coil3.ZoomableAsyncImage
import org.cyvolor.shikiapp.R
import org.cyvolor.shikiapp.models.data.Comment
import org.cyvolor.shikiapp.utils.convertDate
import org.cyvolor.shikiapp.utils.navigation.Screen

/**
 * HTML from the API as plain text (tags dropped, entities decoded); null gives "".
 */
fun fromHtml(html: String?): String =
    Html.fromHtml(html.orEmpty(), Html.FROM_HTML_MODE_COMPACT).toString().trim()

@Composable
fun LoadingScreen(modifier: Modifier = Modifier) {
    // The caller's modifier comes before fillMaxSize. In LoadingItem the padding therefore
    // surrounds the spinner's area. Inside a lazy list the height is unbounded, so fillMaxSize
    // fills only the width there.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/**
 * A loading row for the end of a paged list.
 */
@Composable
fun LoadingItem() = LoadingScreen(Modifier.padding(8.dp))

/**
 * The error text with a retry button.
 */
@Composable
fun ErrorScreen(retry: () -> Unit = {}) {
    // The text and button sit in the vertical centre with 8dp between them.
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.common_error),
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center
        )
        // The button shows only a refresh icon, with no text or description. With the default
        // retry it does nothing.
        FilledTonalButton(onClick = retry) { Icon(Icons.Outlined.Refresh, null) }
    }
}

@Composable
fun NavigationIcon(onClick: () -> Unit) {
    IconButton(onClick = onClick) { Icon(Icons.AutoMirrored.Outlined.ArrowBack, null) }
}

@Composable
fun Search() = CatalogScreenSingletons.searchLabel()

@Composable
fun Filter() = CatalogScreenSingletons.filterIcon()

@Composable
fun ParagraphTitle(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.SemiBold)
    )
}

/**
 * A null title shows as empty text. Longer titles are cut to one line with an ellipsis.
 */
@Composable
fun DefaultTitle(title: String?) {
    Text(text = title.orEmpty(), maxLines = 1, overflow = TextOverflow.Ellipsis)
}

/**
 * A full-screen layer over the screen: slides in from the right; Back and the arrow call close.
 */
@Composable
internal fun FullScreenDialog(
    visible: Boolean,
    title: String,
    close: () -> Unit,
    content: @Composable (PaddingValues) -> Unit
) {
    // The slide offset equals the full width, so the layer enters from the right edge and leaves
    // the same way.
    AnimatedVisibility(
        visible = visible,
        enter = slideInHorizontally { it },
        exit = slideOutHorizontally { it }
    ) {
        // BackHandler is registered only while the layer's content is composed. When the layer is
        // hidden, Back goes to the normal navigation.
        BackHandler(onBack = close)
        // The content lambda receives the Scaffold's inner padding and must apply it itself to
        // stay clear of the top bar.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { DefaultTitle(title) },
                    navigationIcon = { NavigationIcon(close) }
                )
            },
            content = content
        )
    }
}

/**
 * Paged comments with their authors; an author's avatar opens their profile.
 */
@Composable
fun Comments(
    comments: LazyPagingItems<Comment>,
    showComments: Boolean,
    close: () -> Unit,
    onNavigate: (Screen) -> Unit
) {
    // The refresh state chooses the whole view. Once loading finishes, the list shows even when it
    // has no comments.
    FullScreenDialog(showComments, stringResource(R.string.text_comments), close) { paddings ->
        when (comments.loadState.refresh) {
            is LoadState.Loading -> LoadingScreen()
            is LoadState.Error -> ErrorScreen(comments::retry)
            is LoadState.NotLoading -> LazyColumn(contentPadding = paddings) {
                // Keys by Comment::id keep rows stable as pages arrive. Reading comments[index]
                // lets paging load the next page near the end. A null entry draws nothing. An HTML
                // body wins over the plain body.
                items(count = comments.itemCount, key = comments.itemKey(Comment::id)) { index ->
                    comments[index]?.let { comment ->
                        ListItem(
                            overlineContent = { Text(comment.createdAt.convertDate()) },
                            headlineContent = { Text(comment.user.nickname) },
                            supportingContent = {
                                Text(comment.htmlBody?.let(::fromHtml) ?: comment.body.orEmpty())
                            },
                            leadingContent = {
                                AsyncImage(
                                    model = comment.user.avatar,
                                    contentDescription = null,
                                    contentScale = ContentScale.Crop,
                                    modifier = Modifier
                                        .size(48.dp)
                                        .clip(CircleShape)
                                        .clickable { onNavigate(Screen.User(comment.user.id)) }
                                )
                            }
                        )
                        HorizontalDivider()
                    }
                }
                // A spinner row is appended while the next page loads.
                if (comments.loadState.append is LoadState.Loading) item { LoadingItem() }
                // The list shows only when refresh is not loading, so an error here comes from
                // append or prepend. The retry row is added at the end of the list.
                if (comments.loadState.hasError) item { ErrorScreen(comments::retry) }
            }
        }
    }
}

/**
 * A one-line list row: a round picture and the title.
 */
@Composable
fun OneLineImage(title: String, poster: String?, modifier: Modifier = Modifier) {
    // The title is cut to one line. The poster is cropped into a 48dp circle.
    ListItem(
        modifier = modifier,
        headlineContent = { Text(title, maxLines = 1, overflow = TextOverflow.Ellipsis) },
        leadingContent = {
            AsyncImage(
                model = poster,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.size(48.dp).clip(CircleShape)
            )
        }
    )
}

@Composable
fun CircleImage(url: String) {
    AsyncImage(
        model = url,
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = Modifier.size(80.dp).clip(CircleShape)
    )
}

/**
 * The name under a CircleImage, as wide as the picture.
 */
@Composable
fun TextCircleImage(name: String) {
    // The text is 80dp wide to match CircleImage, centred, and cut after two lines.
    Text(
        text = name,
        modifier = Modifier.width(80.dp),
        textAlign = TextAlign.Center,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
        style = MaterialTheme.typography.labelMedium
    )
}

/**
 * An image that fades in once loaded.
 */
@Composable
fun AnimatedAsyncImage(
    model: Any?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit
) {
    // The model is wrapped in an ImageRequest with crossfade turned on.
    AsyncImage(
        model = ImageRequest.Builder(LocalPlatformContext.current).data(model).crossfade(true).build(),
        contentDescription = null,
        modifier = modifier,
        contentScale = contentScale
    )
}

/**
 * Zoomable full-screen viewer over images, opened at index; each page change is reported through
 * onChange.
 */
@Composable
fun DialogScreenshot(
    images: List<String>,
    index: Int?,
    visible: Boolean,
    onChange: (Int) -> Unit,
    close: () -> Unit
) {
    // Returning before the Dialog drops the pager state when hidden, so each opening starts again
    // at index.
    if (!visible) return
    Dialog(
        onDismissRequest = close,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // A null index opens the first page. The page count is read from images.size.
        val pagerState = rememberPagerState(initialPage = index ?: 0) { images.size }
        // The effect restarts on each page change, and it also runs once on opening, so onChange
        // also gets the start page.
        LaunchedEffect(pagerState.currentPage) { onChange(pagerState.currentPage) }
        Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                ZoomableAsyncImage(
                    model = images[page],
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                )
            }
            IconButton(onClick = close, modifier = Modifier.align(Alignment.TopStart)) {
                Icon(Icons.Outlined.Close, null, tint = Color.White)
            }
            // Pages count from 1 on screen. Example: the third of five images passes 3 and 5 to
            // the format string.
            Text(
                text = stringResource(R.string.text_image_of, pagerState.currentPage + 1, images.size),
                color = Color.White,
                modifier = Modifier.align(Alignment.TopCenter).padding(16.dp)
            )
        }
    }
}
