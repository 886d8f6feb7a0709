// Stand-in for telephoto's coil3 module (me.saket.telephoto:zoomable-image-coil3), which is not served:
// coil3's AsyncImage inside telephoto's served Modifier.zoomable.
package me.saket.telephoto.zoomable.coil3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil3.compose.AsyncImage
import me.saket.telephoto.zoomable.rememberZoomableState
import me.saket.telephoto.zoomable.zoomable

@Composable
fun ZoomableAsyncImage(model: Any?, contentDescription: String?, modifier: Modifier = Modifier) {
    // Lacks telephoto's state, scaling and click parameters.
    AsyncImage(
        model = model,
        contentDescription = contentDescription,
        modifier = modifier.zoomable(rememberZoomableState())
    )
}
