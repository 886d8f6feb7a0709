// Stand-in for the anime database's API server (GraphQL, REST and the OAuth sign-in) on 127.0.0.1,
// answering from the made-up entries of data.json; writes change that data for later reads.
package org.cyvolor.shikiapp.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import graphql.ExecutionInput
import graphql.GraphQL
import graphql.GraphQLContext
import graphql.GraphqlErrorException
import graphql.execution.CoercedVariables
import graphql.language.BooleanValue
import graphql.language.FloatValue
import graphql.language.IntValue
import graphql.language.StringValue
import graphql.language.Value
import graphql.schema.Coercing
import graphql.schema.DataFetcher
import graphql.schema.DataFetchingEnvironment
import graphql.schema.GraphQLScalarType
import graphql.schema.idl.FieldWiringEnvironment
import graphql.schema.idl.RuntimeWiring
import graphql.schema.idl.ScalarInfo
import graphql.schema.idl.SchemaGenerator
import graphql.schema.idl.SchemaParser
import graphql.schema.idl.WiringFactory
import kotlinx.serialization.json.Json
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executors

@Suppress("UNCHECKED_CAST")
class StubServer(port: Int = 0) {
    private class Reply(val code: Int, val body: Any? = null, val bytes: ByteArray? = null, val location: String? = null)

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
    val url = "http://127.0.0.1:${server.address.port}/"
    val data = StubData(url)
    /** The access token that oauth/token hands out for a valid code; writes need it. */
    val token = "stub-" + UUID.randomUUID()
    private val refreshToken = "stub-refresh-" + UUID.randomUUID()
    private val codes = mutableSetOf<String>()
    private val graphql = buildGraphQL()

    init {
        server.createContext("/") { handle(it) }
        server.executor = executor
    }

    fun start() = apply { server.start() }
    fun stop() { server.stop(0); executor.shutdownNow() }

    private fun handle(ex: HttpExchange) {
        val r = try {
            val path = ex.requestURI.path.trim('/')
            val query = form(ex.requestURI.rawQuery)
            val body = ex.requestBody.readBytes().decodeToString()
            val signedIn = ex.requestHeaders.getFirst("Authorization") == "Bearer $token"
            synchronized(data) { route(ex.requestMethod, path, query, body, signedIn) }
        } catch (e: Throwable) {
            e.printStackTrace(); Reply(500, mapOf("error" to e.toString()))
        }
        r.location?.let { ex.responseHeaders.add("Location", it) }
        val bytes = r.bytes ?: r.body?.let { toJson(it).toString().toByteArray() }
        ex.responseHeaders.add("Content-Type", if (r.bytes != null) "image/png" else "application/json; charset=utf-8")
        if (bytes == null) ex.sendResponseHeaders(r.code, -1)
        else { ex.sendResponseHeaders(r.code, bytes.size.toLong()); ex.responseBody.use { it.write(bytes) } }
        ex.close()
    }

    private fun form(s: String?): Map<String, String> = s.orEmpty().split('&').filter { '=' in it }
        .associate { p -> p.split('=', limit = 2).map { URLDecoder.decode(it, "UTF-8") }.let { it[0] to it[1] } }

    private fun route(method: String, path: String, q: Map<String, String>, body: String, signedIn: Boolean): Reply = when {
        // Every path under system/ gets the same bundled placeholder PNG, so image URLs never give
        // 404, unlike the real server, which serves the stored image for each path.
        path.startsWith("system/") -> Reply(200, bytes = StubServer::class.java.getResource("/placeholder.png")!!.readBytes())
        path == "oauth/authorize" -> {
            val code = UUID.randomUUID().toString().also { codes += it }
            val to = q["redirect_uri"] ?: "app://login"
            Reply(302, location = to + (if ('?' in to) "&" else "?") + "code=$code" + (q["state"]?.let { "&state=$it" } ?: ""))
        }
        path == "oauth/token" -> {
            val f = q + form(body)
            // The token exchange ignores client_id, client_secret and redirect_uri, unlike a real
            // OAuth 2.0 token endpoint, which authenticates the client and requires the
            // redirect_uri to match the one sent with the authorization request. An authorization
            // code works only once because remove() drops it from codes. The refresh token is
            // fixed, so it can be reused any number of times.
            val ok = when (f["grant_type"]) {
                "authorization_code" -> codes.remove(f["code"])
                "refresh_token" -> f["refresh_token"] == refreshToken
                else -> false
            }
            // Every successful exchange returns the same access and refresh tokens, chosen when
            // the server was built. The advertised expires_in of 86400 seconds is never enforced,
            // because handle only compares the Bearer token against token. A real server issues
            // new tokens and rejects them once they expire.
            if (!ok) Reply(400, mapOf("error" to "invalid_grant"))
            else Reply(200, mapOf("access_token" to token, "refresh_token" to refreshToken, "token_type" to "Bearer",
                "expires_in" to 86400, "scope" to (f["scope"] ?: "user_rates messages comments topics clubs friends ignores"),
                "created_at" to System.currentTimeMillis() / 1000))
        }
        path == "api/graphql" -> graphql(if (method == "GET") q else fromJson(Json.parseToJsonElement(body)) as Map<String, Any?>, signedIn)
        path.startsWith("api/") -> {
            val seg = path.removePrefix("api/").split('/')
            val needsSignIn = method != "GET" || seg[0] in setOf("dialogs", "messages") || seg == listOf("users", "whoami")
            if (needsSignIn && !signedIn) Reply(401, mapOf("error" to "invalid_token", "error_description" to "The access token is invalid"))
            else rest(method, seg, q, if (method == "GET" || body.isBlank()) mutableMapOf() else fromJson(Json.parseToJsonElement(body)) as Obj, signedIn)
                ?: Reply(404, mapOf("code" to 404, "message" to "Not found"))
        }
        else -> Reply(404, mapOf("code" to 404, "message" to "Not found"))
    }

    private fun now() = OffsetDateTime.now(ZoneOffset.ofHours(3)).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX"))

    private fun rest(method: String, seg: List<String>, q: Map<String, String>, body: Obj, signedIn: Boolean): Reply? {
        val d = data
        fun match(pattern: String) = pattern.split('/').let { p -> p.size == seg.size && p.zip(seg).all { (a, b) -> a == "*" || a == b } }
        fun paged(items: List<Any?>) = Reply(200, d.page(items, q["page"]?.toIntOrNull(), q["limit"]?.toIntOrNull()))
        fun ok(v: Any?) = Reply(200, v)
        fun <T> found(v: T?, f: (T) -> Any?) = v?.let { ok(f(it)) } ?: Reply(404, mapOf("code" to 404, "message" to "Not found"))
        val id = seg.getOrNull(1)
        val me = d.user(d.me)!!
        return when {
            method == "GET" && seg.size in 2..3 && seg[0] in setOf("animes", "mangas") -> {
                val e = d.find(seg[0], id) ?: return null
                when (seg.getOrNull(2)) {
                    null -> ok(if (seg[0] == "animes") d.anime(e, signedIn) else d.manga(e, signedIn))
                    "similar" -> ok((e["similar"] as List<*>).mapNotNull { d.find(seg[0], it) }.map(d::basic))
                    "external_links" -> ok((e["external_links"] as List<Obj>).map { it + mapOf("entry_id" to e["id"], "entry_type" to e["__t"]) })
                    else -> null
                }
            }
            method == "GET" && match("topics/updates") -> paged(d.list("updates").sortedByDescending { it["created_at"] as String }.map(d::update))
            method == "GET" && match("topics") -> paged(d.list("topics").filter { q["forum"] == null || it["forum"] == q["forum"] }
                .sortedByDescending { it["created_at"] as String }.map(d::topic))
            method == "GET" && match("topics/*") -> found(d.find("topics", id), d::topic)
            method == "GET" && match("comments") -> paged(d.list("comments").filter {
                it["commentable_id"].toString() == q["commentable_id"] && it["commentable_type"].toString().equals(q["commentable_type"], true)
            }.map(d::comment))
            method == "GET" && match("people/*") -> found(d.find("people", id)) { d.person(it, signedIn) }
            method == "GET" && match("characters/*") -> found(d.find("characters", id)) { d.character(it, signedIn) }
            method == "GET" && match("users/whoami") -> ok(d.userFull(me, true))
            method == "GET" && match("users/*") -> found(d.user(id)) { d.userFull(it, signedIn) }
            method == "GET" && match("users/*/friends") -> paged((d.user(id)?.get("friend_ids") as List<*>? ?: return null).mapNotNull { d.user(it) }.map(d::userBasic))
            method == "GET" && match("users/*/history") -> paged((d.user(id)?.get("history") as List<Obj>? ?: return null).map(d::history))
            method == "GET" && match("users/*/clubs") -> ok(d.list("clubs").filter { c -> (c["member_ids"] as List<*>).any { it.toString() == d.user(id)?.get("id").toString() } }.map(d::clubBasic))
            method == "GET" && match("users/*/favourites") -> found(d.user(id), d::favouritesOf)
            match("friends/*") -> {
                val friends = me["friend_ids"] as MutableList<Any?>
                val other = d.user(id) ?: return null
                friends.removeAll { it.toString() == other["id"].toString() }
                if (method == "POST") friends += other["id"]
                ok(mapOf("notice" to if (method == "POST") "${other["nickname"]} добавлен в друзья" else "${other["nickname"]} удалён из друзей"))
            }
            seg[0] == "favorites" && seg.size in 3..4 -> {
                val keys = when (seg[1].lowercase()) {
                    "anime" -> listOf("animes"); "manga" -> listOf("mangas", "ranobe"); "ranobe" -> listOf("ranobe", "mangas")
                    "character" -> listOf("characters")
                    "person" -> if (method == "POST") listOf(mapOf("seyu" to "seyu", "mangaka" to "mangakas", "producer" to "producers")[seg.getOrNull(3)] ?: "people")
                        else listOf("people", "seyu", "mangakas", "producers")
                    else -> return null
                }
                val fav = d.favourites(me)
                if (method == "POST") { if (!d.faved(keys[0], seg[2])) fav[keys[0]]!! += seg[2].toInt() }
                else keys.forEach { k -> fav[k]!!.removeAll { it.toString() == seg[2] } }
                ok(mapOf("success" to true, "notice" to if (method == "POST") "Добавлено в избранное" else "Удалено из избранного"))
            }
            method == "GET" && match("clubs") -> paged(d.list("clubs").filter { d.search(it, q["search"]) }.map(d::clubBasic))
            method == "GET" && match("clubs/*") -> found(d.find("clubs", id)) { d.club(it, signedIn) }
            method == "GET" && match("clubs/*/*") -> paged(d.clubPart(d.find("clubs", id) ?: return null, seg[2]))
            method == "POST" && (match("clubs/*/join") || match("clubs/*/leave")) -> {
                val c = d.find("clubs", id) ?: return null
                val members = c["member_ids"] as MutableList<Any?>
                members.removeAll { it.toString() == d.me.toString() }
                if (seg[2] == "join") members += d.me
                ok(d.club(c, true))
            }
            method == "GET" && match("dialogs") -> paged(d.list("messages").filter { d.me.toString() in listOf(it["from_id"].toString(), it["to_id"].toString()) }
                .map { if (it["from_id"].toString() == d.me.toString()) it["to_id"] else it["from_id"] }
                .distinctBy { it.toString() }.map { d.dialog(it).first() }.sortedByDescending { it["created_at"] as String }
                .map { m ->
                    val other = if (m["from_id"].toString() == d.me.toString()) m["to_id"] else m["from_id"]
                    mapOf("target_user" to d.userBasic(d.user(other)!!), "message" to d.message(m))
                })
            method == "GET" && match("dialogs/*") -> paged(d.dialog((d.user(id) ?: return null)["id"]).map(d::message))
            method == "DELETE" && match("dialogs/*") -> {
                val other = d.user(id) ?: return null
                d.list("messages").removeAll(d.dialog(other["id"]).toSet())
                ok(mapOf("notice" to "Переписка удалена"))
            }
            method == "POST" && match("messages") -> {
                val m = body["message"] as Obj
                val msg: Obj = linkedMapOf("id" to d.newId(), "from_id" to d.me, "to_id" to (d.user(m["to_id"]) ?: return null)["id"],
                    "kind" to (m["kind"] ?: "Private"), "body" to m["body"], "read" to false, "created_at" to now())
                d.list("messages") += msg
                Reply(201, d.message(msg))
            }
            seg.size >= 2 && seg[0] == "v2" && seg[1] == "user_rates" -> rates(method, seg.drop(2), q, body)
            else -> null
        }
    }

    private fun rates(method: String, seg: List<String>, q: Map<String, String>, body: Obj): Reply? {
        val d = data
        val r = seg.getOrNull(0)?.let { d.find("user_rates", it) ?: return null }
        val fields = listOf("status", "score", "episodes", "chapters", "volumes", "rewatches", "text")
        fun set(rate: Obj, input: Obj) {
            input.filterKeys { it in fields }.forEach { (k, v) -> rate[k] = if (k == "status" || k == "text") v else v?.toString()?.toDouble()?.toInt() ?: 0 }
            rate["text_html"] = rate["text"]; rate["updated_at"] = now()
        }
        return when {
            method == "GET" && r == null -> Reply(200, d.list("user_rates").filter { e ->
                q.all { (k, v) -> k in setOf("page", "limit") || e[k].toString() == v }
            }.map(d::rate))
            method == "GET" -> Reply(200, d.rate(r!!))
            method == "POST" && r == null -> {
                val input = body["user_rate"] as Obj
                val type = input["target_type"].toString()
                val rate = d.rateOf(d.me, type, input["target_id"]) ?: linkedMapOf<String, Any?>(
                    "id" to d.newId(), "user_id" to d.me, "target_type" to type, "target_id" to input["target_id"].toString().toInt(),
                    "status" to "planned", "score" to 0, "episodes" to 0, "chapters" to 0, "volumes" to 0, "rewatches" to 0,
                    "text" to null, "text_html" to null, "created_at" to now(), "updated_at" to now(), "__t" to "Rate"
                ).also { d.list("user_rates") += it }
                set(rate, input)
                Reply(201, d.rate(rate))
            }
            method in setOf("PATCH", "PUT") && seg.size == 1 -> { set(r!!, body["user_rate"] as Obj? ?: body); Reply(200, d.rate(r)) }
            method == "POST" && seg.getOrNull(1) == "increment" -> {
                val anime = r!!["target_type"] == "Anime"
                val target = d.find(if (anime) "animes" else "mangas", r["target_id"])!!
                val key = if (anime) "episodes" else "chapters"
                r[key] = (r[key] as Number).toInt() + 1
                if (r["status"] == "planned") r["status"] = "watching"
                val total = (target[key] as Number).toInt()
                if (total > 0 && (r[key] as Int) >= total) { r[key] = total; r["status"] = "completed" }
                r["updated_at"] = now()
                Reply(201, d.rate(r))
            }
            method == "DELETE" && seg.size == 1 -> { d.list("user_rates").remove(r); Reply(204) }
            else -> null
        }
    }

    // ---- GraphQL ----
    private fun graphql(req: Map<String, Any?>, signedIn: Boolean): Reply {
        val vars = req["variables"].let { if (it is String) fromJson(Json.parseToJsonElement(it)) else it } as Map<String, Any?>?
        val input = ExecutionInput.newExecutionInput().query(req["query"] as String? ?: "")
            .operationName(req["operationName"] as String?).variables(vars ?: emptyMap())
            .graphQLContext(mapOf("signedIn" to signedIn)).build()
        return Reply(200, graphql.execute(input).toSpecification())
    }

    private fun buildGraphQL(): GraphQL {
        val registry = SchemaParser().parse(StubServer::class.java.getResource("/schema.graphqls")!!.readText())
        val passThrough = object : Coercing<Any, Any> {
            override fun serialize(v: Any, c: GraphQLContext, l: Locale) = v
            override fun parseValue(v: Any, c: GraphQLContext, l: Locale) = v
            override fun parseLiteral(v: Value<*>, vars: CoercedVariables, c: GraphQLContext, l: Locale): Any = when (v) {
                is StringValue -> v.value; is IntValue -> v.value.toInt(); is FloatValue -> v.value.toDouble()
                is BooleanValue -> v.isValue; else -> v.toString()
            }
        }
        val wiring = RuntimeWiring.newRuntimeWiring()
        registry.scalars().keys.filterNot { ScalarInfo.isGraphqlSpecifiedScalar(it) }
            .forEach { wiring.scalar(GraphQLScalarType.newScalar().name(it).coercing(passThrough).build()) }
        val d = data
        wiring.type("Query") { t ->
            t.dataFetcher("animes") { d.media("animes", it.arguments) }
                .dataFetcher("mangas") { d.media("mangas", it.arguments) }
                .dataFetcher("characters") { env ->
                    val ids = (env.getArgument<Any?>("ids") as List<*>?)?.map { it.toString() }
                    d.page(d.list("characters").filter { (ids == null || it["id"].toString() in ids) && d.search(it, env.getArgument("search")) },
                        env.getArgument("page"), env.getArgument("limit"))
                }
                .dataFetcher("people") { d.people(it.arguments) }
                .dataFetcher("users") { env -> d.page(d.list("users").filter { d.search(it, env.getArgument("search")) }, env.getArgument("page"), env.getArgument("limit")) }
                .dataFetcher("genres") { env -> d.list("genres").filter { it["entry_type"] == env.getArgument("entryType") } }
                .dataFetcher("userRates") { userRates(it) }
        }
        wiring.wiringFactory(object : WiringFactory {
            override fun getDefaultDataFetcher(environment: FieldWiringEnvironment) = DataFetcher { field(it) }
        })
        return GraphQL.newGraphQL(SchemaGenerator().makeExecutableSchema(registry, wiring.build())).build()
    }

    /** A user whose list is closed (data "list_closed") answers an access error to everyone but themselves. */
    private fun userRates(env: DataFetchingEnvironment): List<Obj> {
        val d = data
        val signedIn = env.graphQlContext.get<Boolean>("signedIn")
        val uid = env.getArgument<Any?>("userId") ?: (if (signedIn) d.me else throw GraphqlErrorException.newErrorException().message("Unauthorized").build())
        val user = d.user(uid) ?: return emptyList()
        if (user["list_closed"] == true && !(signedIn && user["id"] == d.me))
            throw GraphqlErrorException.newErrorException().message("Access denied: the user's list is closed").build()
        val order = env.getArgument<Map<String, Any?>>("order")
        val key = if (order?.get("field") == "updated_at") "updated_at" else "id"
        var r = d.rates(user["id"], env.getArgument("targetType")).filter { env.getArgument<Any?>("status").let { s -> s == null || it["status"] == s } }
            .sortedBy { it[key].toString().padStart(12, '0') }
        if (order?.get("order") == "desc") r = r.reversed()
        return d.page(r, env.getArgument("page"), env.getArgument("limit"))
    }

    /** Object fields: camelCase names read the snake_case data, plus the few fields built from ids. */
    private fun field(env: DataFetchingEnvironment): Any? {
        val d = data
        val src = env.getSource<Any?>() as? Map<String, Any?> ?: return null
        val f = env.field.name
        val snake = f.replace(Regex("[A-Z]")) { "_" + it.value.lowercase() }
        val list = { k: String -> src[k] as List<Obj>? ?: emptyList() }
        return when {
            f == "poster" -> src["image"]?.let { mapOf("originalUrl" to it, "mainUrl" to it) }
            f == "avatarUrl" -> src["avatar"]
            f == "genres" -> (src["genre_ids"] as List<*>).mapNotNull { d.find("genres", it) }
            f == "related" -> list("related").map { mapOf("relationText" to it["relation_text"],
                "anime" to d.find("animes", it["anime_id"]), "manga" to d.find("mangas", it["manga_id"])) }
            f == "characterRoles" -> list("character_roles").map { mapOf("rolesRu" to it["roles_ru"], "character" to d.find("characters", it["character_id"])) }
            f == "personRoles" -> list("person_roles").map { mapOf("rolesRu" to it["roles_ru"], "person" to d.find("people", it["person_id"])) }
            f == "screenshots" -> (src["screenshots"] as List<*>).map { mapOf("originalUrl" to it) }
            f == "topic" -> src["topic_id"]?.let { mapOf("id" to it) }
            f == "airedOn" || f == "releasedOn" -> src[snake]?.let { mapOf("date" to it) }
            f == "userRate" -> if (env.graphQlContext.get<Boolean>("signedIn")) d.rateOf(d.me, src["__t"] as String, src["id"]) else null
            src["__t"] == "Rate" && (f == "anime" || f == "manga") ->
                if (src["target_type"].toString().lowercase() == f) d.find(f + "s", src["target_id"]) else null
            else -> src[f] ?: src[snake]
        }
    }

    companion object {
        /** Starts the stand-in (port from the first argument, default a free one) and prints its address. */
        @JvmStatic
        fun main(args: Array<String>) {
            println(StubServer(args.firstOrNull()?.toInt() ?: 0).start().url)
        }
    }
}
