package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.flow.collectLatest
import org.cyvolor.shikiapp.models.viewModels.CatalogViewModel
import org.cyvolor.shikiapp.utils.extensions.NavigationBarVisibility
import org.cyvolor.shikiapp.utils.navigation.Screen

@Composable
fun CatalogScreen(
    visibility: NavigationBarVisibility,
    onNavigate: (Screen) -> Unit,
) {
    // viewModel() returns the same instance across recompositions for the current
    // ViewModelStoreOwner.
    val model: CatalogViewModel = viewModel()
    val state = model.state.collectAsStateWithLifecycle()
    val currentFilters = model.currentFilters.collectAsStateWithLifecycle()
    val genres = model.genres.collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current

    LaunchedEffect(Unit) {
        // Both effects are keyed on Unit, so each collector starts once and lives as long as this
        // screen stays composed. collectLatest cancels an unfinished drawer close when a newer
        // event arrives.
        model.event.collectLatest {
            focusManager.clearFocus()
            // state.value is read when the event arrives, so the current drawerState is closed.
            // close() suspends until the drawer animation ends.
            state.value.drawerState.close()
        }
    }
    LaunchedEffect(Unit) {
        // The emitted value is ignored. Any navigation event just calls back().
        model.navEvent.collectLatest {
            model.back()
        }
    }

    ModalNavigationDrawer(
        drawerContent = {
            ModalDrawerSheet(
                modifier = Modifier.width(260.dp)
            ) {
                drawerSheetContent(
                    model = model,
                    state = state,
                    scope = this
                )
            }
        },
        drawerState = state.value.drawerState
    ) {
        Scaffold(
            topBar = {
                CenterAlignedTopAppBar(
                    title = {
                        topBarTitle(model, state)
                    },
                    modifier = Modifier.drawBehind {
                        // A bottom border along y = size.height. The width is 4 pixels, not dp,
                        // and the stroke is centred on that edge, so half of it falls below the
                        // bar.
                        drawLine(
                            color = Color.LightGray,
                            start = Offset(x = 0f, y = size.height),
                            end = Offset(x = size.width, y = size.height),
                            strokeWidth = 4f
                        )
                    },
                    navigationIcon = {
                        IconButton(
                            onClick = model::back,
                            content = { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
                        )
                    },
                    actions = {
                        topBarActions(model, state, this)
                    }
                )
            }
        ) { innerPadding ->
            screenBody(
                model = model,
                onNavigate = onNavigate,
                visibility = visibility,
                state = state,
                genres = genres,
                currentFilters = currentFilters,
                innerPadding = innerPadding
            )
        }
    }
}
