package app.checkstock

import com.ixnevia.android.shop.checkstock.model.Store

/**
 * Nearest store first.
 */
class StoreDistanceComparator<T : Store> : Comparator<T> {
    override fun compare(one: T, two: T) = one.distance.compareTo(two.distance)
}
