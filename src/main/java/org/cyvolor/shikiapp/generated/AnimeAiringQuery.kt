/*
 * Defines the GraphQL request for ongoing TV anime of one season. The season value is the only
 * input; kind, status, popularity order and the limit of 12 are fixed in the query text. For a
 * request, serializeVariables writes season, and the document or id identifies the operation. The
 * response adapter then reads the reply into Data, a list of Anime entries whose Russian title and
 * poster may be absent. rootField links the same field selections to the root Query type.
 */
package org.cyvolor.shikiapp.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import org.cyvolor.shikiapp.generated.adapter.AnimeAiringQuery_ResponseAdapter
import org.cyvolor.shikiapp.generated.adapter.AnimeAiringQuery_VariablesAdapter
import org.cyvolor.shikiapp.generated.selections.AnimeAiringQuerySelections

/**
 * Ongoing TV anime of a given season, most popular first.
 */
data class AnimeAiringQuery(
  val season: Any?,
) : Query<AnimeAiringQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // The season value and the withDefaultValues flag go to the variables adapter unchanged; this
    // class writes nothing to the JSON itself.
    AnimeAiringQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  /**
   * obj() wraps the Data object adapter, so the response's data object is read as Data.
   */
  override fun adapter(): Adapter<Data> = AnimeAiringQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = org.cyvolor.shikiapp.generated.type.Query.type
      )
      .selections(AnimeAiringQuerySelections.__root)
      .build()

  /**
   * animes is non-null, so an empty season gives an empty list; the document asks for no more than
   * 12 entries.
   */
  data class Data(
    val animes: List<Anime>,
  ) : Query.Data {
    // russian and poster are nullable, so callers must handle anime with no Russian title or no
    // image.
    data class Anime(
      val id: String,
      val name: String,
      val russian: String?,
      val poster: Poster?,
    ) {
      data class Poster(
        val originalUrl: String,
      )
    }
  }

  companion object {
    const val OPERATION_ID: String = "daeb2b45d434c6edeb06e2c8fc7b2ff070ecdcb8ff79530fdba42967415a0b0a"

    const val OPERATION_NAME: String = "AnimeAiring"

    /**
     * The dollar signs are escaped so that $season stays a GraphQL variable and is not read as a
     * Kotlin string template.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query AnimeAiring(\$season: SeasonString) { animes(kind: \"tv\", status: \"ongoing\", season: \$season, order: popularity, limit: 12) { id name russian poster { originalUrl } } }"
  }
}
