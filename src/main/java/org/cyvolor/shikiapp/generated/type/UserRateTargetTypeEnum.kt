/*
 * Maps the raw strings "Anime" and "Manga" to enum constants, with UNKNOWN__ as the fallback.
 * knownEntries and the EnumType list only those two values, never UNKNOWN__.
 */
package org.cyvolor.shikiapp.generated.type

import com.apollographql.apollo.api.EnumType

enum class UserRateTargetTypeEnum(val rawValue: String) {
  Anime("Anime"),
  Manga("Manga"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__")
  ;

  companion object {
    val type: EnumType = EnumType(
          name = "UserRateTargetTypeEnum",
          values = listOf(
            "Anime",
            "Manga"
          )
        )

    val knownEntries: List<UserRateTargetTypeEnum>
      get() = listOf(
        Anime,
        Manga
      )

    @Deprecated(
      message = "Use knownEntries instead",
      replaceWith = ReplaceWith("this.knownEntries"),
    )
    fun knownValues(): Array<UserRateTargetTypeEnum> = knownEntries.toTypedArray()

    /**
     * Searches every entry, so "Ranobe" returns UNKNOWN__ instead of throwing, and the string
     * "UNKNOWN__" also matches it.
     */
    fun safeValueOf(rawValue: String): UserRateTargetTypeEnum = entries.find { it.rawValue == rawValue} ?: UNKNOWN__
  }
}
