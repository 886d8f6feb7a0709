package org.cyvolor.shikiapp.utils.enums

import org.cyvolor.shikiapp.R

/**
 * Catalog sort orders; the lowercase name is the API value. The first entry is the default.
 */
enum class Order(val title: Int) {
    /**
     * RANKED stays first as the default. ID_DESC lowercases to id_desc, the API value for highest
     * id first.
     */
    RANKED(R.string.order_ranked),
    POPULARITY(R.string.order_popularity),
    NAME(R.string.order_name),
    AIRED_ON(R.string.order_aired_on),
    EPISODES(R.string.order_episodes),
    STATUS(R.string.order_status),
    KIND(R.string.order_kind),
    ID(R.string.order_id),
    ID_DESC(R.string.order_id_desc),
    CREATED_AT(R.string.order_created_at),
    CREATED_AT_DESC(R.string.order_created_at_desc),
    RANDOM(R.string.order_random)
}
