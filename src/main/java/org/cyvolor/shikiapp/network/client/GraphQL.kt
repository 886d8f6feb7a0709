/*
 * Runs typed GraphQL queries for anime, manga, characters, people, users and user lists. Each
 * public call builds a generated query, sends it through execute, and returns the data's list or
 * its first element. execute adds the stored bearer token to each request and uses
 * dataAssertNoErrors, so server errors surface as exceptions. client() keeps one ApolloClient and
 * rebuilds it whenever Network.baseUrl has changed.
 */
package org.cyvolor.shikiapp.network.client

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Query
import org.cyvolor.shikiapp.generated.AnimeAiringQuery
import org.cyvolor.shikiapp.generated.AnimeGenresQuery
import org.cyvolor.shikiapp.generated.AnimeListQuery
import org.cyvolor.shikiapp.generated.AnimeQuery
import org.cyvolor.shikiapp.generated.AnimeStatsQuery
import org.cyvolor.shikiapp.generated.CharacterListQuery
import org.cyvolor.shikiapp.generated.CharacterQuery
import org.cyvolor.shikiapp.generated.MangaGenresQuery
import org.cyvolor.shikiapp.generated.MangaListQuery
import org.cyvolor.shikiapp.generated.MangaQuery
import org.cyvolor.shikiapp.generated.PeopleQuery
import org.cyvolor.shikiapp.generated.UserRatesQuery
import org.cyvolor.shikiapp.generated.UsersQuery
import org.cyvolor.shikiapp.generated.type.OrderEnum
import org.cyvolor.shikiapp.generated.type.UserRateStatusEnum
import org.cyvolor.shikiapp.generated.type.UserRateTargetTypeEnum
import org.cyvolor.shikiapp.models.ui.list.ShortContent
import org.cyvolor.shikiapp.models.ui.mappers.mapper
import org.cyvolor.shikiapp.utils.Preferences

/**
 * GraphQL access on [Network.baseUrl] + "api/graphql". Every call throws on errors or missing data.
 */
object GraphQL {
    /**
     * Read and written only inside client(), under its lock.
     */
    private var client: ApolloClient? = null
    /**
     * The base address the cached client was built for; it is compared on every call.
     */
    private var clientBaseUrl: String? = null

    // Rebuilt when the API address changed since the last call.
    @Synchronized
    private fun client(): ApolloClient {
        // Read once, so the check and the build below use the same address.
        val baseUrl = Network.baseUrl
        // A build happens on the first call or after an address change; otherwise the cached
        // client is reused.
        if (client == null || clientBaseUrl != baseUrl) {
            // The old client is closed before being replaced.
            client?.close()
            // baseUrl is joined without a separator, so it must end in "/".
            client = ApolloClient.Builder().serverUrl(baseUrl + "api/graphql").build()
            clientBaseUrl = baseUrl
        }
        // Non-null here, because the branch above assigns it while holding the same lock.
        return client!!
    }

    /**
     * The token is read on every call, so signing in or out takes effect on the next query, and
     * without a token no Authorization header is added. dataAssertNoErrors throws
     * ApolloGraphQLException when the response lists errors, which UserRateViewModel reports as
     * NoAccess.
     */
    private suspend fun <D : Query.Data> execute(query: Query<D>): D =
        client().query(query)
            .apply { Preferences.token?.let { addHttpHeader("Authorization", "Bearer $it") } }
            .execute()
            .dataAssertNoErrors

    /** Popular ongoing anime. */
    suspend fun getTrending(): List<ShortContent> =
        execute(AnimeAiringQuery(season = null)).animes.map { it.mapper() }

    /**
     * The query returns a list; first() throws NoSuchElementException when no anime has this id.
     * The same holds for the stats, manga and character lookups.
     */
    suspend fun getAnime(id: String): AnimeQuery.Data.Anime = execute(AnimeQuery(id)).animes.first()

    suspend fun getAnimeStats(id: String): AnimeStatsQuery.Data.Anime =
        execute(AnimeStatsQuery(id)).animes.first()

    suspend fun getManga(id: String): MangaQuery.Data.Manga = execute(MangaQuery(id)).mangas.first()

    /**
     * The arguments go to AnimeListQuery by position, so a new filter must sit at the same place
     * in both lists.
     */
    suspend fun getAnimeList(
        page: Int,
        limit: Int,
        order: OrderEnum? = null,
        kind: String? = null,
        status: String? = null,
        season: String? = null,
        score: Int? = null,
        duration: String? = null,
        rating: String? = null,
        genre: String? = null,
        search: String? = null
    ): List<AnimeListQuery.Data.Anime> = execute(
        AnimeListQuery(page, limit, order, kind, status, season, score, duration, rating, genre, search)
    ).animes

    /**
     * Has no duration or rating filters; the order must again match MangaListQuery's constructor.
     */
    suspend fun getMangaList(
        page: Int,
        limit: Int,
        order: OrderEnum? = null,
        kind: String? = null,
        status: String? = null,
        season: String? = null,
        score: Int? = null,
        genre: String? = null,
        search: String? = null
    ): List<MangaListQuery.Data.Manga> = execute(
        MangaListQuery(page, limit, order, kind, status, season, score, genre, search)
    ).mangas

    suspend fun getAnimeGenres(): List<AnimeGenresQuery.Data.Genre> = execute(AnimeGenresQuery()).genres

    suspend fun getMangaGenres(): List<MangaGenresQuery.Data.Genre> = execute(MangaGenresQuery()).genres

    suspend fun getCharacters(
        page: Int,
        limit: Int,
        search: String? = null
    ): List<CharacterListQuery.Data.Character> =
        execute(CharacterListQuery(page, limit, search)).characters

    suspend fun getCharacter(id: String): CharacterQuery.Data.Character =
        execute(CharacterQuery(id)).characters.first()

    /**
     * Null search text or role flags are passed on to the query as null.
     */
    suspend fun getPeople(
        page: Int,
        limit: Int,
        search: String? = null,
        isSeyu: Boolean? = null,
        isProducer: Boolean? = null,
        isMangaka: Boolean? = null
    ): List<PeopleQuery.Data.Person> =
        execute(PeopleQuery(page, limit, search, isSeyu, isProducer, isMangaka)).people

    suspend fun getUsers(page: Int, limit: Int, search: String? = null): List<UsersQuery.Data.User> =
        execute(UsersQuery(page, limit, search)).users

    /**
     * userId is sent as a string, and the last query argument is always null. The default limit of
     * 50 is the page size that allRates in UserRateViewModel compares against to stop paging.
     */
    suspend fun getUserRates(
        userId: Long,
        targetType: UserRateTargetTypeEnum,
        status: UserRateStatusEnum? = null,
        page: Int = 1,
        limit: Int = 50
    ): List<UserRatesQuery.Data.UserRate> = execute(
        UserRatesQuery(userId.toString(), page, limit, targetType, status, null)
    ).userRates
}
