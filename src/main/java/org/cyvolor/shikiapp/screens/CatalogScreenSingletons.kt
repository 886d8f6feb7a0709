/*
 * Holds the catalog screen's text labels, icons and loading placeholders as composable lambdas
 * stored in one object. Each one is created once, and the same instance can be passed into
 * component slots wherever it is needed.
 */
package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Menu
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.cyvolor.shikiapp.R

internal object CatalogScreenSingletons
{
	val searchLabel = @Composable {
		Text(stringResource(R.string.text_search))
	}
	
	val menuIcon = @Composable {
		Icon(
			imageVector = Icons.Outlined.Menu,
			contentDescription = null
		)
	}
	
	// The padding keeps the grid's loading indicator off the neighbouring cells;
	// loadingGridItemUnpadded is the variant without it.
	val loadingGridItem: @Composable LazyGridItemScope.() -> Unit = {
		LoadingScreen(Modifier.padding(8.dp))
	}
	
	// Uses a LazyItemScope receiver so it can serve as a list item's content, while the grid
	// fields use LazyGridItemScope.
	val loadingItem: @Composable LazyItemScope.() -> Unit = {
		LoadingScreen()
	}
	
	// A null description means accessibility services skip this icon.
	val filterIcon = @Composable {
		Icon(
			painterResource(R.drawable.vector_filter),
			null
		)
	}
	
	val checkIcon = @Composable {
		Icon(Icons.Outlined.Check, null)
	}
	
	val loadingGridItemUnpadded: @Composable LazyGridItemScope.() -> Unit = {
		LoadingScreen()
	}
	
	val filtersTitle = @Composable {
		Text(stringResource(R.string.text_filters))
	}
	
	val filtersButtonLabel = @Composable {
		Text(stringResource(R.string.text_filters))
	}
	
	// Draws nothing, for slots that require a composable but should show nothing.
	val emptyContent = @Composable { }
	
	val startYearLabel = @Composable { Text(stringResource(R.string.text_start_year)) }
	
	val endYearLabel = @Composable { Text(stringResource(R.string.text_end_year)) }
	
	// Uses a RowScope receiver to match the content slot of a Material button.
	val closeButtonLabel: @Composable RowScope.() -> Unit = {
		Text(stringResource(R.string.text_close))
	}
	
	// Sized to ButtonDefaults.IconSize so it fits inside a button, and tinted with a fixed colour
	// rather than a theme colour.
	val starIcon = @Composable { Icon(Icons.Filled.Star, null, Modifier.size(ButtonDefaults.IconSize), Color(0xFFFFC319)) }
	
	
}
