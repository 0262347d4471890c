/*
 * Wraps an Int as a function that returns it when invoked.
 */
package app.extensions

class TabTextStyleSpan(val value: Int) : () -> Int {
    override fun invoke(): Int {
        return value
    }
}
