/*
 * Describes a paged manga search whose nine constructor properties become the GraphQL variables of
 * the MangaList operation. Apollo sends OPERATION_DOCUMENT or OPERATION_ID and writes the
 * variables through serializeVariables. It then decodes the reply into Data, a list of Manga,
 * using the response adapter and the selection tree from rootField. Because this is a data class,
 * two queries with equal arguments compare and hash as equal.
 */
package org.cyvolor.shikiapp.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import org.cyvolor.shikiapp.generated.adapter.MangaListQuery_ResponseAdapter
import org.cyvolor.shikiapp.generated.adapter.MangaListQuery_VariablesAdapter
import org.cyvolor.shikiapp.generated.selections.MangaListQuerySelections
import org.cyvolor.shikiapp.generated.type.MangaKindEnum
import org.cyvolor.shikiapp.generated.type.OrderEnum

/**
 * page, limit, kind, status and season are typed Any, matching the PositiveInt, MangaKindString,
 * MangaStatusString and SeasonString types in the operation text. Only page and limit are
 * non-null, in line with the two required variables.
 */
public data class MangaListQuery(
  public val page: Any,
  public val limit: Any,
  public val order: OrderEnum?,
  public val kind: Any?,
  public val status: Any?,
  public val season: Any?,
  public val score: Int?,
  public val genre: String?,
  public val search: String?,
) : Query<MangaListQuery.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ): Unit {
    // Hands this instance to the variables adapter, which writes its properties into the JSON
    // variables object. withDefaultValues is passed through unchanged.
    MangaListQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  public override fun adapter(): Adapter<Data> = MangaListQuery_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField = CompiledField.Builder(
      "data",
      org.cyvolor.shikiapp.generated.type.Query.type
  ).selections(MangaListQuerySelections.__root).build()

  public data class Data(
    public val mangas: List<Manga>,
  ) : Query.Data {
    // Only id and name are non-null. russian, kind, score, airedOn and poster may all be absent,
    // so callers must handle null for each of them.
    public data class Manga(
      /**
       * Manga id
       */
      public val id: String,
      public val name: String,
      /**
       * Russian name
       */
      public val russian: String?,
      public val kind: MangaKindEnum?,
      public val score: Double?,
      public val airedOn: AiredOn?,
      public val poster: Poster?,
    ) {
      public data class AiredOn(
        public val date: Any?,
      )

      /**
       * When a poster is present, both of its URLs are non-null.
       */
      public data class Poster(
        public val originalUrl: String,
        public val mainUrl: String,
      )
    }
  }

  public companion object {
    public const val OPERATION_ID: String =
        "d42debbd7c6d5706b7954fd1c61e4fd7281c4916a11ab1c323ba8457debafd9f"

    public val OPERATION_DOCUMENT: String
      get() =
          "query MangaList(${'$'}page: PositiveInt!, ${'$'}limit: PositiveInt!, ${'$'}order: OrderEnum, ${'$'}kind: MangaKindString, ${'$'}status: MangaStatusString, ${'$'}season: SeasonString, ${'$'}score: Int, ${'$'}genre: String, ${'$'}search: String) { mangas(page: ${'$'}page, limit: ${'$'}limit, order: ${'$'}order, kind: ${'$'}kind, status: ${'$'}status, season: ${'$'}season, score: ${'$'}score, genre: ${'$'}genre, search: ${'$'}search) { id name russian kind score airedOn { date } poster { originalUrl mainUrl } } }"

    public const val OPERATION_NAME: String = "MangaList"
  }
}
