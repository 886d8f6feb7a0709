// Stand-in for the anime database's data: loads data.json (made-up entries) into mutable maps, with the
// catalogue filters and the REST shapes the stand-in server answers with.
package org.cyvolor.shikiapp.stubs

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

typealias Obj = MutableMap<String, Any?>

fun fromJson(e: JsonElement): Any? = when (e) {
    is JsonObject -> e.mapValuesTo(LinkedHashMap()) { fromJson(it.value) }
    is JsonArray -> e.mapTo(ArrayList()) { fromJson(it) }
    JsonNull -> null
    is JsonPrimitive -> if (e.isString) e.content
        else e.booleanOrNull ?: e.longOrNull?.let { if (it in Int.MIN_VALUE..Int.MAX_VALUE) it.toInt() else it } ?: e.doubleOrNull
}

fun toJson(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to toJson(it.value) })
    is Iterable<*> -> JsonArray(v.map(::toJson))
    is Array<*> -> JsonArray(v.map(::toJson))
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    else -> JsonPrimitive(v.toString())
}

@Suppress("UNCHECKED_CAST")
class StubData(val base: String) {
    private val root = fromJson(Json.parseToJsonElement(
        StubData::class.java.getResource("/data.json")!!.readText().replace("{base}", base))) as Obj
    val me = 1 // the user who signs in
    private var nextId = 20000

    init { // tag every entity with its type, read by the GraphQL fetchers
        mapOf("animes" to "Anime", "mangas" to "Manga", "characters" to "Character", "people" to "Person",
            "users" to "User", "user_rates" to "Rate").forEach { (k, t) -> list(k).forEach { it["__t"] = t } }
    }

    fun list(name: String) = root[name] as MutableList<Obj>
    fun find(name: String, id: Any?) = list(name).firstOrNull { it["id"].toString() == id.toString() }
    fun newId() = nextId++
    fun user(id: Any?) = find("users", id) ?: list("users").firstOrNull { it["nickname"] == id }

    // ---- catalogue filters (GraphQL roots) ----
    fun <T> page(items: List<T>, page: Any?, limit: Any?): List<T> {
        val l = (limit as? Number)?.toInt() ?: 50
        val p = (page as? Number)?.toInt() ?: 1
        return items.drop((p - 1) * l).take(l)
    }

    /** Comma-separated tokens; "!x" excludes. [all]: every included token must match (genres). */
    fun tokens(filter: Any?, all: Boolean = false, test: (String) -> Boolean): Boolean {
        val t = filter?.toString()?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: return true
        val (exc, inc) = t.partition { it.startsWith("!") }
        return (inc.isEmpty() || if (all) inc.all(test) else inc.any(test)) && exc.none { test(it.drop(1)) }
    }

    fun seasonOf(e: Obj): String? = e["season"] as? String ?: (e["aired_on"] as? String)?.let {
        val y = it.take(4).toInt(); val m = it.substring(5, 7).toInt()
        when (m) { 12 -> "winter_${y + 1}"; 1, 2 -> "winter_$y"; in 3..5 -> "spring_$y"; in 6..8 -> "summer_$y"; else -> "fall_$y" }
    }

    private fun seasonMatches(e: Obj, token: String): Boolean {
        val year = (e["aired_on"] as? String)?.take(4)?.toInt() ?: return false
        val parts = token.split('_')
        return when {
            token.endsWith("x") -> year / 10 == token.dropLast(1).toIntOrNull()
            parts.size == 2 && parts[0].toIntOrNull() != null -> year in parts[0].toInt()..parts[1].toInt()
            parts.size == 2 -> seasonOf(e) == token
            else -> year == token.toIntOrNull()
        }
    }

    private fun ids(v: Any?) = (if (v is List<*>) v else v?.toString()?.split(','))?.map { it.toString().trim() }

    fun search(e: Obj, s: Any?) = s == null || listOf("name", "russian", "nickname")
        .any { (e[it] as? String)?.contains(s.toString(), ignoreCase = true) == true }

    /** animes / mangas roots. */
    fun media(name: String, a: Map<String, Any?>): List<Obj> {
        val ids = ids(a["ids"])
        var r = list(name).filter { e ->
            (ids == null || e["id"].toString() in ids) && search(e, a["search"]) &&
                tokens(a["kind"]) { e["kind"] == it } && tokens(a["status"]) { e["status"] == it } &&
                tokens(a["season"]) { seasonMatches(e, it) } && tokens(a["rating"]) { e["rating"] == it } &&
                tokens(a["genre"], all = true) { g -> (e["genre_ids"] as List<*>).any { it.toString() == g } } &&
                ((a["score"] as? Number)?.let { (e["score"] as Number).toDouble() >= it.toDouble() } ?: true) &&
                tokens(a["duration"]) {
                    val d = (e["duration"] as? Number)?.toInt() ?: 0
                    when (it) { "S" -> d < 10; "D" -> d in 10..30; "F" -> d > 30; else -> false }
                }
        }
        val popularity = { e: Obj -> -(e["statuses_stats"] as List<Obj>).sumOf { (it["count"] as Number).toInt() } }
        r = when (a["order"]) {
            "id" -> r.sortedBy { (it["id"] as Number).toInt() }
            "id_desc" -> r.sortedByDescending { (it["id"] as Number).toInt() }
            "ranked" -> r.sortedByDescending { (it["score"] as Number).toDouble() }
            "popularity" -> r.sortedBy(popularity)
            "name" -> r.sortedBy { it["name"] as String }
            "aired_on" -> r.sortedByDescending { it["aired_on"] as? String ?: "" }
            "episodes" -> r.sortedByDescending { ((it["episodes"] ?: it["chapters"]) as? Number)?.toInt() ?: 0 }
            "kind" -> r.sortedBy { it["kind"] as String }
            "status" -> r.sortedBy { it["status"] as String }
            "random" -> r.shuffled()
            else -> r
        }
        return page(r, a["page"], a["limit"])
    }

    fun people(a: Map<String, Any?>): List<Obj> {
        val roles = listOf("isSeyu" to "seyu", "isProducer" to "producer", "isMangaka" to "mangaka").filter { a[it.first] == true }
        return page(list("people").filter { p -> search(p, a["search"]) && (roles.isEmpty() || roles.any { p[it.second] == true }) },
            a["page"], a["limit"])
    }

    fun rates(userId: Any?, type: Any? = null) = list("user_rates")
        .filter { it["user_id"].toString() == userId.toString() && (type == null || it["target_type"] == type) }

    fun rateOf(userId: Any?, type: String, targetId: Any?) =
        rates(userId, type).firstOrNull { it["target_id"].toString() == targetId.toString() }

    // ---- REST shapes (snake_case like the real API) ----
    fun image(url: Any?) = mapOf("original" to url, "preview" to url, "x96" to url, "x48" to url)
    private fun pick(e: Obj, vararg keys: String) = keys.associateWithTo(LinkedHashMap<String, Any?>()) { e[it] }
    private fun score(e: Obj) = "%.2f".format(java.util.Locale.US, (e["score"] as Number).toDouble())

    fun animeBasic(e: Obj): Obj = pick(e, "id", "name", "russian").apply {
        put("image", image(e["image"])); put("url", "/animes/${e["id"]}"); put("kind", e["kind"]); put("score", score(e))
        putAll(pick(e, "status", "episodes", "episodes_aired", "aired_on", "released_on"))
    }

    fun mangaBasic(e: Obj): Obj = pick(e, "id", "name", "russian").apply {
        put("image", image(e["image"])); put("url", "/mangas/${e["id"]}"); put("kind", e["kind"]); put("score", score(e))
        putAll(pick(e, "status", "volumes", "chapters", "aired_on", "released_on"))
    }

    fun basic(e: Obj): Obj = when (e["__t"]) {
        "Anime" -> animeBasic(e)
        "Manga" -> mangaBasic(e)
        else -> pick(e, "id", "name", "russian").apply {
            put("image", image(e["image"])); put("url", "/${if (e["__t"] == "Person") "people" else "characters"}/${e["id"]}")
        }
    }

    fun userBasic(u: Obj): Obj = pick(u, "id", "nickname", "avatar").apply {
        // Here every avatar size points at the same URL, whereas the real API gives each size its
        // own resized image.
        put("image", listOf("x160", "x148", "x80", "x64", "x48", "x32", "x16").associateWith { u["avatar"] })
        put("last_online_at", u["last_online_at"]); put("url", "/${u["nickname"]}")
    }

    fun clubBasic(c: Obj): Obj = pick(c, "id", "name").apply {
        // Club logos likewise reuse one URL for every size here.
        put("logo", listOf("original", "main", "x96", "x73", "x48").associateWith { c["logo"] })
        putAll(pick(c, "is_censored", "join_policy", "comment_policy"))
    }

    fun linked(l: Any?): Obj? = (l as? List<*>)?.let { find(if (it[0] == "Anime") "animes" else "mangas", it[1]) }?.let(::basic)

    fun rolesOf(key: String, id: Any?, field: String) = (list("animes") + list("mangas")).flatMap { e ->
        (e[key] as List<Obj>).filter { it[field].toString() == id.toString() }.map { e to it }
    }

    fun favourites(u: Obj) = u["favourites"] as MutableMap<String, MutableList<Any?>>
    fun faved(kind: String, id: Any?) = favourites(user(me)!!)[kind]!!.any { it.toString() == id.toString() }

    fun anime(e: Obj, signedIn: Boolean): Obj = media(e, signedIn, "Anime").apply {
        putAll(pick(e, "duration", "next_episode_at", "franchise"))
        put("studios", e["studios"]); put("videos", e["videos"])
        put("screenshots", (e["screenshots"] as List<*>).map { mapOf("original" to it, "preview" to it) })
        // Fansubbers and fandubbers are always empty here, unlike the real API, which lists the
        // groups known for the title.
        put("fansubbers", listOf<Any>()); put("fandubbers", listOf<Any>())
    }

    fun manga(e: Obj, signedIn: Boolean): Obj = media(e, signedIn, "Manga").apply { put("publishers", e["publishers"]) }

    private fun media(e: Obj, signedIn: Boolean, type: String) = basic(e).apply {
        putAll(pick(e, "english", "japanese", "description", "description_html", "rating"))
        // Here synonyms are always empty and the licence name and description source are always
        // null; the real API fills them when the title has them.
        put("synonyms", listOf<Any>()); put("license_name_ru", null); put("description_source", null)
        put("favoured", signedIn && (faved(if (type == "Anime") "animes" else "mangas", e["id"]) || faved("ranobe", e["id"])))
        put("anons", e["status"] == "anons"); put("ongoing", e["status"] == "ongoing")
        put("thread_id", e["topic_id"]); put("topic_id", e["topic_id"]); put("myanimelist_id", e["id"])
        put("rates_scores_stats", (e["scores_stats"] as List<Obj>).map { mapOf("name" to it["score"], "value" to it["count"]) })
        put("rates_statuses_stats", (e["statuses_stats"] as List<Obj>).map { mapOf("name" to it["status"], "value" to it["count"]) })
        // Here every entry gets the same fixed update time and no licensors, where the real API
        // reports each entry's own.
        put("updated_at", "2026-12-01T12:00:00.000+03:00"); put("licensors", listOf<Any>())
        put("genres", genres(e)); put("user_rate", if (signedIn) rateOf(me, type, e["id"])?.let(::rate) else null)
    }

    fun genres(e: Obj) = (e["genre_ids"] as List<*>).mapNotNull { g -> find("genres", g)?.let { pick(it, "id", "name", "russian", "kind", "entry_type") } }
    fun rate(r: Obj): Obj = LinkedHashMap(r).apply { remove("__t") }

    fun character(c: Obj, signedIn: Boolean): Obj = basic(c).apply {
        putAll(pick(c, "altname", "japanese", "description", "description_html", "topic_id"))
        put("description_source", null); put("thread_id", c["topic_id"]); put("updated_at", "2026-12-01T12:00:00.000+03:00")
        put("favoured", signedIn && faved("characters", c["id"]))
        put("seyu", (c["seyu_ids"] as List<*>).mapNotNull { find("people", it)?.let(::basic) })
        val roles = rolesOf("character_roles", c["id"], "character_id")
        put("animes", roles.filter { it.first["__t"] == "Anime" }.map { (e, r) -> basic(e) + mapOf("roles" to r["roles"], "role" to (r["roles"] as List<*>).first()) })
        put("mangas", roles.filter { it.first["__t"] == "Manga" }.map { (e, r) -> basic(e) + mapOf("roles" to r["roles"], "role" to (r["roles"] as List<*>).first()) })
    }

    fun person(p: Obj, signedIn: Boolean): Obj = basic(p).apply {
        putAll(pick(p, "japanese", "job_title", "birth_on", "website", "topic_id", "seyu", "producer", "mangaka"))
        put("deceased_on", null); put("thread_id", p["topic_id"]); put("updated_at", "2026-12-01T12:00:00.000+03:00")
        put("birthday", p["birth_on"])
        listOf("person" to "people", "seyu" to "seyu", "producer" to "producers", "mangaka" to "mangakas")
            .forEach { (k, f) -> put("${k}_favoured", signedIn && faved(f, p["id"])) }
        val voiced = list("characters").filter { c -> (c["seyu_ids"] as List<*>).any { it.toString() == p["id"].toString() } }
        put("roles", voiced.map { c ->
            mapOf("characters" to listOf(basic(c)), "animes" to rolesOf("character_roles", c["id"], "character_id")
                .filter { it.first["__t"] == "Anime" }.map { basic(it.first) })
        })
        val works = rolesOf("person_roles", p["id"], "person_id")
        put("works", works.map { (e, r) ->
            mapOf("anime" to if (e["__t"] == "Anime") basic(e) else null, "manga" to if (e["__t"] == "Manga") basic(e) else null,
                "role" to (r["roles"] as List<*>).joinToString())
        })
        put("groupped_roles", works.flatMap { it.second["roles"] as List<*> }.groupingBy { it }.eachCount().map { listOf(it.key, it.value) })
    }

    fun userFull(u: Obj, signedIn: Boolean): Obj = userBasic(u).apply {
        putAll(pick(u, "name", "sex", "website", "location", "about", "about_html", "last_online"))
        // Age, ban state and the profile's info lines are fixed here, while the real API fills
        // them from the user's profile.
        put("full_years", null); put("banned", false); put("common_info", listOf<Any>()); put("show_comments", true)
        put("in_friends", if (signedIn) (user(me)!!["friend_ids"] as List<*>).any { it.toString() == u["id"].toString() } else null)
        put("is_ignored", false); put("style_id", null)
        val statuses = { type: String ->
            listOf("planned", "watching", "completed", "on_hold", "dropped").mapIndexed { i, s ->
                mapOf("id" to i, "grouped_id" to if (s == "watching") "watching,rewatching" else s, "name" to s, "type" to type,
                    "size" to rates(u["id"], type).count { it["status"] == s || (s == "watching" && it["status"] == "rewatching") })
            }
        }
        val counts = { type: String, key: (Obj) -> Any? ->
            rates(u["id"], type).groupingBy { key(it).toString() }.eachCount().map { mapOf("name" to it.key, "value" to it.value) }
        }
        val target = { r: Obj -> find(if (r["target_type"] == "Anime") "animes" else "mangas", r["target_id"])!! }
        val st = mapOf("anime" to statuses("Anime"), "manga" to statuses("Manga"))
        // Genre, studio, publisher and activity stats are always empty here; the real API derives
        // them from the user's lists.
        put("stats", mapOf("statuses" to st, "full_statuses" to st,
            "scores" to mapOf("anime" to counts("Anime") { it["score"] }, "manga" to counts("Manga") { it["score"] }),
            "types" to mapOf("anime" to counts("Anime") { target(it)["kind"] }, "manga" to counts("Manga") { target(it)["kind"] }),
            "ratings" to mapOf("anime" to counts("Anime") { target(it)["rating"] }),
            "has_anime?" to rates(u["id"], "Anime").isNotEmpty(), "has_manga?" to rates(u["id"], "Manga").isNotEmpty(),
            "genres" to listOf<Any>(), "studios" to listOf<Any>(), "publishers" to listOf<Any>(), "activity" to listOf<Any>()))
    }

    fun favouritesOf(u: Obj): Obj = favourites(u).mapValuesTo(LinkedHashMap<String, Any?>()) { (k, ids) ->
        val from = when (k) { "animes" -> "animes"; "mangas", "ranobe" -> "mangas"; "characters" -> "characters"; else -> "people" }
        ids.mapNotNull { find(from, it) }.map { e -> pick(e, "id", "name", "russian").apply { put("image", e["image"]); put("url", basic(e)["url"]) } }
    }

    fun history(h: Obj): Obj = pick(h, "id", "created_at", "description").apply { put("target", linked(h["target"])) }

    fun comment(c: Obj): Obj = LinkedHashMap(c).apply { put("user", userBasic(user(c["user_id"])!!)) }

    fun topic(t: Obj): Obj = pick(t, "id", "topic_title", "body", "html_body", "html_footer", "created_at", "event", "episode").apply {
        // Here every topic counts as viewed with no last viewed comment, whatever the user has
        // read; the real API tracks this for each reader.
        put("type", "Topics::NewsTopic"); put("viewed", true); put("last_comment_viewed", null)
        put("comments_count", list("comments").count { it["commentable_type"] == "Topic" && it["commentable_id"] == t["id"] })
        put("forum", mapOf("id" to 1, "position" to 1, "name" to "Новости", "permalink" to "news", "url" to "/forum/news"))
        put("user", userBasic(user(t["user_id"])!!))
        val l = t["linked"] as? List<*>
        put("linked_id", l?.get(1)); put("linked_type", l?.get(0)); put("linked", linked(l))
    }

    fun update(t: Obj): Obj = pick(t, "id", "event", "episode", "created_at").apply {
        put("linked", linked(t["linked"])); put("url", "/topics/${t["id"]}")
    }

    fun club(c: Obj, signedIn: Boolean): Obj = clubBasic(c).apply {
        putAll(pick(c, "description", "description_html", "topic_id")); put("thread_id", c["topic_id"]); put("style_id", null)
        put("user_role", if (signedIn && (c["member_ids"] as List<*>).any { it.toString() == me.toString() }) "member" else null)
        put("members", clubPart(c, "members")); put("animes", clubPart(c, "animes")); put("mangas", clubPart(c, "mangas"))
        put("characters", clubPart(c, "characters")); put("images", clubPart(c, "images"))
    }

    fun clubPart(c: Obj, part: String): List<Any?> = when (part) {
        "members" -> (c["member_ids"] as List<*>).mapNotNull { user(it) }.map(::userBasic)
        "animes" -> (c["anime_ids"] as List<*>).mapNotNull { find("animes", it) }.map(::basic)
        "mangas", "ranobe" -> (c["${part.removeSuffix("s")}_ids"] as List<*>).mapNotNull { find("mangas", it) }.map(::basic)
        "characters" -> (c["character_ids"] as List<*>).mapNotNull { find("characters", it) }.map(::basic)
        "clubs" -> (c["club_ids"] as List<*>).mapNotNull { find("clubs", it) }.map(::clubBasic)
        "images" -> (c["images"] as List<Obj>).map {
            // can_destroy is always false here, while the real API sets it for users allowed to
            // delete the image.
            mapOf("id" to it["id"], "original_url" to it["url"], "main_url" to it["url"], "preview_url" to it["url"],
                "can_destroy" to false, "user_id" to it["user_id"])
        }
        else -> error("no part $part")
    }

    fun message(m: Obj): Obj = pick(m, "id", "kind", "read", "body", "created_at").apply {
        put("html_body", m["body"]); put("linked_id", null); put("linked_type", null); put("linked", null)
        put("from", userBasic(user(m["from_id"])!!)); put("to", userBasic(user(m["to_id"])!!))
    }

    /** Messages between the signed-in user and [other], newest first. */
    fun dialog(other: Any?) = list("messages").filter {
        setOf(it["from_id"].toString(), it["to_id"].toString()) == setOf(me.toString(), other.toString())
    }.sortedByDescending { it["created_at"] as String }
}
