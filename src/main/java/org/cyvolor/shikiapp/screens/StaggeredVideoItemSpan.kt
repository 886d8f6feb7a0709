/*
 * Turns a grid index into a StaggeredGridItemSpan by passing the element at that index to the span
 * function.
 */
package org.cyvolor.shikiapp.screens

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan

class StaggeredVideoItemSpan(
    private val span: (Any?) -> StaggeredGridItemSpan,
    private val items: List<Any?>
) : (Int) -> StaggeredGridItemSpan {
    override fun invoke(index: Int): StaggeredGridItemSpan = span(items[index])
}
