/*
 * A shared single-argument callback that accepts a Boolean and does nothing.
 */
package app.ui.callbacks

object NoOpBooleanCallback : Function1<Boolean, Unit> {

    override fun invoke(ignore: Boolean) {}
}
