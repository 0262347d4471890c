/*
 * Holds the prompt offering similar items; bind only sets the body and button text from settings
 * string keys and attaches no click handling here.
 */
package app.ui.actions

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import com.ixnevia.android.utils.NNSettingsString

internal class SimilarItemsPromptViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val promptText = view.findViewById<TextView>(ViewIds.user_generated_prompt_text)
    val promptButton = view.findViewById<TextView>(ViewIds.user_generated_prompt_button)

    fun bind() {
        promptText.text = NNSettingsString("UGCSimilarItemsBodyText")
        promptButton.text = NNSettingsString("UGCSimilarItemsButtonTitle")
    }
}
