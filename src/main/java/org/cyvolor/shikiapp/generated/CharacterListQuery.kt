/*
 * Defines a GraphQL query that fetches one page of characters, with an optional name search. The
 * client writes page, limit and search through the variables adapter and sends the document text.
 * It then decodes the reply into a list of Character values. Each Character holds an id, names and
 * an optional poster. page and limit have the PositiveInt type in the document and are kept here
 * as Any?.
 */
package org.cyvolor.shikiapp.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import org.cyvolor.shikiapp.generated.adapter.CharacterListQuery_ResponseAdapter
import org.cyvolor.shikiapp.generated.adapter.CharacterListQuery_VariablesAdapter
import org.cyvolor.shikiapp.generated.selections.CharacterListQuerySelections

data class CharacterListQuery(
  val page: Any?,
  val limit: Any?,
  val search: String?,
) : Query<CharacterListQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Hands this object to the variables adapter, which reads the three fields and writes them as
    // JSON variables.
    CharacterListQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = CharacterListQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = org.cyvolor.shikiapp.generated.type.Query.type
    )
      .selections(CharacterListQuerySelections.__root)
      .build()

  data class Data(
    val characters: List<Character>,
  ) : Query.Data {
    data class Character(
      val id: String,
      val name: String,
      val russian: String?,
      val poster: Poster?,
    ) {
      data class Poster(
        val originalUrl: String,
        val mainUrl: String,
      )
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "e9cec995018923729cddb21b7fb2f25d96e7caf85b379ff6e3d16f86a4f256d4"

    const val OPERATION_NAME: String = "CharacterList"

    /**
     * None of the three variables is marked with !, so the server accepts the query with any of
     * them left out.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query CharacterList(${'$'}page: PositiveInt, ${'$'}limit: PositiveInt, ${'$'}search: String) { characters(page: ${'$'}page, limit: ${'$'}limit, search: ${'$'}search) { id name russian poster { originalUrl mainUrl } } }"
  }
}
