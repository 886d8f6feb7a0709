/*
 * Unit checks of the conversion helpers, run under Robolectric so the text getSeason returns can
 * be resolved through the app context. They pin how scores, dates and episode totals are
 * formatted. They also check how a season comes from either a season-and-year string or a date's
 * month, and which wording a watch status takes for each linked type.
 */
package org.cyvolor.shikiapp

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.cyvolor.shikiapp.utils.convertDate
import org.cyvolor.shikiapp.utils.convertScore
import org.cyvolor.shikiapp.utils.enums.LinkedType
import org.cyvolor.shikiapp.utils.getFull
import org.cyvolor.shikiapp.utils.getSeason
import org.cyvolor.shikiapp.utils.getWatchStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConversionsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * getSeason returns text that needs a Context, and asString resolves it.
     */
    private fun season(date: String?, kind: String?) = getSeason(date, kind).asString(context)

    @Test
    fun scoresDatesAndTotals() {
        assertEquals("8.21", convertScore(8.21))
        // Null and zero scores both show as 0.0.
        assertEquals("0.0", convertScore(null))
        assertEquals("0.0", convertScore(0.0))
        // The API's own offset is kept: no shift to another day.
        assertEquals("11.12.2026", "2026-12-11T00:30:00.000+03:00".convertDate())
        // Zero episodes mean an unknown total, shown as ?.
        assertEquals("?", getFull(0))
        assertEquals("24", getFull(24))
    }

    @Test
    fun seasonsByNameAndMonth() {
        assertEquals("Осень 2023", season("fall_2023", "tv"))
        // Movies show only the year, even when a season name is given.
        assertEquals("2023", season("fall_2023", "movie"))
        assertEquals("2023", season("2023", "tv"))
        // A missing date gives an empty string.
        assertEquals("", season(null, "tv"))
        val months = listOf("01" to "Зима 2023", "02" to "Зима 2023", "03" to "Весна 2023", "05" to "Весна 2023",
            "06" to "Лето 2023", "08" to "Лето 2023", "09" to "Осень 2023", "11" to "Осень 2023", "12" to "Зима 2024")
        // December counts as winter of the following year; the month is passed as the assertion
        // message.
        months.forEach { (month, text) -> assertEquals(month, text, season("2023-$month-04", "tv_13")) }
        // A null kind also shows only the year.
        assertEquals("2023", season("2023-12-04", null))
    }

    @Test
    fun watchStatusesInEachWording() {
        assertEquals(R.string.status_watching_anime, "watching".getWatchStatus(LinkedType.ANIME))
        assertEquals(R.string.status_watching_manga, "watching".getWatchStatus(LinkedType.MANGA))
        assertEquals(R.string.status_completed_manga, "completed".getWatchStatus(LinkedType.RANOBE))
        assertEquals(R.string.status_on_hold, "on_hold".getWatchStatus(LinkedType.ANIME))
        // paused is not a watch status, so it falls back to text_unknown.
        assertEquals(R.string.text_unknown, "paused".getWatchStatus(LinkedType.ANIME))
    }
}
