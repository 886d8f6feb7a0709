/*
 * Describes a GraphQL query with no variables that fetches the id and Russian name of every genre
 * with entry type Manga. Apollo takes the query text, name and id from the companion constants and
 * sends no variables. It parses the JSON reply into Data through the response adapter, following
 * the selection tree that rootField builds. Each Genre carries its own fields and also implements
 * GenresF, so code written against that fragment can read it directly.
 */
package org.cyvolor.shikiapp.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import org.cyvolor.shikiapp.generated.adapter.MangaGenresQuery_ResponseAdapter
import org.cyvolor.shikiapp.generated.fragment.GenresF
import org.cyvolor.shikiapp.generated.selections.MangaGenresQuerySelections

public class MangaGenresQuery : Query<MangaGenresQuery.Data> {
  /**
   * The query has no constructor properties, so any two instances request the same thing. Equality
   * therefore rests only on the runtime class, and hashCode follows it so that equal objects hash
   * alike.
   */
  public override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  public override fun hashCode(): Int = this::class.hashCode()

  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun adapter(): Adapter<Data> = MangaGenresQuery_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField = CompiledField.Builder(
      "data",
      org.cyvolor.shikiapp.generated.type.Query.type
  ).selections(MangaGenresQuerySelections.__root).build()

  /**
   * Empty because the operation declares no variables, so nothing is written.
   */
  public override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ): Unit {
  }

  public data class Data(
    public val genres: List<Genre>,
  ) : Query.Data {
    public data class Genre(
      public val __typename: String,
      /**
       * Genre id
       */
      public override val id: String,
      /**
       * Russian name
       */
      public override val russian: String,
    ) : GenresF {
      public companion object {
        /**
         * Genre implements GenresF, so this safe cast returns the receiver itself and does not
         * yield null for a Genre.
         */
        public fun Genre.genresF(): GenresF? = this as? GenresF
      }
    }
  }

  public companion object {
    public const val OPERATION_ID: String =
        "789c05d14d1aca853a23f4ed2a941543e2986a845f25b02327fd6105a1164620"

    /**
     * The fragment definition follows the query text so that the server can resolve the ...GenresF
     * spread.
     */
    public val OPERATION_DOCUMENT: String
      get() =
          "query MangaGenres { genres(entryType: Manga) { __typename ...GenresF } }  fragment GenresF on Genre { id russian }"

    public const val OPERATION_NAME: String = "MangaGenres"
  }
}
