/*
 * Describes one GraphQL query that fetches a user's rate list with optional filters and paging,
 * along with the typed shape of its response. The Apollo runtime calls id, document and name to
 * identify the operation. It calls serializeVariables to write the six constructor values as JSON
 * variables, and adapter plus rootField to parse the reply into Data. The nested data classes
 * mirror the selection set: each UserRate may hold an anime or a manga, each with an optional
 * poster.
 */
package org.cyvolor.shikiapp.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import org.cyvolor.shikiapp.generated.adapter.UserRatesQuery_ResponseAdapter
import org.cyvolor.shikiapp.generated.adapter.UserRatesQuery_VariablesAdapter
import org.cyvolor.shikiapp.generated.selections.UserRatesQuerySelections
import org.cyvolor.shikiapp.generated.type.AnimeKindEnum
import org.cyvolor.shikiapp.generated.type.AnimeStatusEnum
import org.cyvolor.shikiapp.generated.type.MangaKindEnum
import org.cyvolor.shikiapp.generated.type.MangaStatusEnum
import org.cyvolor.shikiapp.generated.type.UserRateOrderInputType
import org.cyvolor.shikiapp.generated.type.UserRateStatusEnum
import org.cyvolor.shikiapp.generated.type.UserRateTargetTypeEnum

/**
 * All six variables are nullable, matching the document, where none carries a non-null marker;
 * page and limit are typed Any? because the document declares them as the PositiveInt custom
 * scalar.
 */
data class UserRatesQuery(
    val userId: String?,
    val page: Any?,
    val limit: Any?,
    val targetType: UserRateTargetTypeEnum?,
    val status: UserRateStatusEnum?,
    val order: UserRateOrderInputType?,
) : Query<UserRatesQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * The whole query object is handed to the variables adapter, and withDefaultValues is passed
   * through unchanged.
   */
  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) = UserRatesQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
      withDefaultValues)

  /**
   * obj() wraps the response adapter so it reads a JSON object into Data.
   */
  override fun adapter(): Adapter<Data> = UserRatesQuery_ResponseAdapter.Data.obj()

  /**
   * The root field is named data and typed as the schema's Query root; its selections tree must
   * match the fields requested in OPERATION_DOCUMENT.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = org.cyvolor.shikiapp.generated.type.Query.type
  )
    .selections(UserRatesQuerySelections.__root)
    .build()

  data class Data(
    val userRates: List<UserRate>,
  ) : Query.Data {
    // Both anime and manga are requested and nullable, and nothing here ensures that only one is
    // set.
    data class UserRate(
      val id: String,
      val score: Int,
      val status: UserRateStatusEnum,
      val text: String?,
      val rewatches: Int,
      val episodes: Int,
      val chapters: Int,
      val volumes: Int,
      val anime: Anime?,
      val manga: Manga?,
    ) {
      data class Anime(
        val id: String,
        val name: String,
        val russian: String?,
        val kind: AnimeKindEnum?,
        val episodes: Int,
        val status: AnimeStatusEnum?,
        val poster: Poster?,
      ) {
        data class Poster(
          val originalUrl: String,
        )
      }

      data class Manga(
        val id: String,
        val name: String,
        val russian: String?,
        val kind: MangaKindEnum?,
        val chapters: Int,
        val status: MangaStatusEnum?,
        val poster: Poster?,
      ) {
        data class Poster(
          val originalUrl: String,
        )
      }
    }
  }

  companion object {
    const val OPERATION_ID: String = "a502c48cbbfa9a2590512296d4ed6b14429708e58993debc3394df1fbbe7b009"

    /**
     * ${'$'} yields a literal dollar sign, so $userId is not taken as Kotlin interpolation; the
     * getter rebuilds the string on each access.
     */
    val OPERATION_DOCUMENT: String
      get() = "query UserRates(${'$'}userId: ID, ${'$'}page: PositiveInt, ${'$'}limit: PositiveInt, ${'$'}targetType: UserRateTargetTypeEnum, ${'$'}status: UserRateStatusEnum, ${'$'}order: UserRateOrderInputType) { userRates(userId: ${'$'}userId, page: ${'$'}page, limit: ${'$'}limit, targetType: ${'$'}targetType, status: ${'$'}status, order: ${'$'}order) { id score status text rewatches episodes chapters volumes anime { id name russian kind episodes status poster { originalUrl } } manga { id name russian kind chapters status poster { originalUrl } } } }"

    /**
     * Equals the operation name declared inside OPERATION_DOCUMENT.
     */
    const val OPERATION_NAME: String = "UserRates"
  }
}
