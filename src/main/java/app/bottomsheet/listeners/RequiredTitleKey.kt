/*
 * Supplies the fixed string key for a required edit text title.
 */
package app.bottomsheet.listeners

object RequiredTitleKey : () -> String {
    override fun invoke() = "MobileEditTextTitleRequired"
}
