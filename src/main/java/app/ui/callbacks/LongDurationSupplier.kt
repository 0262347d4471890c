/*
 * A Function0 that always returns the Long it was built with.
 */
package app.ui.callbacks

class LongDurationSupplier internal constructor(private val value: Long) : Function0<Long> {

    override fun invoke(): Long {
        return value
    }
}
