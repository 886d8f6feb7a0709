/*
 * Holds ready-made composable lambdas for the club screens: icons, text labels, list dividers,
 * loading placeholders and empty slot content. Each value is a lambda stored in a val on a
 * singleton object. It is therefore built once and handed out as the same instance on every
 * access, so passing one as a slot parameter gives Compose an equal argument on each
 * recomposition. Callers pass these directly to slot or item parameters.
 */
package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowRight
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Done
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.cyvolor.shikiapp.R

/**
 * Kotlin initializes the object on first access, and each property below is created exactly once
 * at that time.
 */
object ClubScreenSingletons {
    /**
     * Fills a slot that requires a composable but should draw nothing. The two empty values are
     * separate instances with identical bodies.
     */
    internal val emptyContent: @Composable () -> Unit = @Composable {}

    internal val emptyContentSecond: @Composable () -> Unit = @Composable {}

    /**
     * A null contentDescription marks the icon as decorative for accessibility services, so any
     * spoken label must come from the surrounding control. The same holds for every icon in this
     * object.
     */
    internal val moreIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Outlined.MoreVert,
            contentDescription = null,
        )
    }

    internal val clubsIcon: @Composable () -> Unit = @Composable {
        // painterResource loads the drawable from app resources during composition rather than
        // using a built-in Material vector.
        Icon(
            painter = painterResource(R.drawable.vector_clubs),
            contentDescription = null,
        )
    }

    internal val arrowRightIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.AutoMirrored.Outlined.KeyboardArrowRight, contentDescription = null
        )
    }

    internal val doneIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Outlined.Done, contentDescription = null
        )
    }

    internal val commentsIcon: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(R.drawable.vector_comments), contentDescription = null
        )
    }

    internal val closeIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Outlined.Close, contentDescription = null
        )
    }

    /**
     * stringResource resolves during composition, so the join and leave labels follow the current
     * locale and configuration.
     */
    internal val leaveClubLabel: @Composable () -> Unit = @Composable {
        Text(text = stringResource(R.string.text_leave_club))
    }

    internal val joinClubLabel: @Composable () -> Unit = @Composable {
        Text(text = stringResource(R.string.text_join_club))
    }

    /**
     * The LazyItemScope receiver lets this lambda be passed straight as the content of a lazy list
     * item.
     */
    internal val dividerAboveMenu: @Composable LazyItemScope.() -> Unit = @Composable {
        HorizontalDivider()
    }

    internal val dividerBelowMenu: @Composable LazyItemScope.() -> Unit = @Composable {
        HorizontalDivider()
    }

    internal val membersTitle: @Composable () -> Unit = @Composable {
        Text(text = stringResource(R.string.text_members))
    }

    /**
     * AutoMirrored icons flip horizontally under right-to-left layout, so the back arrow points
     * the correct way in either direction.
     */
    internal val membersBackIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = null
        )
    }

    /**
     * The grid receiver matches lazy grid item content. Its body is the same padded LoadingScreen
     * as the other loading items, which differ only in their receiver type.
     */
    internal val membersLoadingItem: @Composable LazyGridItemScope.() -> Unit = @Composable {
        LoadingScreen(modifier = Modifier.padding(8.dp))
    }

    internal val contentBackIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = null
        )
    }

    internal val picturesTitle: @Composable () -> Unit = @Composable {
        Text(text = stringResource(R.string.text_pictures))
    }

    internal val contentLoadingItem: @Composable LazyGridItemScope.() -> Unit = @Composable {
        LoadingScreen(modifier = Modifier.padding(8.dp))
    }

    /**
     * The LazyStaggeredGridItemScope receiver lets this loading placeholder be used as the content
     * of a staggered grid item.
     */
    internal val picturesLoadingItem: @Composable LazyStaggeredGridItemScope.() -> Unit = @Composable {
        LoadingScreen(modifier = Modifier.padding(8.dp))
    }

    internal val picturesBackIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = null
        )
    }

    /**
     * Uses the same string as clubsHeadline below; both render identical text at different call
     * sites.
     */
    internal val clubsTitle: @Composable () -> Unit = @Composable {
        Text(text = stringResource(R.string.text_clubs))
    }

    internal val clubsBackIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = null
        )
    }

    /**
     * Draws the same string resource as clubsTitle through a separate lambda instance.
     */
    internal val clubsHeadline: @Composable () -> Unit = @Composable {
        Text(text = stringResource(R.string.text_clubs))
    }

}
