/*
 * Describes the AnimeList GraphQL query for Apollo: the constructor holds the request variables,
 * serializeVariables hands them to the generated variables adapter to write as JSON, and adapter()
 * parses the reply into Data. rootField gives Apollo the compiled selection tree for the response.
 * The id, name and document strings in the companion identify the operation that is sent.
 */
package org.cyvolor.shikiapp.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import org.cyvolor.shikiapp.generated.adapter.AnimeListQuery_ResponseAdapter
import org.cyvolor.shikiapp.generated.adapter.AnimeListQuery_VariablesAdapter
import org.cyvolor.shikiapp.generated.selections.AnimeListQuerySelections
import org.cyvolor.shikiapp.generated.type.AnimeKindEnum
import org.cyvolor.shikiapp.generated.type.OrderEnum

// This file was automatically generated.
// Do not modify it manually.

data class AnimeListQuery(
  val page: Any,
  val limit: Any,
  val order: OrderEnum?,
  val kind: Any?,
  val status: Any?,
  val season: Any?,
  val score: Int?,
  val duration: Any?,
  val rating: Any?,
  val genre: String?,
  val search: String?,
) : Query<AnimeListQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // The withDefaultValues flag and the scalar adapters pass through unchanged, so schema types
    // typed as Any here, such as PositiveInt, are written by whatever custom scalar adapters are
    // registered.
    AnimeListQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  /**
   * obj() wraps the Data adapter so that it reads and writes a JSON object.
   */
  override fun adapter(): Adapter<Data> = AnimeListQuery_ResponseAdapter.Data.obj()

  /**
   * The root is named "data" and typed as the schema's Query type, and its children come from
   * AnimeListQuerySelections.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data",
      org.cyvolor.shikiapp.generated.type.Query.type)
      .selections(AnimeListQuerySelections.__root)
      .build()

  /**
   * animes is non-null. Within each Anime only id and name are required, and Poster needs both
   * URLs.
   */
  data class Data(
    val animes: List<Anime>,
  ) : Query.Data {
    data class Anime(
      val id: String,
      val name: String,
      val russian: String?,
      val kind: AnimeKindEnum?,
      val season: String?,
      val score: Double?,
      val poster: Poster?,
    ) {
      data class Poster(
        val originalUrl: String,
        val mainUrl: String,
      )
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "22f80ca2419c4fc04e7248802de9ac33f96c297572e0a77413a68cb26dc1f617"

    const val OPERATION_NAME: String = "AnimeList"

    /**
     * Each ${'$'} puts a literal dollar sign in a GraphQL variable name. censored is fixed to
     * false in the text, so callers cannot change it.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query AnimeList(${'$'}page: PositiveInt!, ${'$'}limit: PositiveInt!, ${'$'}order: OrderEnum, ${'$'}kind: AnimeKindString, ${'$'}status: AnimeStatusString, ${'$'}season: SeasonString, ${'$'}score: Int, ${'$'}duration: DurationString, ${'$'}rating: RatingString, ${'$'}genre: String, ${'$'}search: String) { animes(page: ${'$'}page, limit: ${'$'}limit, order: ${'$'}order, kind: ${'$'}kind, status: ${'$'}status, season: ${'$'}season, score: ${'$'}score, duration: ${'$'}duration, rating: ${'$'}rating, genre: ${'$'}genre, censored: false, search: ${'$'}search) { id name russian kind season score poster { originalUrl mainUrl } } }"
  }
}
