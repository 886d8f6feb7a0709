package org.cyvolor.shikiapp.models.states

/**
 * dialogId: the open dialog (shown as the title), null for the dialog list; toDeleteId: the
 * dialog asked to be deleted; text: the message being typed.
 */
data class UserMessagesState(
    val dialogId: String? = null,
    val toDeleteId: String? = null,
    val text: String = ""
)

/**
 * Holding a dialog id shows the delete confirmation; null hides it.
 */
val UserMessagesState.showDialogDelete get() = toDeleteId != null
