/*
 * Maps the raw strings "id" and "updated_at" to enum constants, with UNKNOWN__ as the fallback.
 * knownEntries and the EnumType list only those two values, never UNKNOWN__.
 */
package org.cyvolor.shikiapp.generated.type

import com.apollographql.apollo.api.EnumType

enum class UserRateOrderFieldEnum(val rawValue: String) {
  id("id"),
  updated_at("updated_at"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__")
  ;

  companion object {
    val type: EnumType = EnumType(
          name = "UserRateOrderFieldEnum",
          values = listOf(
            "id",
            "updated_at"
          )
        )

    val knownEntries: List<UserRateOrderFieldEnum>
      get() = listOf(
        id,
        updated_at
      )

    @Deprecated(
      message = "Use knownEntries instead",
      replaceWith = ReplaceWith("this.knownEntries"),
    )
    fun knownValues(): Array<UserRateOrderFieldEnum> = knownEntries.toTypedArray()

    /**
     * Searches every entry, so "created_at" returns UNKNOWN__ instead of throwing, and the string
     * "UNKNOWN__" also matches it.
     */
    fun safeValueOf(rawValue: String): UserRateOrderFieldEnum = entries.find { it.rawValue == rawValue} ?: UNKNOWN__
  }
}
