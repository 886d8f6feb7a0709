/*
 * Maps the SortOrderEnum schema values asc and desc to Kotlin constants, with UNKNOWN__ standing
 * for any other raw value.
 */
package org.cyvolor.shikiapp.generated.type

import com.apollographql.apollo.api.EnumType

public enum class SortOrderEnum(
  public val rawValue: String,
) {
  asc("asc"),
  desc("desc"),
  /**
   * Special constant representing unknown enums.
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    public val type: EnumType = EnumType("SortOrderEnum", listOf("asc", "desc"))

    public val knownEntries: List<SortOrderEnum>
      get() = listOf(
        asc,
        desc)

    @Deprecated("Use knownEntries instead", ReplaceWith("this.knownEntries"))
    public fun knownValues(): Array<SortOrderEnum> = knownEntries.toTypedArray()

    /**
     * Matching is exact and case-sensitive, so "ASC" yields UNKNOWN__. Because entries includes
     * UNKNOWN__, the raw string UNKNOWN__ also maps to it.
     */
    public fun safeValueOf(rawValue: String): SortOrderEnum =
        entries.find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
