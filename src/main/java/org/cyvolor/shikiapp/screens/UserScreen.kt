/*
 * Renders a user profile and the overlays opened from it. UserScreen shows an error, loading or
 * profile view depending on UserViewModel's response, and passes the view model's state and
 * onEvent down to UserView. UserView lays out the profile and composes every overlay on each pass;
 * each overlay's visibility comes from UserState, and user actions go back as ContentDetailEvent.
 * Comparing Preferences.userId with user.id decides whether the profile is the signed-in user's
 * own. That comparison switches the top-bar icons, hides the stats, and puts the messages overlay
 * into dialog-list mode.
 */
package org.cyvolor.shikiapp.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import org.cyvolor.shikiapp.R
import org.cyvolor.shikiapp.events.ContentDetailEvent
import org.cyvolor.shikiapp.models.states.UserMessagesState
import org.cyvolor.shikiapp.models.states.UserState
import org.cyvolor.shikiapp.models.states.showClubs
import org.cyvolor.shikiapp.models.states.showDialogDelete
import org.cyvolor.shikiapp.models.states.showFavourite
import org.cyvolor.shikiapp.models.states.showFriends
import org.cyvolor.shikiapp.models.states.showHistory
import org.cyvolor.shikiapp.models.ui.User
import org.cyvolor.shikiapp.models.ui.list.Dialog
import org.cyvolor.shikiapp.models.viewModels.UserMessagesViewModel
import org.cyvolor.shikiapp.models.viewModels.UserViewModel
import org.cyvolor.shikiapp.network.response.Response
import org.cyvolor.shikiapp.utils.Preferences
import org.cyvolor.shikiapp.utils.extensions.NavigationBarVisibility
import org.cyvolor.shikiapp.utils.navigation.Screen

@Composable
fun UserScreen(onNavigate: (Screen) -> Unit, back: () -> Unit) {
    // The view model is scoped to the hosting owner, and its loadData doubles as the retry action
    // of the error screen.
    val model = viewModel<UserViewModel>()
    val response by model.response.collectAsStateWithLifecycle()
    val userState by model.state.collectAsStateWithLifecycle()
    // The response is bound to a local so the Success branch can smart-cast it; Response cases
    // other than the three handled render nothing.
    when (val r = response) {
        is Response.Error -> ErrorScreen(model::loadData)
        is Response.Loading -> LoadingScreen()
        is Response.Success -> {
            UserView(r.data, userState, model::onEvent, onNavigate, back)
        }

        else -> {}
    }
}

@Composable
fun UserView(
    user: User,
    state: UserState,
    onEvent: (ContentDetailEvent) -> Unit,
    onNavigate: (Screen) -> Unit,
    back: () -> Unit,
    visibility: NavigationBarVisibility? = null
) {
    // The paged flows are collected here so the comments count can gate the top-bar comments
    // button, and the friends and history items can be handed to their overlays.
    val friends = user.friends.collectAsLazyPagingItems()
    val history = user.history.collectAsLazyPagingItems()
    val comments = user.comments.collectAsLazyPagingItems()
    // On the user's own profile the navigation slot shows a close icon calling back; on anyone
    // else's it uses NavigationIcon with the same callback.
    Scaffold(topBar = {
        TopAppBar(title = { Text("") }, navigationIcon = {
            if (Preferences.userId == user.id) IconButton(back) {
                Icon(
                    painter = painterResource(R.drawable.vector_close),
                    contentDescription = null
                )
            }
            else NavigationIcon(back)
        }, actions = {
            TopBarActions(user, onEvent, comments.itemCount > 0)
        })
    }) { values ->
        LazyColumn(
            contentPadding = PaddingValues(8.dp, values.calculateTopPadding()),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // PaddingValues(8.dp, top) is the horizontal/vertical overload, so the scaffold's top
            // inset is applied at both the top and bottom of the list.
            item { UserBriefItem(user) }
            // A picked menu entry is sent as PickMenu(it); the overlays below send PickMenu() with
            // no argument when dismissed.
            item { UserMenuItems { onEvent(ContentDetailEvent.User.PickMenu(it)) } }
            // Stats are shown only for other users, never on the user's own profile.
            if (Preferences.userId != user.id)
                item { UserStats(user.stats, user.id, onNavigate) }
            // The divider and "about me" block appear only when the about text is non-empty.
            if (user.about.isNotEmpty()) {
                item { HorizontalDivider(Modifier.fillMaxWidth()) }
                item {
                    Column(
                        Modifier.wrapContentHeight(),
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(stringResource(R.string.text_about_me), style = MaterialTheme.typography.titleLarge)
                        Text(user.about)
                    }
                }
            }
        }
    }
    // Reruns whenever the picked menu or the dialogs flag changes. It passes true while a menu is
    // picked or dialogs are shown, and does nothing when visibility is left at its null default.
    LaunchedEffect(
        state.menu,
        state.showDialogs,
    ) { visibility?.toggle(state.menu != null || state.showDialogs) }
    // The overlays are composed after the Scaffold, so they draw on top of the profile content.
    Comments(comments, state.showComments, { onEvent(ContentDetailEvent.ShowComments) }, onNavigate)
    // For the own profile, nickname and userId are null. This keeps the overlay in dialog-list
    // mode. For another user, both are passed on to userDialogsEffect.
    DialogUserDialogs(
        { onEvent(ContentDetailEvent.User.ShowDialogs) },
        state.showDialogs,
        onNavigate,
        nickname = if (Preferences.userId == user.id) null else user.nickname,
        userId = if (Preferences.userId == user.id) null else user.id
    )
    // Friends, clubs, favourites and history are all closed through the same argument-less
    // PickMenu event; each is shown according to its own flag derived from UserState.
    DialogFriends(friends, state.showFriends, { onEvent(ContentDetailEvent.User.PickMenu()) }, onNavigate)
    DialogClubs(user.clubs, state.showClubs, { onEvent(ContentDetailEvent.User.PickMenu()) }, onNavigate)
    DialogFavourites(
        { onEvent(ContentDetailEvent.User.PickMenu()) },
        { onEvent(ContentDetailEvent.User.PickFavouriteTab(it)) },
        state.favouriteTab,
        state.showFavourite,
        user.favourites,
        onNavigate
    )
    DialogHistory(
        { onEvent(ContentDetailEvent.User.PickMenu()) },
        state.showHistory,
        history,
        onNavigate
    )
    // The confirmation is composed only while its flag is set.
    if (state.showDialogToggleFriend) DialogToggleFriend(user.inFriends, onEvent)
}

@Composable
private fun TopBarActions(
    user: User,
    onEvent: (ContentDetailEvent) -> Unit,
    showComments: Boolean
) {
    // On the own profile the top bar offers only the dialogs list and settings.
    if (Preferences.userId == user.id) {
        IconButton({ onEvent(ContentDetailEvent.User.ShowDialogs) }) {
            Icon(
                painter = painterResource(R.drawable.vector_comments_dialogs), contentDescription = null
            )
        }
        IconButton({ onEvent(ContentDetailEvent.User.ShowSettings) }) {
            Icon(
                painter = painterResource(R.drawable.vector_settings), contentDescription = null
            )
        }
    } else {
        // itemCount counts loaded items, so the button stays hidden until the first page of
        // comments arrives, and also when that page is empty.
        if (showComments)
            IconButton({ onEvent(ContentDetailEvent.ShowComments) }) {
                Icon(
                    painter = painterResource(R.drawable.vector_comments),
                    contentDescription = null
                )
            }
        // Adding or removing a friend needs a stored token; the icon reflects whether the user is
        // already in friends.
        if (Preferences.token != null && Preferences.userId != user.id)
            IconButton({ onEvent(ContentDetailEvent.User.ShowDialogToggleFriend) }) {
                Icon(
                    painter = painterResource(
                        if (user.inFriends) R.drawable.vector_remove_friend
                        else R.drawable.vector_add_friend
                    ), contentDescription = null
                )
            }
        // From another user's profile this opens the conversation with that user, since their
        // nickname and id are passed to DialogUserDialogs.
        IconButton({ onEvent(ContentDetailEvent.User.ShowDialogs) }) {
            Icon(
                painter = painterResource(R.drawable.vector_dialog), contentDescription = null
            )
        }
    }
}

@Composable
private fun DialogUserDialogs(
    onBack: () -> Unit,
    showDialogs: Boolean,
    onNavigate: (Screen) -> Unit,
    nickname: String? = null,
    userId: Long? = null
) {
    // The overlay slides in from and out to the right by its full width. Its content enters
    // composition each time it becomes visible, so the LaunchedEffect on Unit runs once per
    // opening.
    AnimatedVisibility(
        showDialogs, enter = slideInHorizontally { it }, exit = slideOutHorizontally { it }) {
        val model = viewModel<UserMessagesViewModel>()
        val state by model.state.collectAsStateWithLifecycle()
        val response by model.response.collectAsStateWithLifecycle()
        val messages by model.messages.collectAsStateWithLifecycle()
        LaunchedEffect(Unit) { userDialogsEffect(nickname, userId, model) }
        // Inside an opened dialog of the own profile, back returns to the dialog list
        BackHandler { if (state.dialogId != null && userId == null) model.showDialogs() else onBack() }
        Scaffold(topBar = {
            TopAppBar(title = {
                Text(
                    state.dialogId ?: stringResource(R.string.text_dialogs),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }, navigationIcon = { NavigationIcon { if (state.dialogId != null && userId == null) model.showDialogs() else onBack() } })
        }) { values ->
            Crossfade(state.dialogId) { dialogId ->
                if (dialogId == null)
                    // Crossfade animates between the dialog list (no dialogId) and a single
                    // conversation keyed by the selected dialogId.
                    AllUserDialogs(
                        response,
                        model::reloadDialogs,
                        model::changeDialog,
                        model::showDelete,
                        values
                    )
                else
                    UserDialog(
                        messages,
                        state,
                        values,
                        { model.loadMessages() },
                        model::setText,
                        model::sendMessage,
                        onNavigate
                    )
            }
        }
        // The delete confirmation is layered over both modes while the state flag is set;
        // hideDelete dismisses it.
        if (state.showDialogDelete) {
            DialogRemoveUserDialog(
                state.toDeleteId ?: "",
                { model.hideDelete() },
                model::deleteDialog
            )
        }
    }
}

@Composable
private fun UserDialog(
    response: Response<List<Dialog>, Throwable>,
    state: UserMessagesState,
    values: PaddingValues,
    onRetry: () -> Unit,
    onTextChange: (String) -> Unit,
    onSend: () -> Unit,
    onNavigate: (Screen) -> Unit
) {
    // Loading is matched by equality, while Error and Success are matched by type; any other
    // response renders nothing.
    when (response) {
        Response.Loading -> LoadingScreen()
        is Response.Error -> ErrorScreen(onRetry)
        is Response.Success -> {
            // imePadding lifts the column above the keyboard, and weight(1f) gives the message
            // list all height left over by the input row, keeping the row at the bottom.
            Column(modifier = Modifier.imePadding()) {
                // With reverseLayout, item 0 of the data is laid out at the bottom next to the
                // input row, and the list starts at that end.
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    contentPadding = PaddingValues(8.dp, values.calculateTopPadding()),
                    reverseLayout = true,
                    verticalArrangement = Arrangement.Top
                ) { items(response.data) { userDialogItem(it, onNavigate) } }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(0.dp, 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Spacer(Modifier.width(8.dp))
                    OutlinedTextField(
                        value = state.text,
                        onValueChange = onTextChange,
                        modifier = Modifier.weight(1f),
                        placeholder = { Text(stringResource(R.string.text_enter_message)) },
                        maxLines = 1
                    )
                    // Sending is possible only when the typed text is non-empty; the text itself
                    // lives in UserMessagesState and changes through onTextChange.
                    IconButton(onSend, enabled = state.text.isNotEmpty()) {
                        Icon(painterResource(R.drawable.vector_send_message), null)
                    }
                }
            }
        }

        else -> {}
    }
}

@Composable
private fun AllUserDialogs(
    response: Response<List<Dialog>, Throwable>,
    onRetry: () -> Unit,
    onSelect: (Long, String) -> Unit,
    onDelete: (String) -> Unit,
    values: PaddingValues
) {
    when (response) {
        Response.Loading -> LoadingScreen()
        is Response.Error -> ErrorScreen(onRetry)
        is Response.Success -> {
            // The list uses the scaffold padding unchanged. Each row receives onDelete and
            // onSelect, which are bound to model.showDelete and model.changeDialog.
            LazyColumn(contentPadding = values) { items(response.data) { userDialogItem(it, onDelete, onSelect) } }
        }

        else -> {}
    }
}

@Composable
private fun DialogRemoveUserDialog(toDeleteId: String, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // Confirming only calls onConfirm (model.deleteDialog). The dialog stays composed until the
    // state flag is cleared; dismissal, outside taps and cancel all call onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onConfirm) { Text(stringResource(R.string.text_remove)) } },
        dismissButton = { TextButton(onDismiss) { Text(stringResource(R.string.text_cancel)) } },
        text = { Text(stringResource(R.string.text_sure_to_delete_dialog, toDeleteId), style = MaterialTheme.typography.bodyLarge) })
}

@Composable
private fun DialogToggleFriend(inFriends: Boolean, onEvent: (ContentDetailEvent) -> Unit) {
    // Dismissing or cancelling sends ShowDialogToggleFriend, the same event the top-bar button
    // sends to open this dialog. The title and text use the remove wording when inFriends is true
    // and the add wording otherwise.
    AlertDialog(
        onDismissRequest = { onEvent(ContentDetailEvent.User.ShowDialogToggleFriend) },
        confirmButton = { TextButton({ onEvent(ContentDetailEvent.User.ToggleFriend) }) { Text(stringResource(R.string.text_confirm)) } },
        dismissButton = { TextButton({ onEvent(ContentDetailEvent.User.ShowDialogToggleFriend) }) { Text(stringResource(R.string.text_cancel)) } },
        title = { Text(stringResource(if (inFriends) R.string.text_remove_friend else R.string.text_add_friend)) },
        text = {
            Text(
                stringResource(if (inFriends) R.string.text_confirm_remove_friend else R.string.text_confirm_add_friend),
                style = MaterialTheme.typography.bodyLarge
            )
        })
}
