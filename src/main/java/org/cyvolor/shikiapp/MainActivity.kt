/*
 * Runs the whole app in one activity: onCreate initialises the preferences, registers a
 * disk-cached image loader and shows App, a scaffold whose bottom bar switches five tabs of a
 * NavHost. An OAuth redirect goes through login, whether it launched the activity or arrived later
 * through onNewIntent, and login counts each successful code exchange in logins. App receives that
 * count, and the profile destination reloads its view model when the count differs from the one it
 * last saw. One NavigationBarVisibility is shared by the bar and the screens given it.
 */
package org.cyvolor.shikiapp

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.disk.DiskCache
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import kotlinx.coroutines.launch
import okio.Path.Companion.toOkioPath
import org.cyvolor.shikiapp.models.viewModels.ProfileViewModel
import org.cyvolor.shikiapp.network.client.Network
import org.cyvolor.shikiapp.screens.AnimeScreen
import org.cyvolor.shikiapp.screens.CalendarScreen
import org.cyvolor.shikiapp.screens.CatalogScreen
import org.cyvolor.shikiapp.screens.CharacterScreen
import org.cyvolor.shikiapp.screens.ClubScreen
import org.cyvolor.shikiapp.screens.MangaScreen
import org.cyvolor.shikiapp.screens.NewsDetail
import org.cyvolor.shikiapp.screens.NewsScreen
import org.cyvolor.shikiapp.screens.PersonScreen
import org.cyvolor.shikiapp.screens.ProfileScreen
import org.cyvolor.shikiapp.screens.UserRates
import org.cyvolor.shikiapp.screens.UserScreen
import org.cyvolor.shikiapp.ui.theme.AppTheme
import org.cyvolor.shikiapp.utils.CACHE_LIST
import org.cyvolor.shikiapp.utils.Preferences
import org.cyvolor.shikiapp.utils.extensions.NavigationBarVisibility
import org.cyvolor.shikiapp.utils.navigation.Screen

class MainActivity : ComponentActivity() {

    /** Finished sign-ins; the profile reloads on each. */
    private var logins by mutableIntStateOf(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the Preferences.app read below.
        Preferences.init(this)
        // The disk cache size is the cache setting, in megabytes.
        val cacheSize = Preferences.app.getInt("app_cache", CACHE_LIST.first())
        // cacheSize is read once here, so the loader this factory builds uses the setting as it
        // stood when onCreate ran.
        SingletonImageLoader.setSafe { context ->
            ImageLoader.Builder(context)
                .components { add(OkHttpNetworkFetcherFactory()) }
                .diskCache {
                    // The 1024L factors make the product a Long: 512 gives 536,870,912 bytes, and
                    // 4096 (4,294,967,296 bytes) would not fit an Int.
                    DiskCache.Builder()
                        .directory(context.cacheDir.resolve("image_cache").toOkioPath())
                        .maxSizeBytes(cacheSize * 1024L * 1024L)
                        .build()
                }
                .build()
        }
        // A recreated activity has already handled its launch intent.
        if (savedInstanceState == null) login(intent)
        // logins is snapshot state read here, so App recomposes with the new count after each
        // sign-in.
        setContent {
            AppTheme {
                App(logins)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        login(intent)
    }

    /**
     * Takes the OAuth redirect app://login?code=… and exchanges the code for a token.
     */
    private fun login(intent: Intent?) {
        // Intents without data, with another scheme or host, or without a code parameter are
        // ignored.
        val uri = intent?.data ?: return
        if (uri.scheme != "app" || uri.host != "login") return
        val code = uri.getQueryParameter("code") ?: return
        // Runs in lifecycleScope, so it stops if the activity is destroyed; runCatching swallows a
        // failed exchange, leaving logins and the profile unchanged.
        lifecycleScope.launch {
            runCatching { Network.auth.login(code) }.onSuccess { logins++ }
        }
    }
}

/**
 * title is a string resource id and icon a drawable id; route is the destination the tab opens.
 */
private class Tab(val route: Screen, val title: Int, val icon: Int)

/**
 * The list order is the order of the bar items.
 */
private val tabs = listOf(
    Tab(Screen.Catalog(), R.string.text_catalog, R.drawable.vector_compass),
    Tab(Screen.Calendar, R.string.text_calendar, R.drawable.vector_calendar),
    Tab(Screen.News, R.string.text_news, R.drawable.vector_news),
    Tab(Screen.UserRates(), R.string.text_lists, R.drawable.vector_bookmark),
    Tab(Screen.Profile, R.string.text_profile, R.drawable.vector_person),
)

@Composable
private fun App(logins: Int) {
    val navController = rememberNavController()
    /**
     * Shared with the bar and the Catalog, UserRates and Profile screens; the bar is drawn only
     * while shouldBeVisible is true.
     */
    val visibility = remember { NavigationBarVisibility() }
    val entry by navController.currentBackStackEntryAsState()
    /**
     * Remembered per navController so the screens keep getting the same lambda instances across
     * recompositions.
     */
    val onNavigate: (Screen) -> Unit = remember(navController) { { navController.navigate(it) } }
    val back: () -> Unit = remember(navController) { { navController.navigateUp() } }
    /**
     * Only the scaffold's bottom inset reaches the NavHost, keeping content above the bar.
     */
    Scaffold(
        bottomBar = {
            if (visibility.shouldBeVisible) {
                NavigationBar {
                    // A tab is selected when any destination in the current hierarchy has its
                    // route class, so Catalog matches whatever its ongoing argument is; with no
                    // entry yet, == true gives false.
                    tabs.forEach { tab ->
                        NavigationBarItem(
                            selected = entry?.destination?.hierarchy
                                ?.any { it.hasRoute(tab.route::class) } == true,
                            onClick = {
                                navController.navigate(tab.route) {
                                    // Switching tabs pops to the start destination and saves the
                                    // popped stack; restoreState brings back the target tab's
                                    // saved stack, and launchSingleTop avoids a second copy on
                                    // top.
                                    popUpTo(navController.graph.findStartDestination().id) {
                                        saveState = true
                                    }
                                    launchSingleTop = true
                                    restoreState = true
                                }
                            },
                            icon = { Icon(painterResource(tab.icon), null) },
                            label = { Text(stringResource(tab.title)) },
                        )
                    }
                }
            }
        },
    ) { padding ->
        NavHost(
            navController = navController,
            startDestination = Screen.Catalog(),
            modifier = Modifier.padding(bottom = padding.calculateBottomPadding()),
        ) {
            // The typed route's ongoing argument is passed on to the screen.
            composable<Screen.Catalog> {
                CatalogScreen(
                    visibility = visibility,
                    onNavigate = onNavigate,
                    ongoing = it.toRoute<Screen.Catalog>().ongoing,
                )
            }
            composable<Screen.Calendar> { CalendarScreen(onNavigate = onNavigate) }
            composable<Screen.News> { NewsScreen(onNavigate = onNavigate) }
            composable<Screen.UserRates> {
                UserRates(visibility = visibility, onNavigate = onNavigate, back = back)
            }
            composable<Screen.Profile> {
                // The same view model ProfileScreen gets: a sign-in made after this profile was
                // first shown loads the user again.
                val model: ProfileViewModel = viewModel()
                // Starts at the current count, so a first visit does not reload. Example: shown is
                // 0, a sign-in makes logins 1, the effect reruns, sees 1 ≠ 0, stores 1 and calls
                // loadData once.
                var shown by rememberSaveable { mutableIntStateOf(logins) }
                LaunchedEffect(logins) {
                    if (logins != shown) {
                        shown = logins
                        model.loadData()
                    }
                }
                ProfileScreen(onNavigate = onNavigate, visibility = visibility)
            }
            // Detail destinations get back, which goes up one level via navigateUp.
            composable<Screen.NewsDetail> { NewsDetail(onNavigate = onNavigate, back = back) }
            composable<Screen.Anime> { AnimeScreen(onNavigate = onNavigate, back = back) }
            composable<Screen.Manga> { MangaScreen(onNavigate = onNavigate, back = back) }
            composable<Screen.Character> { CharacterScreen(onNavigate = onNavigate, back = back) }
            composable<Screen.Person> { PersonScreen(onNavigate = onNavigate, back = back) }
            composable<Screen.Club> { ClubScreen(onNavigate = onNavigate, back = back) }
            composable<Screen.User> { UserScreen(onNavigate = onNavigate, back = back) }
        }
    }
}
