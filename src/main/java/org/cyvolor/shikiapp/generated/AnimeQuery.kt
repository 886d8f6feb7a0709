/*
 * Defines one GraphQL operation for the Apollo Kotlin runtime that fetches anime details by id.
 * AnimeQuery holds the single id variable and hands out the operation id, text and name from its
 * companion object. It passes variable writing to AnimeQuery_VariablesAdapter and response parsing
 * to AnimeQuery_ResponseAdapter.Data. The parsed result is a tree of Data classes that mirrors the
 * selection set. The related, character, person and user-rate entries also implement shared
 * fragment interfaces, so code written against those fragments can take them directly.
 */
package org.cyvolor.shikiapp.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import org.cyvolor.shikiapp.generated.adapter.AnimeQuery_ResponseAdapter
import org.cyvolor.shikiapp.generated.adapter.AnimeQuery_VariablesAdapter
import org.cyvolor.shikiapp.generated.fragment.CharacterFragment
import org.cyvolor.shikiapp.generated.fragment.PersonFragment
import org.cyvolor.shikiapp.generated.fragment.RelatedFragment
import org.cyvolor.shikiapp.generated.fragment.UserRateF
import org.cyvolor.shikiapp.generated.selections.AnimeQuerySelections
import org.cyvolor.shikiapp.generated.type.AnimeKindEnum
import org.cyvolor.shikiapp.generated.type.AnimeRatingEnum
import org.cyvolor.shikiapp.generated.type.AnimeStatusEnum
import org.cyvolor.shikiapp.generated.type.UserRateStatusEnum
import org.cyvolor.shikiapp.generated.type.VideoKindEnum

/**
 * The id is sent as the non-null String variable $id and passed to the ids argument of animes, so
 * the reply is a list rather than a single anime.
 */
public data class AnimeQuery(
  val id: String,
) : Query<AnimeQuery.Data> {
  /**
   * Returns the fixed OPERATION_ID hash, which Apollo can send to identify the operation instead
   * of the full document text.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // The adapter writes this query's id into the variables object, and withDefaultValues is
    // passed through unchanged.
    AnimeQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  /**
   * obj() wraps the field-by-field Data adapter so that it reads and writes a whole JSON object.
   */
  override fun adapter(): Adapter<Data> = AnimeQuery_ResponseAdapter.Data.obj()

  /**
   * Apollo walks this compiled tree, for example when normalizing into a cache, so
   * AnimeQuerySelections.__root has to describe the same fields as OPERATION_DOCUMENT.
   */
  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data",
      type = org.cyvolor.shikiapp.generated.type.Query.type
    ).selections(AnimeQuerySelections.__root).build()
  }

  /**
   * animes is declared non-null, so a reply with no matches parses to a list rather than null.
   */
  public data class Data(
    val animes: List<Anime>,
  ) : Query.Data {
    /**
     * Nullability follows the query's schema types. For example, episodes, studios, screenshots
     * and videos can never be null, while score, poster, genres and userRate can be.
     */
    public data class Anime(
      val id: String,
      val name: String,
      val russian: String?,
      val kind: AnimeKindEnum?,
      val rating: AnimeRatingEnum?,
      val score: Double?,
      val status: AnimeStatusEnum?,
      val episodes: Int,
      val episodesAired: Int,
      val season: String?,
      val descriptionHtml: String?,
      val poster: Poster?,
      val genres: List<Genre>?,
      val studios: List<Studio>,
      val related: List<Related>?,
      val characterRoles: List<CharacterRole>?,
      val personRoles: List<PersonRole>?,
      val screenshots: List<Screenshot>,
      val videos: List<Video>,
      val topic: Topic?,
      val userRate: UserRate?,
    ) {
      public data class Poster(
        val originalUrl: String,
      )

      public data class Genre(
        val russian: String,
      )

      public data class Studio(
        val id: String,
        val name: String,
      )

      /**
       * __typename is selected just before the fragment spread, which lets the response adapter
       * check the concrete type. Both anime and manga are nullable here.
       */
      public data class Related(
        val __typename: String,
        public override val anime: Anime?,
        public override val manga: Manga?,
        public override val relationText: String,
      ) : RelatedFragment {
        public data class Anime(
          public override val id: String,
          public override val name: String,
          public override val russian: String?,
          public override val poster: Poster?,
        ) : RelatedFragment.Anime {
          public data class Poster(
            public override val originalUrl: String,
          ) : RelatedFragment.Anime.Poster
        }

        public data class Manga(
          public override val id: String,
          public override val name: String,
          public override val russian: String?,
          public override val poster: Poster?,
        ) : RelatedFragment.Manga {
          public data class Poster(
            public override val originalUrl: String,
          ) : RelatedFragment.Manga.Poster
        }

        public companion object {
          /**
           * Related always implements RelatedFragment, so this cast always succeeds and the result
           * is never null in practice.
           */
          public fun Related.relatedFragment(): RelatedFragment? = this as? RelatedFragment
        }
      }

      public data class CharacterRole(
        val __typename: String,
        public override val rolesRu: List<String>,
        public override val character: Character,
      ) : CharacterFragment {
        public data class Character(
          public override val id: String,
          public override val name: String,
          public override val russian: String?,
          public override val poster: Poster?,
        ) : CharacterFragment.Character {
          public data class Poster(
            public override val originalUrl: String,
          ) : CharacterFragment.Character.Poster
        }

        public companion object {
          /**
           * The cast always succeeds because CharacterRole implements CharacterFragment.
           */
          public fun CharacterRole.characterFragment(): CharacterFragment? = this as? CharacterFragment
        }
      }

      public data class PersonRole(
        val __typename: String,
        public override val rolesRu: List<String>,
        public override val person: Person,
      ) : PersonFragment {
        public data class Person(
          public override val id: String,
          public override val name: String,
          public override val russian: String?,
          public override val poster: Poster?,
        ) : PersonFragment.Person {
          public data class Poster(
            public override val originalUrl: String,
          ) : PersonFragment.Person.Poster
        }

        public companion object {
          /**
           * The cast always succeeds because PersonRole implements PersonFragment.
           */
          public fun PersonRole.personFragment(): PersonFragment? = this as? PersonFragment
        }
      }

      public data class Screenshot(
        val originalUrl: String,
      )

      public data class Video(
        val url: String,
        val name: String?,
        val kind: VideoKindEnum,
        val imageUrl: String,
      )

      public data class Topic(
        val id: String?,
      )

      /**
       * Every score and progress counter here is a non-null Int, and only text may be missing.
       */
      public data class UserRate(
        val __typename: String,
        public override val id: String,
        public override val status: UserRateStatusEnum,
        public override val chapters: Int,
        public override val episodes: Int,
        public override val volumes: Int,
        public override val score: Int,
        public override val rewatches: Int,
        public override val text: String?,
      ) : UserRateF {
        public companion object {
          /**
           * Always returns this object itself, because UserRate implements UserRateF.
           */
          public fun UserRate.userRateF(): UserRateF? = this as? UserRateF
        }
      }
    }
  }

  public companion object {
    /**
     * id() returns this value. It is a fixed constant and is not worked out from
     * OPERATION_DOCUMENT at runtime.
     */
    public const val OPERATION_ID: String =
        "5db945530e6b7a5d9e740d6fb15ecacf796570ef10cabda1ae7c0e15a9126de3"

    /**
     * The getter builds the string on each access. ${'$'} writes a literal dollar sign, because a
     * bare $ would start a Kotlin string template. The fragment definitions come after the query
     * body, so the server gets every spread it refers to.
     */
    public val OPERATION_DOCUMENT: String
      get() = "query Anime(${'$'}id: String!) { animes(ids: ${'$'}id) { id name russian kind rating score status episodes episodesAired season descriptionHtml poster { originalUrl } genres { russian } studios { id name } related { __typename ...RelatedFragment } characterRoles { __typename ...CharacterFragment } personRoles { __typename ...PersonFragment } screenshots { originalUrl } videos { url name kind imageUrl } topic { id } userRate { __typename ...UserRateF } } }  fragment RelatedFragment on Related { anime { id name russian poster { originalUrl } } manga { id name russian poster { originalUrl } } relationText }  fragment CharacterFragment on CharacterRole { rolesRu character { id name russian poster { originalUrl } } }  fragment PersonFragment on PersonRole { rolesRu person { id name russian poster { originalUrl } } }  fragment UserRateF on UserRate { id status chapters episodes volumes score rewatches text }"

    /**
     * Has to match the name in "query Anime" inside OPERATION_DOCUMENT.
     */
    public const val OPERATION_NAME: String = "Anime"
  }
}
