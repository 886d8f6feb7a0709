/*
 * Shows one news item in full, driven by NewsDetailViewModel. NewsDetail watches the view model's
 * response flow and picks a loading, error or content screen. NewsDetailView lays out the poster,
 * title, author row, body and a horizontal media strip. The UI state flow decides whether the
 * comments view and the image dialog show, and every user action goes back to the view model as a
 * ContentDetailEvent through onEvent. Both overlays are composed after the Scaffold, at the end of
 * NewsDetailView.
 */
package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChatBubbleOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import coil3.compose.AsyncImage
import org.cyvolor.shikiapp.events.ContentDetailEvent
import org.cyvolor.shikiapp.models.states.NewsDetailState
import org.cyvolor.shikiapp.models.ui.NewsDetail
import org.cyvolor.shikiapp.models.viewModels.NewsDetailViewModel
import org.cyvolor.shikiapp.network.response.Response
import org.cyvolor.shikiapp.utils.navigation.Screen

@Composable
fun NewsDetail(onNavigate: (Screen) -> Unit, back: () -> Unit) {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so the same view
    // model and its loaded data survive recomposition and configuration changes.
    val viewModel = viewModel<NewsDetailViewModel>()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // flows are not collected while the screen is in the background.
    val response  by viewModel.response.collectAsStateWithLifecycle()
    val state     by viewModel.state.collectAsStateWithLifecycle()
    // Copying the delegated value into res allows the smart cast to Response.Success, since a
    // by-delegated property cannot be smart cast. The error screen gets loadData as its retry
    // action, and any other Response subtype renders nothing.
    when (val res = response) {
        is Response.Loading -> LoadingScreen()
        is Response.Error   -> ErrorScreen(viewModel::loadData)
        is Response.Success -> NewsDetailView(res.data, state, viewModel::onEvent, onNavigate, back)
        
        else -> {}
    }
}

@Composable
fun NewsDetailView(news: NewsDetail, state: NewsDetailState, onEvent: (ContentDetailEvent) -> Unit, onNavigate: (Screen) -> Unit, back: () -> Unit) {
    val uriHandler   = LocalUriHandler.current
    // The comment pager is collected once here and handed to Comments below, so paging state is
    // kept even while the comments view is hidden.
    val comments     = news.comments.collectAsLazyPagingItems()
    Scaffold(
        topBar = {
            TopAppBar(
                title          = { DefaultTitle(null) },
                navigationIcon = { NavigationIcon(back) },
                actions        = {
                    if (news.commentsCount > 0) {
                        // remember keyed on onEvent keeps one lambda instance across
                        // recompositions, so the button gets a stable onClick. The button only
                        // appears when commentsCount > 0, and the same ShowComments event is also
                        // sent by the Comments dismiss callback.
                        IconButton(onClick = remember(onEvent) { { onEvent(ContentDetailEvent.ShowComments) } }) {
                            Icon(Icons.Default.ChatBubbleOutline, null)
                        }
                    }
                }
            )
        }
    ) { values ->
        LazyColumn(
            contentPadding        = PaddingValues(horizontal = 8.dp, vertical = values.calculateTopPadding()),
            verticalArrangement   = Arrangement.spacedBy(16.dp)
        ) {
            // Each section is a separate lazy item. PaddingValues(vertical = ...) applies the
            // scaffold's top inset to both the top and the bottom of the list.
            item {
                AnimatedAsyncImage(
                    model        = news.poster,
                    modifier     = Modifier.fillMaxWidth().height(250.dp),
                    contentScale = ContentScale.FillWidth
                )
            }
            item {
                Text(
                    text  = news.title,
                    style = MaterialTheme.typography.titleMedium.copy(fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
                )
            }
            item {
                // The negative offset moves the row left by the same 8dp as the column's
                // horizontal content padding. Tapping the avatar navigates to that user's screen
                // by userId.
                ListItem(
                    modifier        = Modifier.offset(x = (-8).dp),
                    headlineContent = { Text(news.userNickname) },
                    supportingContent = { Text(news.date) },
                    leadingContent    = {
                        AsyncImage(
                            model              = news.userImage,
                            contentDescription = null,
                            contentScale       = ContentScale.Crop,
                            filterQuality      = FilterQuality.High,
                            modifier           = Modifier.size(56.dp).clip(CircleShape).clickable(onClick = { onNavigate(Screen.User(news.userId)) })
                        )
                    }
                )
            }
            item {
                Text(text = news.newsBody, style = MaterialTheme.typography.bodyLarge)
            }
            item {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    val videos = news.videos
                    // The first entry is the video link, the second one its preview image
                    if (videos.size >= 2) {
                        item {
                            val preview = videos[1]
                            AnimatedAsyncImage(
                                model    = preview,
                                modifier = Modifier
                                    .size(172.dp, 130.dp)
                                    .clip(MaterialTheme.shapes.small)
                                    .clickable(onClick = { uriHandler.openUri(videos[0]) })
                            )
                        }
                    }
                    // index counts only within news.images, so a leading video tile does not shift
                    // it. ShowImage(index) opens that exact image in the dialog below.
                    itemsIndexed(news.images) { index, image ->
                        AsyncImage(
                            model              = image,
                            contentDescription = null,
                            modifier           = Modifier
                                .size(172.dp, 130.dp)
                                .clip(MaterialTheme.shapes.small)
                                .clickable(onClick = { onEvent(ContentDetailEvent.Media.ShowImage(index)) })
                        )
                    }
                }
            }
        }
    }

    // Comments gets the pager, the visibility flag and a dismiss callback that sends ShowComments.
    Comments(
        comments,
        state.showComments,
        { onEvent(ContentDetailEvent.ShowComments) },
        onNavigate
    )

    // The dialog starts from state.image. SetImage reports a newly selected image, and ShowImage()
    // without an index is sent as the dialog's close callback.
    DialogScreenshot(
        news.images,
        state.image,
        state.showImage,
        { onEvent(ContentDetailEvent.Media.SetImage(it)) },
        { onEvent(ContentDetailEvent.Media.ShowImage()) }
    )
}
