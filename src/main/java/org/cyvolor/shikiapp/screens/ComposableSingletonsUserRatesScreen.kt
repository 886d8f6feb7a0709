/*
 * Keeps the user-rates screen's composables as top-level lambda values, so each is created once
 * and reused as a slot argument rather than rebuilt on every recomposition. RowScope receivers fit
 * button content slots, and the LazyItemScope receiver lets the empty message be emitted as a lazy
 * list item.
 */
package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import org.cyvolor.shikiapp.R

/**
 * A null content description marks the icon as decorative, so accessibility services skip it.
 */
internal val animeIcon: @Composable () -> Unit = { Icon(painterResource(R.drawable.vector_anime), null) }

internal val mangaIcon: @Composable () -> Unit = { Icon(painterResource(R.drawable.vector_manga), null) }

/**
 * Centers the empty-list text within whatever space the item is given.
 */
internal val emptyListBox: @Composable LazyItemScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(stringResource(R.string.text_empty))
    }
}

/**
 * The label comes first and the arrow trails it, in the button's row order.
 */
internal val profileButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.text_to_profile))
    Icon(
        Icons.AutoMirrored.Outlined.KeyboardArrowRight,
        null
    )
}

internal val saveButtonText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.text_save))
}

internal val cancelButtonText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.text_cancel))
}

internal val trashIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.vector_trash), null)
}
