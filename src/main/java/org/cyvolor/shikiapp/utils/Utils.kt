package org.cyvolor.shikiapp.utils

import org.cyvolor.shikiapp.R
import org.cyvolor.shikiapp.utils.enums.LinkedType
import org.cyvolor.shikiapp.utils.enums.Season
import org.cyvolor.shikiapp.utils.enums.WatchStatus
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/**
 * Score as shown, e.g. 8.57 gives "8.57"; a missing score shows as "0.0".
 */
fun convertScore(score: Double?): String = (score ?: 0.0).toString()

/**
 * An ISO date-time from the API, e.g. "2024-04-05T12:30:00.000+03:00", as "05.04.2024".
 */
fun String.convertDate(): String =
    OffsetDateTime.parse(this).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))

/**
 * Season text of a title from a GraphQL season ("fall_2023", "2023") or a REST date
 * ("2023-10-04"). TV kinds show the season and year ("Осень 2023"), other kinds the year only; no
 * date gives an empty text.
 */
fun getSeason(date: String?, kind: String?): ResourceText {
    // Splits on both separators: "fall_2023" gives [fall, 2023], "2023-10-04" gives [2023, 10,
    // 04].
    val parts = date?.split('-', '_').orEmpty()
    // The first four-digit part is the year; none at all gives an empty text.
    val year = parts.firstOrNull { it.length == 4 && it.all(Char::isDigit) }
        ?: return ResourceText.StaticString("")
    // Only a REST date (with '-') yields a month.
    val month = if ('-' in date.orEmpty()) parts.getOrNull(1)?.toIntOrNull() else null
    // month % 12 / 3 maps Dec–Feb to 0, Mar–May to 1, Jun–Aug to 2, Sep–Nov to 3; e.g. 10 gives 3.
    // So Season must be declared from winter on in that order.
    val season = Season.entries.firstOrNull { it.name.equals(parts.first(), ignoreCase = true) }
        ?: month?.let { Season.entries[it % 12 / 3] }
    // December opens the winter of the next year, as the API's seasons ("winter_2024") count it.
    return if (season != null && kind?.startsWith("tv") == true)
        // E.g. "2023-12-01" gives winter and 2024.
        ResourceText.MultiString(listOf(ResourceText.StringResource(season.title), if (month == 12) year.toInt() + 1 else year))
    else ResourceText.StaticString(year)
}

/**
 * Title of a raw user-rate status ("watching", "on_hold", ...) in the wording of type.
 */
fun String.getWatchStatus(type: LinkedType): Int =
    WatchStatus.entries.firstOrNull { it.name.equals(this, ignoreCase = true) }
        ?.let(type::getTitleResId) ?: R.string.text_unknown

/**
 * Total count of episodes or chapters; 0 means not known yet and shows as "?".
 */
fun getFull(count: Int): String = if (count == 0) "?" else count.toString()
