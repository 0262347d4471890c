/*
 * Builds form rows as text-input views from a selector layout and shows a row's choices in a
 * single-list bottom sheet. Each row view is tagged with its formField. The text watcher,
 * selectedOption and the sheet's dismiss handler all find the row by that tag. Typed text and
 * picked labels both end up in formData under the same key. Picking an option also moves focus on
 * to the next field.
 */
package com.ixnevia.android.forms

import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.KeyboardUtils
import androidx.core.view.updatePadding
import app.home.FormItemFocusListener as RowFocusListener
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cyrolor.framework.nnforms.form.model.FormRow
import com.ixnevia.android.R
import com.ixnevia.android.base.RIFormsFragment
import com.ixnevia.android.utils.bottomsheets.SingleListBottomSheet
import org.json.JSONException

abstract class RINewFormsFragment : RIFormsFragment() {

    /**
     * Does nothing when the row is null or the fragment is not added. Otherwise it hides the
     * keyboard before building and showing the sheet.
     */
    override fun displayOptions(row: FormRow?) {
        row?.let { nnRow ->

            if (isAdded) {
                KeyboardUtils.hideKeyboard(this)
            } else {
                return
            }

            val title = nnRow.other
            // The row must carry an options list; a null list throws here.
            val options = nnRow.options!!.map {
                OptionsWrapper(it.label, it.value)
            }
            // On a pick, the choice is stored first, then focus moves on from whichever child
            // currently has it. On dismiss, focus is cleared from the row whose tag matches
            // formField.
            val optionsSheet = SingleListBottomSheet.singleInstance(title, ArrayList(options), callback = { optionsWrapper: OptionsWrapper ->
                this.selectedOption(nnRow.formField, optionsWrapper.label, optionsWrapper.value)
                goToNextField(formLayout.focusedChild)
            }, onDismissed = {
                formLayout.findViewWithTag<RIFormsFragment.FormsItemView>(nnRow.formField)?.clearFocus()
            })
            optionsSheet.show(childFragmentManager, "BottomSheetTag")
        }
    }

    /**
     * Writes the label, not the value, into formData and the text field. It also clears any error
     * shown on the layout. A row tagged rowName must already exist in formLayout.
     */
    override fun selectedOption(rowName: String?, optionLabel: String?, optionValue: String?) {
        try {
            val layout = formLayout.findViewWithTag<RIFormsFragment.FormsItemView>(rowName)
            formData.put(rowName, optionLabel)
            layout.findViewById<TextInputEditText>(R.id.form_item_edit).setText(optionLabel)
            layout.findViewById<TextInputLayout>(R.id.form_item_edit_layout).error = null
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    override fun setRowType(): RIFormsFragment.FormsItemView {
        // The boolean is true only for the first row, because formLayout has no children yet at
        // that point.
        return RIFormsFragment.FormsItemView(lifecycleActivity, formLayout.childCount == 0, R.layout.item_form_new_selector)
    }

    override fun setUpEditText(row: FormRow, isLast: Boolean) {
        if (isAdded) {
            val rowView = setRowType()
            // This tag is the key the text watcher, selectedOption and the dismiss handler use to
            // find this row and its formData entry.
            rowView.tag = row.formField

            setEditTextType(row, rowView.findViewById(R.id.form_item_edit))

            rowView.findViewById<RelativeLayout>(R.id.form_item_text_layout).updatePadding(bottom = dpToPx(8))
            rowView.findViewById<TextInputLayout>(R.id.form_item_edit_layout).hint = row.placeHolder

            // Only the exact type string "PASSWORD" turns on the visibility toggle.
            rowView.findViewById<TextInputLayout>(R.id.form_item_edit_layout)
                    .isPasswordVisibilityToggleEnabled =
                    row.type == "PASSWORD"

            rowView.findViewById<TextInputEditText>(R.id.form_item_edit).typeface = ResourcesCompat.getFont(rowView.context, R.font.union_regular)

            // The last row gets the Done keyboard action; every other row gets Next.
            if (isLast) {
                rowView.findViewById<TextInputEditText>(R.id.form_item_edit)?.imeOptions = EditorInfo.IME_ACTION_DONE
            } else {
                rowView.findViewById<TextInputEditText>(R.id.form_item_edit)?.imeOptions = EditorInfo.IME_ACTION_NEXT
            }

            rowView.findViewById<TextInputEditText>(R.id.form_item_edit).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

                }

                // Every change overwrites formData with the trimmed text. For example, " ab " is
                // stored as "ab" while the field still shows the spaces.
                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                    try {
                        formData.put(rowView.tag.toString(), charSequence.toString().trim())
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

                override fun afterTextChanged(editable: Editable) {

                }
            })

            rowView.findViewById<TextInputEditText>(R.id.form_item_edit).onFocusChangeListener = RowFocusListener(this, rowView, row)

            // Rows are appended in the order of calls, which keeps the childCount check in
            // setRowType true only for the first row.
            formLayout.addView(rowView)
        }
    }


    override fun registerLayout(): Int {
        return R.layout.partial_form_new_submit
    }

    companion object {

        const val defaultIndex = 0
    }
}
