/*
 * Describes, as static data, which fields a people query selects and which operation variables
 * feed its arguments. The tree is built bottom-up: __poster is nested into __people, which is
 * nested under the single root field in __root, the only public member. Kotlin runs an object's
 * property initializers from top to bottom, so each nested list must be declared above the list
 * that uses it, or it would still be null when read.
 */
package org.cyvolor.shikiapp.generated.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import org.cyvolor.shikiapp.generated.type.GraphQLID
import org.cyvolor.shikiapp.generated.type.GraphQLString
import org.cyvolor.shikiapp.generated.type.Person
import org.cyvolor.shikiapp.generated.type.Poster
import org.cyvolor.shikiapp.generated.type.Query

public object PeopleQuerySelections {
  /**
   * Both URL strings are declared non-null, unlike the poster field itself, which may be null.
   */
  private val __poster: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "originalUrl",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "mainUrl",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Only id and name are non-null; russian and poster may come back null.
   */
  private val __people: List<CompiledSelection> = listOf(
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
      name = "poster",
      type = Poster.type
    )
    .selections(__poster)
    .build()
  )

  /**
   * Both the list and each of its elements are non-null. None of the six argument values is fixed:
   * each refers to the operation variable of the same name, through its definition in Query.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "people",
      type = Person.type.notNull().list().notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(Query.__people_isMangaka)
      .value(CompiledVariable("isMangaka"))
      .build(),
      CompiledArgument.Builder(Query.__people_isProducer)
      .value(CompiledVariable("isProducer"))
      .build(),
      CompiledArgument.Builder(Query.__people_isSeyu)
      .value(CompiledVariable("isSeyu"))
      .build(),
      CompiledArgument.Builder(Query.__people_limit)
      .value(CompiledVariable("limit"))
      .build(),
      CompiledArgument.Builder(Query.__people_page)
      .value(CompiledVariable("page"))
      .build(),
      CompiledArgument.Builder(Query.__people_search)
      .value(CompiledVariable("search"))
      .build()
    ))
    .selections(__people)
    .build()
  )
}
