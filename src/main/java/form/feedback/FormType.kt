/*
 * Two kinds of form, each carrying its string identifier in type.
 */
package form.feedback

enum class FormType(val type: String) {
    PASSIVE_FEEDBACK("passiveFeedback"),
    CAMPAIGN("campaign")
}
