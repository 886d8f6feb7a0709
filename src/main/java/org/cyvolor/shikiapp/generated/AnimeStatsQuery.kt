/*
 * Defines a GraphQL query that fetches score and status statistics for the anime selected by one
 * id string. The query holds a single variable, id. The client writes it through
 * serializeVariables and sends the text from document(). It then decodes the reply through
 * adapter() into the nested Data classes. rootField() links the root "data" object to the query's
 * selection tree. ScoresStat and StatusesStat implement the ScoresF and StatsF fragment
 * interfaces, so code that only knows a fragment can read their score, status and count.
 */
package org.cyvolor.shikiapp.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import org.cyvolor.shikiapp.generated.adapter.AnimeStatsQuery_ResponseAdapter
import org.cyvolor.shikiapp.generated.adapter.AnimeStatsQuery_VariablesAdapter
import org.cyvolor.shikiapp.generated.fragment.ScoresF
import org.cyvolor.shikiapp.generated.fragment.StatsF
import org.cyvolor.shikiapp.generated.selections.AnimeStatsQuerySelections
import org.cyvolor.shikiapp.generated.type.UserRateStatusEnum

data class AnimeStatsQuery(
  val id: String,
) : Query<AnimeStatsQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Passes this query object so the adapter reads the id field itself; withDefaultValues is
    // forwarded unchanged.
    AnimeStatsQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = AnimeStatsQuery_ResponseAdapter.Data.obj()

  /**
   * Builds the root field named "data" of the schema Query type. Its children come from
   * AnimeStatsQuerySelections.__root, which must match the document text below.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = org.cyvolor.shikiapp.generated.type.Query.type
    )
      .selections(AnimeStatsQuerySelections.__root)
      .build()

  data class Data(
    val animes: List<Anime>,
  ) : Query.Data {
    data class Anime(
      val scoresStats: List<ScoresStat>?,
      val statusesStats: List<StatusesStat>?,
    ) {
      data class ScoresStat(
        val __typename: String,
        override val score: Int,
        override val count: Int,
      ) : ScoresF {
        companion object {
          /**
           * ScoresStat already implements ScoresF, so this cast never yields null;
           * StatusesStat.statsF below works the same way.
           */
          fun ScoresStat.scoresF(): ScoresF? = this as? ScoresF
        }
      }

      data class StatusesStat(
        val __typename: String,
        override val status: UserRateStatusEnum,
        override val count: Int,
      ) : StatsF {
        companion object {
          fun StatusesStat.statsF(): StatsF? = this as? StatsF
        }
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "d3a4d94df9b51079f59aa3ba7ccaf534113d961ba3d5948376ad5f42de143e55"

    const val OPERATION_NAME: String = "AnimeStats"

    /**
     * The ${'$'} sequences produce a literal dollar sign so Kotlin does not treat $id as string
     * interpolation. The single id string is sent as the ids argument.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query AnimeStats(${'$'}id: String!) { animes(ids: ${'$'}id) { scoresStats { __typename ...ScoresF } statusesStats { __typename ...StatsF } } }  fragment ScoresF on ScoreStat { score count }  fragment StatsF on StatusStat { status count }"
  }
}
