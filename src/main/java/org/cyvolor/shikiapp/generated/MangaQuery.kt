/*
 * Describes one GraphQL query that loads a manga's full details (metadata, poster, genres,
 * publishers, links, relations, character and person roles, score and status statistics, and the
 * viewer's rate) and maps the JSON reply into typed Kotlin objects. An Apollo client writes the
 * single id variable through serializeVariables, sends the text from document(), and parses the
 * reply with the adapter from adapter() into the nested Data tree. The nested data classes follow
 * the selection set field by field. Those that spread a fragment implement that fragment's
 * interface, so code written against the fragment can take them directly.
 */
package org.cyvolor.shikiapp.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import org.cyvolor.shikiapp.generated.adapter.MangaQuery_ResponseAdapter
import org.cyvolor.shikiapp.generated.adapter.MangaQuery_VariablesAdapter
import org.cyvolor.shikiapp.generated.fragment.CharacterFragment
import org.cyvolor.shikiapp.generated.fragment.PersonFragment
import org.cyvolor.shikiapp.generated.fragment.RelatedFragment
import org.cyvolor.shikiapp.generated.fragment.ScoresF
import org.cyvolor.shikiapp.generated.fragment.StatsF
import org.cyvolor.shikiapp.generated.fragment.UserRateF
import org.cyvolor.shikiapp.generated.selections.MangaQuerySelections
import org.cyvolor.shikiapp.generated.type.ExternalLinkKindEnum
import org.cyvolor.shikiapp.generated.type.MangaKindEnum
import org.cyvolor.shikiapp.generated.type.MangaStatusEnum
import org.cyvolor.shikiapp.generated.type.UserRateStatusEnum

/**
 * The one id string becomes the $id variable, declared String!, and is passed to the mangas field
 * as its ids argument, so the reply is a list rather than a single object.
 */
data class MangaQuery(
  val id: String
) : Query<MangaQuery.Data> {
  /**
   * Returns the fixed operation identifier kept in the companion, not the manga id held by this
   * instance.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Writes the id property as the JSON variables object; withDefaultValues and the scalar
    // adapters are passed through unchanged.
    MangaQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  /**
   * obj() wraps the response adapter so it reads and writes Data as a JSON object.
   */
  override fun adapter(): Adapter<Data> = MangaQuery_ResponseAdapter.Data.obj()

  /**
   * Builds a field description of the reply: a root field named data of the schema's Query type,
   * whose children come from the prebuilt selections, so code can walk the expected fields without
   * the JSON.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = org.cyvolor.shikiapp.generated.type.Query.type
  )
  .selections(MangaQuerySelections.__root)
  .build()

  data class Data(
    val mangas: List<Manga>,
  ) : Query.Data {
    // Nullability follows the query's result types: volumes, chapters, name, id and publishers are
    // always present, while most other fields may be null.
    data class Manga(
      val id: String,
      val name: String,
      val russian: String?,
      val kind: MangaKindEnum?,
      val score: Double?,
      val status: MangaStatusEnum?,
      val volumes: Int,
      val chapters: Int,
      val descriptionHtml: String?,
      val airedOn: AiredOn?,
      val releasedOn: ReleasedOn?,
      val poster: Poster?,
      val genres: List<Genre>?,
      val publishers: List<Publisher>,
      val topic: Topic?,
      val externalLinks: List<ExternalLink>?,
      val related: List<Related>?,
      val characterRoles: List<CharacterRole>?,
      val personRoles: List<PersonRole>?,
      val scoresStats: List<ScoresStat>?,
      val statusesStats: List<StatusesStat>?,
      val userRate: UserRate?,
    ) {
      /**
       * date is typed Any?, so whatever value the response adapter reads for it is kept without
       * conversion; ReleasedOn below works the same way.
       */
      data class AiredOn(
        val date: Any?,
      )

      data class ReleasedOn(
        val date: Any?,
      )

      data class Poster(
        val originalUrl: String,
      )

      data class Genre(
        val russian: String,
      )

      data class Publisher(
        val id: String,
        val name: String,
      )

      data class Topic(
        val id: String?,
      )

      data class ExternalLink(
        val id: String?,
        val kind: ExternalLinkKindEnum,
        val url: String,
        val createdAt: Any?,
        val updatedAt: Any?,
      )

      /**
       * __typename is selected next to the fragment spread and stored here, but it is not part of
       * RelatedFragment. Anime and Manga below shadow the outer Manga name inside this class.
       */
      data class Related(
        val __typename: String,
        override val anime: Anime?,
        override val manga: Manga?,
        override val relationText: String,
      ) : RelatedFragment {
        data class Anime(
          override val id: String,
          override val name: String,
          override val russian: String?,
          override val poster: Poster?,
        ) : RelatedFragment.Anime {
          data class Poster(
            override val originalUrl: String,
          ) : RelatedFragment.Anime.Poster
        }

        data class Manga(
          override val id: String,
          override val name: String,
          override val russian: String?,
          override val poster: Poster?,
        ) : RelatedFragment.Manga {
          data class Poster(
            override val originalUrl: String,
          ) : RelatedFragment.Manga.Poster
        }

        companion object {
          /**
           * Related always implements RelatedFragment, so this check always passes and returns
           * this. The helpers in the other companions below behave the same way for their own
           * fragment types.
           */
          fun Related.relatedFragment(): RelatedFragment? = if (this is RelatedFragment)
            this else null
        }
      }

      /**
       * character is non-null while rolesRu is a non-null list of strings, matching
       * CharacterFragment's fields.
       */
      data class CharacterRole(
        val __typename: String,
        override val rolesRu: List<String>,
        override val character: Character,
      ) : CharacterFragment {
        data class Character(
          override val id: String,
          override val name: String,
          override val russian: String?,
          override val poster: Poster?,
        ) : CharacterFragment.Character {
          data class Poster(
            override val originalUrl: String,
          ) : CharacterFragment.Character.Poster
        }

        companion object {
          fun CharacterRole.characterFragment(): CharacterFragment? = if (this is
              CharacterFragment) this else null
        }
      }

      data class PersonRole(
        val __typename: String,
        override val rolesRu: List<String>,
        override val person: Person,
      ) : PersonFragment {
        data class Person(
          override val id: String,
          override val name: String,
          override val russian: String?,
          override val poster: Poster?,
        ) : PersonFragment.Person {
          data class Poster(
            override val originalUrl: String,
          ) : PersonFragment.Person.Poster
        }

        companion object {
          fun PersonRole.personFragment(): PersonFragment? = if (this is PersonFragment) this else
              null
        }
      }

      /**
       * score and count are both non-null Ints taken from the ScoresF fragment on ScoreStat.
       */
      data class ScoresStat(
        val __typename: String,
        override val score: Int,
        override val count: Int,
      ) : ScoresF {
        companion object {
          fun ScoresStat.scoresF(): ScoresF? = if (this is ScoresF) this else null
        }
      }

      data class StatusesStat(
        val __typename: String,
        override val status: UserRateStatusEnum,
        override val count: Int,
      ) : StatsF {
        companion object {
          fun StatusesStat.statsF(): StatsF? = if (this is StatsF) this else null
        }
      }

      /**
       * Every UserRateF field except text is non-null; the whole object is absent when userRate is
       * null on Manga.
       */
      data class UserRate(
        val __typename: String,
        override val id: String,
        override val status: UserRateStatusEnum,
        override val chapters: Int,
        override val episodes: Int,
        override val volumes: Int,
        override val score: Int,
        override val rewatches: Int,
        override val text: String?,
      ) : UserRateF {
        companion object {
          fun UserRate.userRateF(): UserRateF? = if (this is UserRateF) this else null
        }
      }
    }
  }

  companion object {
    /**
     * Returned by id(); a fixed string for this operation.
     */
    const val OPERATION_ID: String = "e3e284fdeafae8d3baa9e73ef3c08fee23ee525e9be0ea32aa13a6c751264610"

    /**
     * Full query text followed by all six fragment definitions it spreads. The dollar signs are
     * escaped so Kotlin does not treat $id as string interpolation.
     */
    val OPERATION_DOCUMENT: String
      get() = "query Manga(\$id: String!) { mangas(ids: \$id) { id name russian kind score status volumes chapters descriptionHtml airedOn { date } releasedOn { date } poster { originalUrl } genres { russian } publishers { id name } topic { id } externalLinks { id kind url createdAt updatedAt } related { __typename ...RelatedFragment } characterRoles { __typename ...CharacterFragment } personRoles { __typename ...PersonFragment } scoresStats { __typename ...ScoresF } statusesStats { __typename ...StatsF } userRate { __typename ...UserRateF } } }  fragment RelatedFragment on Related { anime { id name russian poster { originalUrl } } manga { id name russian poster { originalUrl } } relationText }  fragment CharacterFragment on CharacterRole { rolesRu character { id name russian poster { originalUrl } } }  fragment PersonFragment on PersonRole { rolesRu person { id name russian poster { originalUrl } } }  fragment ScoresF on ScoreStat { score count }  fragment StatsF on StatusStat { status count }  fragment UserRateF on UserRate { id status chapters episodes volumes score rewatches text }"

    /**
     * Must match the operation name written in the document, query Manga.
     */
    const val OPERATION_NAME: String = "Manga"
  }
}
