/*
 * Requests the list of anime genres, each with its id and Russian name, through the GenresF
 * fragment. The query takes no variables. Every instance of the class sends the same request, so
 * equality and hashing depend only on the class. Data.Genre implements GenresF, so each parsed
 * genre can be used directly as the fragment type. __typename is read along with the fragment
 * fields.
 */
package org.cyvolor.shikiapp.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import org.cyvolor.shikiapp.generated.adapter.AnimeGenresQuery_ResponseAdapter
import org.cyvolor.shikiapp.generated.fragment.GenresF
import org.cyvolor.shikiapp.generated.selections.AnimeGenresQuerySelections

class AnimeGenresQuery() : Query<AnimeGenresQuery.Data> {
  /**
   * Two instances are equal whenever their runtime classes match, because the query has no fields
   * that could differ.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  /**
   * The class's own hash keeps hashCode consistent with equals, so all equal instances hash the
   * same.
   */
  override fun hashCode(): Int = this::class.hashCode()

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  // The query takes no variables.
  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
  }

  override fun adapter(): Adapter<Data> = AnimeGenresQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = org.cyvolor.shikiapp.generated.type.Query.type
      )
      .selections(AnimeGenresQuerySelections.__root)
      .build()

  data class Data(
    val genres: List<Genre>,
  ) : Query.Data {
    // Genre holds the fragment's id and russian fields itself, so no separate fragment object
    // needs to be built from the response.
    data class Genre(
      val __typename: String,
      override val id: String,
      override val russian: String,
    ) : GenresF {
      companion object {
        /**
         * The receiver is a non-null Genre, which implements GenresF, so this cast never yields
         * null.
         */
        fun Genre.genresF(): GenresF? = this as? GenresF
      }
    }
  }

  companion object {
    const val OPERATION_ID: String = "b904425cfcd86863129b5b20546b43a0e321c32229b38f67edfb06668aa21833"

    const val OPERATION_NAME: String = "AnimeGenres"

    /**
     * The fragment definition comes after the operation in the same string because ...GenresF
     * refers to it by name.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query AnimeGenres { genres(entryType: Anime) { __typename ...GenresF } }  fragment GenresF on Genre { id russian }"
  }
}
