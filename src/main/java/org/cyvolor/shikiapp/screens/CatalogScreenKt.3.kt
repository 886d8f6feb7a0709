package org.cyvolor.shikiapp.screens

import android.text.TextUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import org.cyvolor.shikiapp.R
import org.cyvolor.shikiapp.events.FilterEvent
import org.cyvolor.shikiapp.utils.enums.Season

/**
 * Renders the season filter: two year bounds and one chip per Season entry. Every edit sends its
 * own field event, followed by SetSeason.
 */
@Composable
private fun Season(
    seasonYearStart: String,
    seasonYearFinish: String,
    seasonsSeason: Set<String>,
    onFilterEvent: (FilterEvent) -> Unit
) {
    ParagraphTitle(
        text = stringResource(R.string.text_season),
        modifier = Modifier
            .padding(bottom = 8.dp)
    )
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // isDigitsOnly is true for an empty string, so clearing the field is accepted. Any
            // non-digit, including a pasted minus sign, is dropped with no event sent. The Number
            // keyboard alone would not stop pasted text, and no length limit applies.
            OutlinedTextField(
                value = seasonYearStart,
                onValueChange = {
                    if (TextUtils.isDigitsOnly(it)) {
                        onFilterEvent(FilterEvent.SetSeasonYS(it))
                        // In every input here, SetSeason is sent after the field event, so it
                        // comes after the updated value.
                        onFilterEvent(FilterEvent.SetSeason)
                    }
                },
                modifier = Modifier.width(160.dp),
                enabled = true,
                readOnly = false,
                label = {
                    Text(
                        text = stringResource(R.string.text_from),
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )
            // Uses the same digit rule as the start year field.
            OutlinedTextField(
                value = seasonYearFinish,
                onValueChange = {
                    if (TextUtils.isDigitsOnly(it)) {
                        onFilterEvent(FilterEvent.SetSeasonYF(it))
                        onFilterEvent(FilterEvent.SetSeason)
                    }
                },
                modifier = Modifier.width(160.dp),
                enabled = true,
                readOnly = false,
                label = {
                    Text(
                        text = stringResource(R.string.text_before),
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Selection compares against the lowercased entry name, so seasonsSeason must hold
            // lowercase names. An entry named SUMMER matches only "summer". Chip order follows
            // enum declaration order.
            Season.entries.forEach { item ->
                FilterChip(
                    selected = seasonsSeason.contains(item.name.lowercase()),
                    onClick = {
                        onFilterEvent(FilterEvent.SetSeasonS(item.name.lowercase()))
                        onFilterEvent(FilterEvent.SetSeason)
                    },
                    label = {
                        Text(stringResource(item.title))
                    },
                    modifier = Modifier.height(36.dp)
                )
            }
        }
    }
}
