package org.cyvolor.shikiapp.utils

/**
 * Staff roles (as the API names them in Russian) shown in the short authors list of a title.
 */
val ROLES_RUSSIAN = setOf(
    "Режиссёр",
    "Автор оригинала",
    "Сюжет",
    "Рисовка",
    "Сюжет и рисовка",
    "Сценарий"
)

/**
 * External link kinds that are shown, with their display names.
 */
val EXTERNAL_LINK_KINDS = mapOf(
    "official_site" to "Официальный сайт",
    "wikipedia" to "Википедия",
    "anime_news_network" to "Anime News Network",
    "myanimelist" to "MyAnimeList",
    "anime_db" to "AniDB",
    "world_art" to "World Art",
    "kinopoisk" to "Кинопоиск",
    "twitter" to "Twitter",
    "youtube" to "YouTube",
    "crunchyroll" to "Crunchyroll",
    "netflix" to "Netflix",
    "mangaupdates" to "Baka-Updates",
    "mangadex" to "MangaDex",
    "novelupdates" to "Novel Updates"
)

/**
 * OAuth scopes the app asks for; the name is the scope.
 */
@Suppress("EnumEntryName")
enum class AuthScope { user_rates, messages, comments, topics, clubs, friends }

/**
 * All AuthScope entries in declaration order; adding an entry asks for that scope, so entry names
 * must stay exactly the API's scope names.
 */
val AUTH_SCOPES = AuthScope.entries

/**
 * Image cache sizes in MB offered in the settings; the first is the default.
 */
val CACHE_LIST = listOf(64, 128, 256, 512)
