package org.cyvolor.shikiapp.models.states

import androidx.compose.material3.SheetState

/**
 * A hidden, fully expanding bottom sheet state made outside composition (thresholds in px).
 */
internal fun sheetState() = SheetState(
    skipPartiallyExpanded = true,
    positionalThreshold = { 168f },
    velocityThreshold = { 375f }
)
