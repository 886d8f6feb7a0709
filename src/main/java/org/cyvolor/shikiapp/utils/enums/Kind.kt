/*
 * Maps each API kind value to its display string and to the catalog section it belongs to: twelve
 * anime kinds, five manga kinds and two ranobe kinds, and every entry has a non-null linkedType
 * even though the type allows null.
 */
package org.cyvolor.shikiapp.utils.enums

import org.cyvolor.shikiapp.R

/**
 * Title kinds; the lowercase name is the API value. The first entry is the fallback for unknown
 * kinds.
 */
enum class Kind(val title: Int, val linkedType: LinkedType?) {
    /**
     * TV has to stay first, because unknown kinds fall back to the first entry; reordering would
     * change that fallback.
     */
    TV(R.string.kind_anime_tv, LinkedType.ANIME),
    MOVIE(R.string.kind_anime_movie, LinkedType.ANIME),
    OVA(R.string.kind_anime_ova, LinkedType.ANIME),
    ONA(R.string.kind_anime_ona, LinkedType.ANIME),
    SPECIAL(R.string.kind_anime_special, LinkedType.ANIME),
    TV_SPECIAL(R.string.kind_anime_tv_special, LinkedType.ANIME),
    MUSIC(R.string.kind_anime_music, LinkedType.ANIME),
    PV(R.string.kind_anime_pv, LinkedType.ANIME),
    CM(R.string.kind_anime_cm, LinkedType.ANIME),
    TV_13(R.string.kind_anime_tv_13, LinkedType.ANIME),
    TV_24(R.string.kind_anime_tv_24, LinkedType.ANIME),
    TV_48(R.string.kind_anime_tv_48, LinkedType.ANIME),
    MANGA(R.string.kind_manga_manga, LinkedType.MANGA),
    MANHWA(R.string.kind_manga_manhwa, LinkedType.MANGA),
    MANHUA(R.string.kind_manga_manhua, LinkedType.MANGA),
    ONE_SHOT(R.string.kind_manga_one_shot, LinkedType.MANGA),
    DOUJIN(R.string.kind_manga_doujin, LinkedType.MANGA),
    /**
     * The two novel kinds map to RANOBE, not MANGA, so they are listed under their own section.
     */
    LIGHT_NOVEL(R.string.kind_ranobe_light_novel, LinkedType.RANOBE),
    NOVEL(R.string.kind_ranobe_novel, LinkedType.RANOBE)
}
