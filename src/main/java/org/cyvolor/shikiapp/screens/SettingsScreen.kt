/*
 * Shows a settings screen that slides in over the content beneath it and leaves again when
 * `visible` turns false. Both the back gesture and the top-bar arrow only call `onBack`, so the
 * caller must set `visible` to false itself. Rows sit in a lazy list under two category headers.
 * List view and theme are read and written through `Preferences` properties. Dynamic colors and
 * cache size use the preference library's keyed state, backed by the flow built from
 * `Preferences.app`.
 */
package org.cyvolor.shikiapp.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import me.zhanghai.compose.preference.ListPreference
import me.zhanghai.compose.preference.ListPreferenceType
import me.zhanghai.compose.preference.ProvidePreferenceLocals
import me.zhanghai.compose.preference.SwitchPreference
import me.zhanghai.compose.preference.createPreferenceFlow
import me.zhanghai.compose.preference.listPreference
import me.zhanghai.compose.preference.preferenceCategory
import me.zhanghai.compose.preference.rememberPreferenceState
import org.cyvolor.shikiapp.R
import org.cyvolor.shikiapp.ui.theme.isDynamicColorAvailable
import org.cyvolor.shikiapp.utils.CACHE_LIST
import org.cyvolor.shikiapp.utils.Preferences
import org.cyvolor.shikiapp.utils.enums.ListView
import org.cyvolor.shikiapp.utils.enums.Theme
import org.cyvolor.shikiapp.utils.extensions.valueToText

@Composable
fun SettingsScreen(
    visible: Boolean,
    onBack: () -> Unit
) {
    // The context is captured by the `valueToText` lambdas and also keys the `remember` around the
    // list content.
    val context = LocalContext.current
    // Enabled only while shown, so Back on the screen below is not taken while settings are hidden.
    BackHandler(enabled = visible, onBack = onBack)
    // Both slide lambdas return the full width as the offset. With a 1080 px wide screen, the
    // screen starts at x = 1080, enters from the right edge and exits to the same side.
    AnimatedVisibility(
        visible = visible,
        enter = slideInHorizontally { it },
        exit = slideOutHorizontally { it }
    ) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        Text(stringResource(R.string.text_settings))
                    },
                    navigationIcon = {
                        IconButton(
                            onClick = onBack,
                            content = { Icon(Icons.AutoMirrored.Default.KeyboardArrowLeft, null) }
                        )
                    }
                )
            }
        ) { paddingValues ->
            ProvidePreferenceLocals(
                flow = createPreferenceFlow(Preferences.app)

            ) {
                // The list builder is remembered per context, so recomposition of the scaffold
                // reuses the same lambda until the context changes.
                LazyColumn(
                    modifier = Modifier.padding(paddingValues),
                    content = remember<LazyListScope.() -> Unit>(context) {
                        {
                            // Header row for the view-related settings, keyed "app_view".
                            preferenceCategory(
                                key = "app_view",
                                title = {
                                    Text(stringResource(R.string.preference_category_app_view))
                                }
                            )
                            item {
                                // The local state is seeded once from `Preferences.listView`. The
                                // change handler writes to both, so the summary redraws
                                // immediately and the choice is stored. A change made to
                                // `Preferences.listView` elsewhere is not picked up while this row
                                // stays composed.
                                var listView by remember { mutableStateOf(Preferences.listView) }
                                ListPreference(
                                    value = listView,
                                    onValueChange = {
                                        listView = it
                                        Preferences.listView = it
                                    },
                                    values = ListView.entries,
                                    title = { Text(stringResource(R.string.preference_list_view)) },
                                    summary = { Text(stringResource(listView.title)) },
                                    valueToText = { valueToText(it.title, context) }
                                )
                            }

                            // Header row for the system settings, keyed "app_system".
                            preferenceCategory(
                                key = "app_system",
                                title = {
                                    Text(stringResource(R.string.preference_category_system))
                                }
                            )
                            item {
                                // The theme is observed as a flow while the lifecycle is active,
                                // so the row follows changes made from anywhere. Writes go
                                // straight to `setTheme`, which makes a local copy unnecessary.
                                val theme by Preferences.theme.collectAsStateWithLifecycle()
                                ListPreference(
                                    value = theme,
                                    onValueChange = Preferences::setTheme,
                                    values = Theme.entries,
                                    title = { Text(stringResource(R.string.preference_theme)) },
                                    summary = { Text(stringResource(theme.title)) },
                                    valueToText = { valueToText(it.title, context) }
                                )
                            }
                            // The same "dynamic_colors" string serves as the lazy item key and as
                            // the stored preference key. A missing value reads as false. When
                            // `isDynamicColorAvailable()` returns false, the switch is disabled
                            // but still shows the stored value.
                            item(key = "dynamic_colors", contentType = "SwitchPreference") {
                                SwitchPreference(
                                    state = rememberPreferenceState(key = "dynamic_colors", defaultValue = false),
                                    title = { Text(stringResource(R.string.preference_dynamic_colors)) },
                                    modifier = Modifier.fillMaxWidth(),
                                    enabled = isDynamicColorAvailable(),
                                    summary = null
                                )
                            }
                            // The value is stored under "app_cache" through the flow provided
                            // above. With nothing stored, the first `CACHE_LIST` entry is used,
                            // and `first()` throws if that list is empty. The summary prints the
                            // raw value, while the alert dialog labels each option using the MB
                            // string resource.
                            listPreference(
                                key = "app_cache",
                                defaultValue = CACHE_LIST.first(),
                                values = CACHE_LIST,
                                title = { Text(stringResource(R.string.preference_cache_size)) },
                                modifier = Modifier.fillMaxWidth(),
                                summary = {
                                    Text("$it")
                                },
                                type = ListPreferenceType.ALERT_DIALOG,
                                valueToText = { valueToText(it, context, R.string.preference_cache_size_mb) }
                            )
                        }
                    })
            }
        }
    }
}
