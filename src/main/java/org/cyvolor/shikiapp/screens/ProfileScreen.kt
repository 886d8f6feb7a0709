/*
 * Shows the profile tab by switching on the login response held by ProfileViewModel: not logged
 * shows a login prompt, logging shows a loading screen, a network error shows a retry screen, and
 * logged shows the user view, while any other response draws nothing. SettingsScreen is drawn
 * after that choice for every response, and each screen opens or closes it by sending the same
 * ShowSettings event. The navigation bar's visibility follows the settings flag. The login prompt
 * opens the OAuth authorize page in a browser only when the app's domain is verified for app
 * links. Otherwise it sends the user to the app link settings and checks again when they return.
 */
package org.cyvolor.shikiapp.screens

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import io.ktor.http.URLBuilder
import org.cyvolor.shikiapp.R
import org.cyvolor.shikiapp.events.ContentDetailEvent
import org.cyvolor.shikiapp.models.viewModels.ProfileViewModel
import org.cyvolor.shikiapp.network.client.Network
import org.cyvolor.shikiapp.network.response.LoginResponse
import org.cyvolor.shikiapp.utils.AUTH_SCOPES
import org.cyvolor.shikiapp.utils.extensions.NavigationBarVisibility
import org.cyvolor.shikiapp.utils.extensions.appLinksSettings
import org.cyvolor.shikiapp.utils.extensions.isDomainVerified
import org.cyvolor.shikiapp.utils.navigation.Screen

@Composable
fun ProfileScreen(
    onNavigate: (Screen) -> Unit,
    visibility: NavigationBarVisibility
) {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so the response
    // and state outlive recomposition.
    val viewModel: ProfileViewModel = viewModel()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so a
    // backgrounded screen does not keep reading the flow.
    val response by viewModel.response.collectAsStateWithLifecycle()
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Binding the response to current lets the Logged branch smart-cast and read current.user.
    when (val current = response) {
        is LoginResponse.NotLogged -> LoginScreen(
            onSettings = { viewModel.onEvent(ContentDetailEvent.User.ShowSettings) },
        )

        is LoginResponse.Logging -> LoadingScreen()

        is LoginResponse.NetworkError -> ErrorScreen(
            onRetry = viewModel::loadData,
            onClose = { viewModel.onEvent(ContentDetailEvent.User.ShowSettings) }
        )

        is LoginResponse.Logged -> {
            // Signing out is passed in as back, so UserView leaves the logged state through the
            // view model.
            UserView(
                user = current.user,
                state = state,
                onEvent = viewModel::onEvent,
                onNavigate = onNavigate,
                back = viewModel::signOut,
                visibility = visibility,
            )
        }

        else -> Unit
    }
    // SettingsScreen is placed outside the when, so it can show over any of the branches,
    // including the empty else case.
    SettingsScreen(
        visible = state.showSettings,
        onBack = { viewModel.onEvent(ContentDetailEvent.User.ShowSettings) },
    )
    // Keyed on showSettings, this effect runs on first composition and again only when the flag
    // changes, passing the new value to visibility.toggle.
    LaunchedEffect(state.showSettings) {
        visibility.toggle(state.showSettings)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun LoginScreen(
    onSettings: () -> Unit
) {
    val context = LocalContext.current
    // The verified flag is computed once when LoginScreen enters composition and is then only
    // refreshed by the launcher callback below.
    var enabled by remember { mutableStateOf(context.isDomainVerified()) }
    // The activity result itself is ignored. Returning from the settings screen just re-reads
    // whether the domain is now verified, which switches between the two layouts.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        enabled = context.isDomainVerified()
    }
    // OAuth authorization page
    val uri = Uri.parse(
        URLBuilder(Network.baseUrl + "oauth/authorize").apply {
            // encodedParameters takes values as already encoded, so the "+" separators are sent
            // literally. For example, two scopes named A and B become scope=A+B.
            encodedParameters.apply {
                append("client_id", Network.CLIENT_ID)
                append("redirect_uri", Network.REDIRECT_URI)
                append("response_type", "code")
                // Each scope contributes its name property, so changing a name changes what is
                // requested.
                append("scope", AUTH_SCOPES.joinToString("+") { it.name })
            }
        }.buildString()
    )
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                actions = {
                    IconButton(onClick = onSettings) {
                        Icon(Icons.Outlined.Settings, null)
                    }
                }
            )
        }
    ) { paddings ->
        if (enabled) {
            // The Scaffold's top padding is reused for both vertical sides, keeping the centred
            // column clear of the top bar.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp, vertical = paddings.calculateTopPadding()),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.width(240.dp)
                ) {
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when LocalContext is not
                    // an Activity.
                    Button(
                        onClick = {
                            context.startActivity(
                                Intent(Intent.ACTION_VIEW, uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            )
                        },
                        modifier = Modifier.fillMaxWidth(),
                    ) { Text(stringResource(R.string.text_login)) }
                    Text(
                        text = stringResource(R.string.text_forward_to_browser),
                        style = MaterialTheme.typography.bodySmall,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        } else {
            // Shown while the domain is unverified. It explains the app link requirement instead
            // of offering the login button.
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.text_pay_attention),
                    style = MaterialTheme.typography.titleLarge,
                    textAlign = TextAlign.Center,
                )
                Text(
                    text = stringResource(R.string.text_add_app_links),
                    style = MaterialTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center,
                )
                // The settings intent is launched through the launcher rather than startActivity,
                // so the recheck callback runs on return.
                FilledTonalButton(
                    onClick = { launcher.launch(context.appLinksSettings()) }
                ) { Text(stringResource(R.string.text_to_settings)) }
            }
        }
    }
}

@Composable
private fun ErrorScreen(
    onRetry: () -> Unit,
    onClose: () -> Unit
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The settings icon is pinned to the top end, so settings stay reachable from the error
        // state.
        IconButton(
            onClick = onClose,
            modifier = Modifier.align(Alignment.TopEnd)
        ) { Icon(Icons.Outlined.Settings, null) }
        // Retry calls loadData directly, and the screen changes once the view model emits a new
        // response.
        FilledTonalButton(
            onClick = onRetry,
            modifier = Modifier.align(Alignment.Center)
        ) { Icon(Icons.Outlined.Refresh, null) }
    }
}
