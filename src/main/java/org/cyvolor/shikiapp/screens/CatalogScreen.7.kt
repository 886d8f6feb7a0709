package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Label
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.cyvolor.shikiapp.R
import org.cyvolor.shikiapp.events.FilterEvent

// Score slider; the thumb shows the current score in a tooltip while it is interacted with
@Composable
private fun Score(
    onEvent: (FilterEvent) -> Unit,
    currentScore: Float,
) {
    // Remembered so the same source survives recomposition. The slider emits its press and drag
    // into it, and the Label reads it to decide when the tooltip shows; the thumb gets a separate
    // source the slider never emits into.
    val mutableInteractionSource = remember { MutableInteractionSource() }
    ParagraphTitle(stringResource(R.string.text_score))
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Eight steps plus both ends give ten stops one apart across 1..10, so the value always
        // lands on a whole score.
        Slider(
            value = currentScore,
            onValueChange = { onEvent(FilterEvent.SetScore(it)) },
            valueRange = 1f..10f,
            steps = 8,
            thumb = {
                Label(
                    label = {
                        PlainTooltip(
                            modifier = Modifier.sizeIn(maxWidth = 30.dp)
                        ) {
                            // Because the value snaps to whole numbers, toInt() drops nothing,
                            // e.g. 7.0 shows "7".
                            Text(
                                currentScore.toInt().toString(),
                                textAlign = TextAlign.Center
                            )
                        }
                    },
                    interactionSource = mutableInteractionSource,
                    content = { SliderDefaults.Thumb(remember { MutableInteractionSource() }) }
                )
            },
            interactionSource = mutableInteractionSource
        )
    }
}
