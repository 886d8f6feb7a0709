package org.cyvolor.shikiapp.models.viewModels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.cyvolor.shikiapp.models.data.Message
import org.cyvolor.shikiapp.models.data.UserBasic
import org.cyvolor.shikiapp.models.states.UserMessagesState
import org.cyvolor.shikiapp.models.ui.list.Dialog
import org.cyvolor.shikiapp.network.client.Network
import org.cyvolor.shikiapp.network.response.Response
import org.cyvolor.shikiapp.utils.Preferences
import org.cyvolor.shikiapp.utils.convertDate
import org.cyvolor.shikiapp.models.data.Dialog as DataDialog

/**
 * The signed-in user's dialogs (`response`) and the messages of the open dialog (`messages`),
 * both as Dialog rows. state.dialogId is the other user's nickname, shown as the title.
 */
class UserMessagesViewModel : BaseViewModel<List<Dialog>, UserMessagesState, Nothing>() {

    /**
     * This stays Loading until a dialog is opened with changeDialog.
     */
    private val _messages = MutableStateFlow<Response<List<Dialog>, Throwable>>(Response.Loading)
    val messages = _messages.asStateFlow()

    // The other user of the open dialog.
    private var targetId = 0L

    override fun initState() = UserMessagesState()

    override fun onEvent(event: Nothing) = Unit

    /**
     * Loads the dialog list.
     */
    override fun loadData() {
        viewModelScope.launch {
            emit(Response.Loading)
            try {
                // A dialog row takes its last message's id as the row id.
                emit(Response.Success(Network.messages.getDialogs().map { it.toDialog() }))
            } catch (e: Throwable) {
                emit(Response.Error(e))
            }
        }
    }

    /**
     * Back to the dialog list, reloaded.
     */
    fun showDialogs() {
        // A null dialogId means the list is shown again. The draft is dropped.
        updateState { it.copy(dialogId = null, text = "") }
        loadData()
    }

    /**
     * Reloads the dialog list (its retry).
     */
    fun reloadDialogs() = loadData()

    /**
     * Opens the dialog with a user.
     */
    fun changeDialog(userId: Long, nickname: String) {
        targetId = userId
        // The draft is cleared on every switch, so text typed for one user is never sent to the
        // next.
        updateState { it.copy(dialogId = nickname, text = "") }
        loadMessages()
    }

    /**
     * Asks to delete the dialog with the user of this nickname.
     */
    fun showDelete(nickname: String) = updateState { it.copy(toDeleteId = nickname) }

    fun hideDelete() = updateState { it.copy(toDeleteId = null) }

    fun deleteDialog() {
        // There is nothing to do when no delete prompt is open.
        val id = state.value.toDeleteId ?: return
        // The prompt closes before the request. A failed delete shows only as the dialog still
        // being listed after the reload.
        hideDelete()
        viewModelScope.launch {
            // A failure is ignored and the list is reloaded either way.
            runCatching { Network.messages.deleteDialog(id) }
            loadData()
        }
    }

    fun loadMessages() {
        viewModelScope.launch {
            // Loading is set first, so reopening a dialog does not show the previous dialog's
            // messages.
            _messages.value = Response.Loading
            _messages.value = try {
                // The other user's id goes into the path as text.
                Response.Success(Network.messages.getMessages(targetId.toString()).map { it.toDialog() })
            } catch (e: Throwable) {
                Response.Error(e)
            }
        }
    }

    fun setText(text: String) = updateState { it.copy(text = text) }

    fun sendMessage() {
        // The text is read now, so edits made during the request do not change what is sent.
        val text = state.value.text
        viewModelScope.launch {
            // The sender falls back to 0 when no id is stored. On failure the draft stays, so the
            // user can retry.
            runCatching { Network.messages.sendMessage(Preferences.userId ?: 0L, targetId, text) }
                .onSuccess {
                    updateState { it.copy(text = "") }
                    loadMessages()
                }
        }
    }

    // A dialog row: the other user and the last message.
    private fun DataDialog.toDialog() = row(message.id, targetUser, message)

    // A message row: its sender and text.
    private fun Message.toDialog() = row(id, from, this)

    /**
     * A missing user gives id 0 with an empty nickname and avatar. A missing body gives empty
     * text.
     */
    private fun row(id: Long, user: UserBasic?, message: Message) = Dialog(
        id = id.toString(),
        userId = user?.id ?: 0L,
        userNickname = user?.nickname.orEmpty(),
        userAvatar = user?.avatar.orEmpty(),
        lastMessage = message.body.orEmpty(),
        lastDate = message.createdAt.convertDate()
    )
}
