/*
 * Pairs a user-rate field to sort by with a sort direction.
 */
package org.cyvolor.shikiapp.generated.type

data class UserRateOrderInputType(
  val field: UserRateOrderFieldEnum,
  val order: SortOrderEnum,
)
