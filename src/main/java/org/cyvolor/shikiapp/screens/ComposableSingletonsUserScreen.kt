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
     * Draws nothing. Each val here is created once, when the object is first used, so every caller
     * shares the same instance.
     */
    internal val `lambda$-504829807`: @Composable () -> Unit = {}

    /**
     * A null content description marks the icon as decorative, so accessibility services skip it.
     */
    internal val `lambda$1310072971`: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Outlined.ExitToApp, null)
    }

    /**
     * The LazyItemScope receiver means this can only be used as item content inside a lazy list.
     */
    internal val `lambda$-1776802635`: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider()
    }

    internal val `lambda$235382869`: @Composable () -> Unit = {
        Icon(Icons.Outlined.Email, null)
    }

    internal val `lambda$-1422122804`: @Composable () -> Unit = {
        Icon(Icons.Outlined.Settings, null)
    }

    internal val `lambda$-1833217031`: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.vector_comments), null)
    }

    internal val `lambda$-927911010`: @Composable () -> Unit = {
        Icon(Icons.Outlined.Email, null)
    }

    /**
     * The string is looked up during composition, so it follows the current locale.
     */
    internal val `lambda$1480236009`: @Composable () -> Unit = {
        Text(stringResource(R.string.text_enter_message))
    }

    internal val `lambda$-72576955`: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Outlined.Send, null)
    }

    internal val `lambda$258915372`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.text_confirm))
    }

    internal val `lambda$622381870`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.text_cancel))
    }

    /**
     * Shows the same text as the earlier confirm label but is a separate value. Editing one leaves
     * the other unchanged.
     */
    internal val `lambda$269708721`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.text_confirm))
    }

    internal val `lambda$-822926481`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.text_cancel))
    }
}
