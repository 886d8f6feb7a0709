/*
 * Orders videos by name, and compareValues puts null names first. Both arguments must be Videos.
 */
package org.cyvolor.shikiapp.screens

import org.cyvolor.shikiapp.generated.AnimeQuery

class VideoNameComparator<T>: Comparator<T> {
    override fun compare(
        a: T,
        b: T
    ): Int = compareValues(
        (a as AnimeQuery.Data.Anime.Video).name,
        (b as AnimeQuery.Data.Anime.Video).name
    )
}
