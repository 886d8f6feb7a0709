package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import java.util.Locale
import org.cyvolor.shikiapp.R
import org.cyvolor.shikiapp.events.FilterEvent
import org.cyvolor.shikiapp.utils.enums.Duration
import org.cyvolor.shikiapp.utils.enums.Rating

@Composable
private fun Duration(
    onEvent: (FilterEvent) -> Unit,
    currentMinutes: Set<String>
){
    ParagraphTitle(text = stringResource(R.string.text_episode_duration))

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        for (min in Duration.entries) {
            // Filter keys are enum names lowercased with Locale.ROOT, so casing does not depend on
            // the device language. The selected check and the sent event must build the key the
            // same way.
            val selected = currentMinutes.contains(min.name.lowercase(Locale.ROOT))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .toggleable(
                        value = selected,
                        role = Role.Checkbox,
                        onValueChange = { onEvent(FilterEvent.SetDuration(min.name.lowercase(Locale.ROOT))) }
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The checkbox gets no click handler, so it only shows state. The whole row
                // handles taps through toggleable, which gives one touch target and one event per
                // tap.
                Checkbox(
                    checked = currentMinutes.contains(min.name.lowercase(Locale.ROOT)),
                    onCheckedChange = null
                )

                Text(
                    text = stringResource(min.title),
                    modifier = Modifier.padding(start = 16.dp)
                )
            }
        }
    }
}

@Composable
private fun Rating(
    onEvent: (FilterEvent) -> Unit,
    currentRatings: Set<String>,
){
    ParagraphTitle(text = stringResource(R.string.text_rating))

    FlowRow(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        for (rate in Rating.entries){
            // Ratings use the same lowercase-name key as durations. Each click sends the key
            // whether the chip is currently selected or not.
            FilterChip(
                selected = currentRatings.contains(rate.name.lowercase(Locale.ROOT)),
                onClick = { onEvent(FilterEvent.SetRating(rate.name.lowercase(Locale.ROOT))) },
                label = { Text(stringResource(rate.title)) },
                modifier = Modifier
                    .height(36.dp)
            )
        }
    }
}
