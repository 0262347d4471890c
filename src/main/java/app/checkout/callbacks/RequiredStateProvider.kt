/*
 * A provider whose every call returns StateRequirement.REQUIRED.
 */
package app.checkout.callbacks

object RequiredStateProvider : () -> StateRequirement {
    override fun invoke() = StateRequirement.REQUIRED
}
