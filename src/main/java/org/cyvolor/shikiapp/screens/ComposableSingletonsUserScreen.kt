/*
 * Holds fixed composable lambdas (icons, a divider, a text-field placeholder and dialog button
 * labels) as properties of one object. None of them captures anything, so each is built once and
 * the same reference is passed every time instead of a new lambda per recomposition. The text
 * lambdas read string resources while composing, so they follow the current locale.
 */
package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ExitToApp
import androidx.compose.material.icons.automirrored.outlined.Send
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import org.cyvolor.shikiapp.R

// Shared composable lambdas used by the user screen.
internal object UserScreenSingletons {
    /**
     * Draws nothing. It fits any slot that needs a composable but should stay blank.
     */
    internal val emptyContent: @Composable () -> Unit = {}

    /**
     * A null content description marks the icon as decorative for accessibility services. Every
     * icon here does the same.
     */
    internal val exitIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Outlined.ExitToApp, null)
    }

    /**
     * The LazyItemScope receiver lets this be passed directly as a lazy list item body.
     */
    internal val dividerItem: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider()
    }

    internal val dialogsIcon: @Composable () -> Unit = {
        Icon(Icons.Outlined.Email, null)
    }

    internal val settingsIcon: @Composable () -> Unit = {
        Icon(Icons.Outlined.Settings, null)
    }

    internal val commentsIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.vector_comments), null)
    }

    /**
     * Draws the same icon as dialogsIcon, but as a separate instance.
     */
    internal val messageIcon: @Composable () -> Unit = {
        Icon(Icons.Outlined.Email, null)
    }

    internal val messagePlaceholder: @Composable () -> Unit = {
        Text(stringResource(R.string.text_enter_message))
    }

    internal val sendIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Outlined.Send, null)
    }

    /**
     * The RowScope receiver matches button content slots. The friend-toggle dialog repeats these
     * confirm and cancel texts below.
     */
    internal val deleteDialogConfirmText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.text_confirm))
    }

    internal val deleteDialogCancelText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.text_cancel))
    }

    internal val toggleFriendConfirmText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.text_confirm))
    }

    internal val toggleFriendCancelText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.text_cancel))
    }
}
