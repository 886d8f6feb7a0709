/*
 * Provides the rate editing dialog for an anime or manga, plus the list-row helper for a user's
 * list. CreateRate turns an existing UserRateF into NewRateState, which holds each number as text
 * so a field can be empty while the user types. Every field reports edits as a RateEvent.
 * withEvent folds each event into a fresh copy of the state; a status is stored as its lowercase
 * enum name plus its title resource. Save builds a UserRateBody and sends a create or an update
 * through Network.rates in a coroutine. An existing rate can also be deleted. Success calls
 * reload, and failure shows a toast.
 */
package org.cyvolor.shikiapp.screens

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import org.cyvolor.shikiapp.R
import org.cyvolor.shikiapp.events.RateEvent
import org.cyvolor.shikiapp.generated.fragment.UserRateF
import org.cyvolor.shikiapp.models.data.UserRateBody
import org.cyvolor.shikiapp.models.states.NewRateState
import org.cyvolor.shikiapp.models.ui.UserRate
import org.cyvolor.shikiapp.network.client.Network
import org.cyvolor.shikiapp.utils.Preferences
import org.cyvolor.shikiapp.utils.enums.LinkedType
import org.cyvolor.shikiapp.utils.enums.WatchStatus
import org.cyvolor.shikiapp.utils.getWatchStatus
import org.cyvolor.shikiapp.utils.navigation.Screen

/**
 * One entry of a user's list: a tap opens the title; in edit mode a long press calls onClick
 * (edit) and the "+1" button onIncrement with the rate id.
 */
@Composable
fun LazyItemScope.UserRateItem(
    entry: UserRate,
    editMode: Boolean,
    linkType: LinkedType,
    navigate: (Screen) -> Unit,
    onClick: (UserRate) -> Unit,
    onIncrement: (Long) -> Unit
) = UserRateItemContent(
    listOf(entry),
    editMode,
    onClick,
    { navigate(if (linkType == LinkedType.ANIME) Screen.Anime(it.targetId) else Screen.Manga(it.targetId)) },
    linkType,
    onIncrement
)(this, 0)

/**
 * A read-only field with a menu of choices.
 */
@Composable
private fun <T> RateChoice(label: String, value: String, choices: List<T>, text: @Composable (T) -> String, onPick: (T) -> Unit) {
    // Each RateChoice keeps its own open or closed flag, which starts closed.
    var expanded by remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = { expanded = it }) {
        // The field is read-only with a no-op change handler, so the only way to change the value
        // is to pick from the menu. The PrimaryNotEditable anchor makes a tap on the field open
        // the menu.
        OutlinedTextField(
            value = value,
            onValueChange = {},
            readOnly = true,
            label = { Text(label) },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded) },
            singleLine = true,
            modifier = Modifier
                .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable)
                .fillMaxWidth()
        )
        // Picking a choice reports it first and then closes the menu; tapping outside also closes
        // it.
        ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            choices.forEach { choice ->
                DropdownMenuItem(
                    text = { Text(text(choice)) },
                    onClick = {
                        onPick(choice)
                        expanded = false
                    },
                    contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding
                )
            }
        }
    }
}

/**
 * A field that takes digits only.
 */
@Composable
private fun RateNumber(label: Int, value: String, onChange: (String) -> Unit) {
    // Any edit containing a non-digit is dropped and the old value stays. Pasting "12a" is
    // rejected whole, while an empty string passes, so the field can be cleared.
    OutlinedTextField(
        value = value,
        onValueChange = { if (it.all(Char::isDigit)) onChange(it) },
        label = { Text(stringResource(label)) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * The list status; statusName is the title resource of the current one.
 */
@Composable
fun RateStatus(onEvent: (RateEvent) -> Unit, statusName: Int?, type: LinkedType) {
    // A null statusName shows an empty field. The list offers every WatchStatus entry, labelled
    // with the title for the anime or manga type.
    RateChoice(
        label = stringResource(R.string.text_status),
        value = statusName?.let { stringResource(it) }.orEmpty(),
        choices = WatchStatus.entries,
        text = { stringResource(type.getTitleResId(it)) },
        onPick = { onEvent(RateEvent.SetStatus(it)) }
    )
}

@Composable
fun RateEpisodes(onEvent: (RateEvent) -> Unit, episodes: String) =
    RateNumber(R.string.text_rate_episodes, episodes) { onEvent(RateEvent.SetEpisodes(it)) }

@Composable
fun RateChapters(onEvent: (RateEvent) -> Unit, chapters: String) =
    RateNumber(R.string.text_rate_chapters, chapters) { onEvent(RateEvent.SetChapters(it)) }

@Composable
fun RateVolumes(onEvent: (RateEvent) -> Unit, volumes: String) =
    RateNumber(R.string.text_volumes, volumes) { onEvent(RateEvent.SetVolumes(it)) }

/**
 * Index score − 1 gives the title of a score, so index 0 belongs to score 1.
 */
private val scoreTitles = listOf(
    R.string.score_1, R.string.score_2, R.string.score_3, R.string.score_4, R.string.score_5,
    R.string.score_6, R.string.score_7, R.string.score_8, R.string.score_9, R.string.score_10
)

/**
 * The score, 0 (none) to 10, each with its title.
 */
@Composable
fun RateScore(onEvent: (RateEvent) -> Unit, score: String) {
    // A score of 7 reads "7 — " followed by the score_7 text; 0, which means no score, reads just
    // "0".
    val text: @Composable (Int) -> String = {
        if (it in 1..10) "$it — ${stringResource(scoreTitles[it - 1])}" else "$it"
    }
    // Text that is not a number, such as an empty score, is shown as it is. A pick is stored back
    // as its decimal string.
    RateChoice(
        label = stringResource(R.string.text_rate_score),
        value = score.toIntOrNull()?.let { text(it) } ?: score,
        choices = (0..10).toList(),
        text = text,
        onPick = { onEvent(RateEvent.SetScore(it.toString())) }
    )
}

/**
 * The label says rewatches for anime and rereadings for anything else.
 */
@Composable
fun RateRewatches(onEvent: (RateEvent) -> Unit, rewatches: String, type: LinkedType) =
    RateNumber(
        if (type == LinkedType.ANIME) R.string.text_rewatches else R.string.text_rereadings,
        rewatches
    ) { onEvent(RateEvent.SetRewatches(it)) }

@Composable
fun RateText(onEvent: (RateEvent) -> Unit, text: String) {
    // The comment field has no input filter and shows up to 4 lines before it scrolls.
    OutlinedTextField(
        value = text,
        onValueChange = { onEvent(RateEvent.SetText(it)) },
        label = { Text(stringResource(R.string.text_comment)) },
        maxLines = 4,
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * The rate being edited after an edit event.
 */
internal fun NewRateState.withEvent(event: RateEvent, type: LinkedType): NewRateState = when (event) {
    is RateEvent.SetStatus -> copy(status = event.status.name.lowercase(), statusName = type.getTitleResId(event.status))
    is RateEvent.SetEpisodes -> copy(episodes = event.episodes)
    is RateEvent.SetChapters -> copy(chapters = event.chapters)
    is RateEvent.SetVolumes -> copy(volumes = event.volumes)
    is RateEvent.SetScore -> copy(score = event.score)
    is RateEvent.SetRewatches -> copy(rewatches = event.rewatches)
    is RateEvent.SetText -> copy(text = event.text)
}

/**
 * A missing rate gives default state. Otherwise each number becomes its decimal string, and a null
 * comment becomes an empty string.
 */
private fun UserRateF?.toNewRateState(type: LinkedType) = if (this == null) NewRateState() else NewRateState(
    id = id,
    status = status.rawValue,
    statusName = status.rawValue.getWatchStatus(type),
    episodes = episodes.toString(),
    chapters = chapters.toString(),
    volumes = volumes.toString(),
    score = score.toString(),
    rewatches = rewatches.toString(),
    text = text.orEmpty()
)

/**
 * Adds the title to the signed-in user's list, or changes or deletes its rate there; after a
 * change on the server, reload.
 */
@Composable
fun CreateRate(
    targetId: String,
    linkedType: LinkedType,
    userRate: UserRateF?,
    reload: () -> Unit,
    close: () -> Unit
) {
    val context = LocalContext.current
    // The scope belongs to this composition, so leaving it cancels requests that are still
    // running.
    val scope = rememberCoroutineScope()
    // The state is keyed on userRate, so when a reload brings a new rate, unsaved edits are
    // replaced by the server values.
    var rate by remember(userRate) { mutableStateOf(userRate.toNewRateState(linkedType)) }
    // Each edit replaces the whole state with a new copy.
    val onEvent: (RateEvent) -> Unit = { rate = rate.withEvent(it, linkedType) }

    // Any exception from the request becomes a short error toast, and success calls reload.
    // Neither path closes the dialog; that is left to the caller.
    fun send(request: suspend () -> Unit) {
        scope.launch {
            runCatching { request() }
                .onSuccess { reload() }
                .onFailure { Toast.makeText(context, R.string.common_error, Toast.LENGTH_SHORT).show() }
        }
    }

    // Save is enabled only when a status is set. Number fields that are empty or not numbers go
    // into the body as null through toIntOrNull, and the target type is "Anime" for anime and
    // "Manga" for everything else.
    AlertDialog(
        onDismissRequest = close,
        confirmButton = {
            TextButton(
                onClick = {
                    val body = UserRateBody(
                        userId = Preferences.userId,
                        targetId = targetId.toLong(),
                        targetType = if (linkedType == LinkedType.ANIME) "Anime" else "Manga",
                        status = rate.status,
                        score = rate.score.toIntOrNull(),
                        episodes = rate.episodes.toIntOrNull(),
                        chapters = rate.chapters.toIntOrNull(),
                        volumes = rate.volumes.toIntOrNull(),
                        rewatches = rate.rewatches.toIntOrNull(),
                        text = rate.text
                    )
                    send {
                        // With no existing rate, Save creates one. Otherwise it updates the rate
                        // by the id copied from userRate.
                        if (userRate == null) Network.rates.createRate(body)
                        else Network.rates.updateRate(rate.id.toLong(), body)
                    }
                },
                enabled = rate.status != null
            ) { Text(stringResource(R.string.text_save)) }
        },
        dismissButton = {
            TextButton(onClick = close) { Text(stringResource(R.string.text_cancel)) }
        },
        title = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(stringResource(if (userRate == null) R.string.text_add_rate else R.string.text_change_rate))
                if (userRate != null)
                    // The trash button exists only for an existing rate. It goes through the same
                    // send, so a successful delete also triggers reload.
                    IconButton(onClick = { send { Network.rates.deleteRate(rate.id.toLong()) } }) {
                        Icon(painterResource(R.drawable.vector_trash), null)
                    }
            }
        },
        text = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                RateStatus(onEvent, rate.statusName, linkedType)
                // Anime gets an episodes field, and manga gets chapters and volumes. The body
                // still carries all three counts, with unused ones taken from their current text.
                if (linkedType == LinkedType.ANIME) RateEpisodes(onEvent, rate.episodes)
                else {
                    RateChapters(onEvent, rate.chapters)
                    RateVolumes(onEvent, rate.volumes)
                }
                // Score, repeat count and comment are shown for both types.
                RateScore(onEvent, rate.score)
                RateRewatches(onEvent, rate.rewatches, linkedType)
                RateText(onEvent, rate.text)
            }
        }
    )
}
