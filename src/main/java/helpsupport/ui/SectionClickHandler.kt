package helpsupport.ui

import androidx.appcompat.app.AlertDialog
import app.ViewIds
import com.ixnevia.android.helpsupport.HelpListFragment
import com.ixnevia.android.helpsupport.model.faq.Section
import com.ixnevia.android.utils.NNSettingsString

/**
 * A tapped FAQ row: a section with questions opens them as the next list (back returns); a
 * question shows its answer.
 */
class SectionClickHandler(private val fragment: HelpListFragment) : (Section) -> Unit {
    override fun invoke(section: Section) {
        val questions = section.questions
        if (!questions.isNullOrEmpty()) {
            fragment.parentFragmentManager.beginTransaction()
                .replace(ViewIds.help_fragment_placeholder_layout, HelpListFragment.newInstance(questions, section.title()))
                .addToBackStack(null)
                .commit()
        } else {
            AlertDialog.Builder(fragment.requireContext())
                .setTitle(section.title())
                .setMessage(section.answer.orEmpty())
                .setPositiveButton(NNSettingsString("FAQAnswerCloseButton", "OK"), null)
                .show()
        }
    }
}
