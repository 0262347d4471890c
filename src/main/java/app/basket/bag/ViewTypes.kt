package app.basket.bag

/**
 * View types of the bag's rows, as their items report them (BasketAdapter's delegate keys).
 */
object ViewTypes {
    const val BANNER = 2
    const val LINE_ITEM = 3
    const val BAG_MIGRATED_HEADER = 4
    const val ALERT_MESSAGE_BAG = 5
}
