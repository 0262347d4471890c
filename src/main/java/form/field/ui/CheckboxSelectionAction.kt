/*
 * Callable run on checkbox changes: it gathers the tags of the checked options, in option order,
 * and passes them to the field presenter as the new value.
 */
package form.field.ui

import com.usabilla.sdk.ubform.sdk.field.view.CheckboxView

internal class CheckboxSelectionAction(
    private val checkboxView: CheckboxView
) : () -> Unit {
    override fun invoke() {
        updateSelection()
    }

    private fun updateSelection() {
        val selectedEntries = checkboxView.checkOptions.filter { it.checkIcon.isChecked }
        val selectedTags = selectedEntries.map { it.tag as String }
        checkboxView.fieldPresenter.fieldUpdate(selectedTags)
    }
}
