/*
 * Describes the field tree of a user-rates query: one root field, userRates, with six arguments
 * bound to same-named variables, and for each rate its counters plus the linked anime and manga.
 * The poster lists come first, then __anime and __manga, then __userRates, then __root. This order
 * is needed because object properties initialize in source order and each list reads the ones
 * above it. The anime and manga branches each get their own poster list, __poster and __poster1,
 * which have identical content under separate property names.
 */
package org.cyvolor.shikiapp.generated.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import org.cyvolor.shikiapp.generated.type.Anime
import org.cyvolor.shikiapp.generated.type.AnimeKindEnum
import org.cyvolor.shikiapp.generated.type.AnimeStatusEnum
import org.cyvolor.shikiapp.generated.type.GraphQLID
import org.cyvolor.shikiapp.generated.type.GraphQLInt
import org.cyvolor.shikiapp.generated.type.GraphQLString
import org.cyvolor.shikiapp.generated.type.Manga
import org.cyvolor.shikiapp.generated.type.MangaKindEnum
import org.cyvolor.shikiapp.generated.type.MangaStatusEnum
import org.cyvolor.shikiapp.generated.type.Poster
import org.cyvolor.shikiapp.generated.type.Query
import org.cyvolor.shikiapp.generated.type.UserRate
import org.cyvolor.shikiapp.generated.type.UserRateStatusEnum

public object UserRatesQuerySelections {
  /**
   * Only the original URL is selected here, while the people query also asks for mainUrl.
   */
  private val __poster: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "originalUrl",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * The anime branch selects episodes but no chapters; kind and status use the anime enums and may
   * be null, while episodes is declared non-null.
   */
  private val __anime: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "russian",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "kind",
      type = AnimeKindEnum.type
    ).build(),
    CompiledField.Builder(
      name = "episodes",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "status",
      type = AnimeStatusEnum.type
    ).build(),
    CompiledField.Builder(
      name = "poster",
      type = Poster.type
    )
    .selections(__poster)
    .build()
  )

  /**
   * Same single originalUrl field as __poster, used only by the manga branch below.
   */
  private val __poster1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "originalUrl",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Mirrors __anime, with chapters in place of episodes and the manga kind and status enums.
   */
  private val __manga: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "russian",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "kind",
      type = MangaKindEnum.type
    ).build(),
    CompiledField.Builder(
      name = "chapters",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "status",
      type = MangaStatusEnum.type
    ).build(),
    CompiledField.Builder(
      name = "poster",
      type = Poster.type
    )
    .selections(__poster1)
    .build()
  )

  /**
   * The rate's counters (score, rewatches, episodes, chapters, volumes) are all non-null ints, and
   * status is a non-null enum. As a result, both episodes and chapters are selected on every rate,
   * next to the nullable anime and manga objects.
   */
  private val __userRates: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "score",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "status",
      type = UserRateStatusEnum.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "text",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "rewatches",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "episodes",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "chapters",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "volumes",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "anime",
      type = Anime.type
    )
    .selections(__anime)
    .build(),
    CompiledField.Builder(
      name = "manga",
      type = Manga.type
    )
    .selections(__manga)
    .build()
  )

  /**
   * Arguments are listed alphabetically here, which differs from their declaration order in Query.
   * Each one points at its Query definition and takes its value from the operation variable of the
   * same name. The result is a non-null list of non-null rates.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "userRates",
      type = UserRate.type.notNull().list().notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(Query.__userRates_limit)
      .value(CompiledVariable("limit"))
      .build(),
      CompiledArgument.Builder(Query.__userRates_order)
      .value(CompiledVariable("order"))
      .build(),
      CompiledArgument.Builder(Query.__userRates_page)
      .value(CompiledVariable("page"))
      .build(),
      CompiledArgument.Builder(Query.__userRates_status)
      .value(CompiledVariable("status"))
      .build(),
      CompiledArgument.Builder(Query.__userRates_targetType)
      .value(CompiledVariable("targetType"))
      .build(),
      CompiledArgument.Builder(Query.__userRates_userId)
      .value(CompiledVariable("userId"))
      .build()
    ))
    .selections(__userRates)
    .build()
  )
}
