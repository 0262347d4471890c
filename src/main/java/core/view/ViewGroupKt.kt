/*
 * Lets a ViewGroup's children be walked by index, either in for loops or as a Sequence, and
 * removed during iteration.
 */
package core.view

import android.view.View
import android.view.ViewGroup

val ViewGroup.children: Sequence<View> get() = object : Sequence<View> {
    override fun iterator(): Iterator<View> = this@children.iterator()
}

operator fun ViewGroup.iterator(): MutableIterator<View> = ChildIterator(this)

private class ChildIterator(private val viewGroup: ViewGroup): MutableIterator<View> {
    var index = 0
    override fun hasNext(): Boolean = index < viewGroup.childCount

    override fun remove() {
        // Stepping the index back makes the next call return the child that slid into the removed
        // slot.
        viewGroup.removeViewAt(--index)
    }

    override fun next(): View = (viewGroup.getChildAt(index++) as? View) ?: throw IndexOutOfBoundsException()
}
