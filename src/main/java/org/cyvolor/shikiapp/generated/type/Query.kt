/*
 * Holds, as shared static data, the argument definitions for each root field of the Query type,
 * plus the Query object type itself. Each definition is built from its argument name alone. The
 * field prefix in the property name keeps same-named arguments apart, so page exists separately
 * for animes, characters, mangas, people, userRates and users. Selection objects such as
 * PeopleQuerySelections and UserRatesQuerySelections refer to these properties when attaching
 * variable values. The class has no instance members: everything lives in the companion object,
 * and the JVM initializes all of these values together the first time any one of them is read.
 */
package org.cyvolor.shikiapp.generated.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

public class Query {
  public companion object {
    /**
     * Thirteen animes arguments follow, from page to search. The string passed to Builder is the
     * argument name as it appears in the query; the property name only serves as the Kotlin handle
     * for it.
     */
    public val __animes_page: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("page")
        .build()

    public val __animes_limit: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("limit")
        .build()

    public val __animes_order: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("order")
        .build()

    public val __animes_kind: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("kind")
        .build()

    public val __animes_status: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("status")
        .build()

    public val __animes_season: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("season")
        .build()

    public val __animes_score: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("score")
        .build()

    public val __animes_duration: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("duration")
        .build()

    public val __animes_rating: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("rating")
        .build()

    public val __animes_genre: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("genre")
        .build()

    public val __animes_censored: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("censored")
        .build()

    public val __animes_ids: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("ids")
        .build()

    public val __animes_search: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("search")
        .build()

    /**
     * characters takes just four arguments, with no order, kind or status.
     */
    public val __characters_page: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("page")
        .build()

    public val __characters_limit: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("limit")
        .build()

    public val __characters_ids: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("ids")
        .build()

    public val __characters_search: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("search")
        .build()

    /**
     * genres takes a single argument, entryType.
     */
    public val __genres_entryType: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("entryType")
        .build()

    /**
     * There are ten mangas arguments: they match the animes set, minus duration, rating and
     * censored.
     */
    public val __mangas_page: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("page")
        .build()

    public val __mangas_limit: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("limit")
        .build()

    public val __mangas_order: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("order")
        .build()

    public val __mangas_kind: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("kind")
        .build()

    public val __mangas_status: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("status")
        .build()

    public val __mangas_season: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("season")
        .build()

    public val __mangas_score: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("score")
        .build()

    public val __mangas_genre: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("genre")
        .build()

    public val __mangas_ids: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("ids")
        .build()

    public val __mangas_search: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("search")
        .build()

    /**
     * These are the six people arguments used by PeopleQuerySelections, which lists them
     * alphabetically rather than in this order.
     */
    public val __people_page: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("page")
        .build()

    public val __people_limit: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("limit")
        .build()

    public val __people_search: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("search")
        .build()

    public val __people_isSeyu: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("isSeyu")
        .build()

    public val __people_isProducer: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("isProducer")
        .build()

    public val __people_isMangaka: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("isMangaka")
        .build()

    /**
     * These are the six userRates arguments referenced by UserRatesQuerySelections.
     */
    public val __userRates_page: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("page")
        .build()

    public val __userRates_limit: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("limit")
        .build()

    public val __userRates_userId: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("userId")
        .build()

    public val __userRates_targetType: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("targetType")
        .build()

    public val __userRates_status: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("status")
        .build()

    public val __userRates_order: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("order")
        .build()

    /**
     * users takes only paging and a search string.
     */
    public val __users_page: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("page")
        .build()

    public val __users_limit: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("limit")
        .build()

    public val __users_search: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("search")
        .build()

    /**
     * The object type descriptor for the root is built from the bare name Query, with nothing else
     * set on the builder.
     */
    public val type: ObjectType = ObjectType.Builder("Query").build()
  }
}
