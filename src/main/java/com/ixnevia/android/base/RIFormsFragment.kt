/*
 * A base form screen built on the library FormsFragment. It loads a FullForm through ApiRequest,
 * adds one FormsItemView per text or option row to formLayout, keeps the shared formData
 * JSONObject in step with typing and option picks, and checks field values against row rules and
 * settings strings. Every row view is tagged with its formField, and all later lookups through
 * findViewWithTag depend on that tag. The host must implement MainScreenView, and startForm must
 * run before any row is built, because it assigns formLayout and makes sure formData exists.
 */
package com.ixnevia.android.base

import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cyrolor.framework.nnforms.form.FormsFragment
import com.cyrolor.framework.nnforms.form.model.FormRow
import com.cyrolor.framework.nnforms.form.model.FullForm
import com.cyrolor.framework.nnforms.form.model.FullRow
import com.cyrolor.framework.nnforms.form.model.Option
import com.ixnevia.android.R
import app.ApiRequest
import app.ViewIds
import app.home.ErrorFocusRunnable
import app.home.FormFieldFocusListener
import app.home.FormItemFocusListener
import app.home.MainScreenView
import app.home.SubmitClickListener
import app.ui.dialog.OptionPickerDialog
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.orFalse
import com.cyrolor.framework.nnbase.extensions.then
import androidx.core.view.updatePadding
import app.telemetry.ViewUtils
import com.ixnevia.android.utils.NNSettingsString
import app.settings.SettingsAccessor
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedHashMap
import java.util.Locale
import java.util.regex.Pattern

/**
 * Subclasses supply the form-specific parts. The overridden builders, validation, submit checks
 * and option selection all share formData, formLayout and seenError.
 */
abstract class RIFormsFragment : FormsFragment() {

    /**
     * Assigned in onAttach and cleared in onDetach. Every loader call uses ?. so it does nothing
     * while the fragment is detached.
     */
    var activityView: MainScreenView? = null
        private set

    /**
     * Marks fields that have failed validation at least once, keyed by formField. This class only
     * ever stores true. Once a field is marked, afterTextChanged revalidates it on every edit.
     */
    val seenError: MutableMap<String, Boolean> = LinkedHashMap()

    /**
     * When non-empty, startForm passes it to ApiRequest.managed together with lastUpdated. When
     * empty, the request is sent without managed.
     */
    var localLocation: String = ""

    var lastUpdated: Long = -1L

    /**
     * Turns a displayed option label back into its option value. The default label comes from
     * formData, which holds labels because selectedOption stores optionLabel. The search covers
     * every section and uses the first row with this formField that has options. For options
     * [label "Yes", value "1"], "Yes" gives "1" and "Maybe" gives "Maybe" unchanged. With no
     * matching row, the label itself is returned.
     */
    fun findValueForLabel(formField: String, label: String = formData.optString(formField)): String {
        val optionsRow = form.sections.flatMap { it.rows }.firstOrNull { it.formField == formField && !it.options.isNullOrEmpty() }
        return optionsRow?.options?.firstOrNull { it.label == label }?.value ?: label
    }

    /**
     * Returns true when the field HAS an error, so callers treat true as failure. The text is
     * trimmed before getError sees it, so a value of only spaces counts as empty.
     */
    fun validateField(fieldValue: FormsItemView, formRow: FormRow): Boolean {
        // Check EditText for errors
        val error: String? =
            getError(formRow, fieldValue.findViewById<TextInputEditText>(ViewIds.form_item_edit).text.toString().trim())

        fieldValue.findViewById<TextInputLayout>(ViewIds.form_item_edit_layout)
            .error = error // null => no error
        // Set a flag if this rule has been triggered
        if (error != null) {
            this.seenError[formRow.formField] = true
            // Adds 8dp below the text block so the error line shown by TextInputLayout does not
            // crowd the next row. The else branch takes the padding away again.
            fieldValue.findViewById<RelativeLayout>(ViewIds.form_item_text_layout).updatePadding(
                bottom = dpToPx(8)
            )
        } else {
            fieldValue.findViewById<RelativeLayout>(ViewIds.form_item_text_layout).updatePadding(
                bottom = 0
            )
        }
        return error != null
    }

    override fun addAsterisk(content: String?): SpannableString {
        // Labels are shown without an asterisk
        return SpannableString(content)
    }

    /**
     * formData is updated first, then the value is copied into the view tagged with the key. For a
     * CheckBox, only a value toBoolean reads as true (case-insensitive "true") ticks it, and null
     * unticks it. Other view types update only formData.
     */
    override fun addValueToFormDataAndField(key: String?, value: String?) {
        formData.put(key, value)
        val view = formLayout.findViewWithTag<View>(key)
        if (view is FormsItemView) {
            view.findViewById<TextInputEditText>(ViewIds.form_item_edit)?.setText(value)
        } else if (view is CheckBox) {
            view.isChecked = value?.toBoolean() ?: false
        }
    }

    /**
     * Does nothing once the fragment is detached or when there is no row. The dialog title falls
     * back to the placeholder when the row has no label.
     */
    override fun displayOptions(row: FormRow?) {
        if (!this.isAdded || row == null) {
            return
        }
        this.context?.let { ctx ->
            val title = row.label ?: row.placeHolder
            val values: ArrayList<Option> = row.options
            val selectedOption: String = formData.optString(row.formField)
            val negativeButton = NNSettingsString("FormOptionsNegativeButton")
            val dialog = OptionPickerDialog(
                ctx,
                title,
                values,
                selectedOption,
                negativeButton,
                { option, dialogInterface ->
                    this@RIFormsFragment.selectedOption(row.formField, option.label, option.value)
                    dialogInterface.dismiss()
                },
                {
                    goToNextField(formLayout.focusedChild)
                }
            )
            dialog.show()
        }
    }

    /**
     * The submit layout is added after super has built the rows, so the submit button comes last.
     * Any layout returned by registerLayout must contain form_submit_button, or the click listener
     * cannot be attached.
     */
    override fun fillLayout(formRows: ArrayList<FullRow>?) {
        super.fillLayout(formRows)
        val layout = layoutInflater(formLayout).inflate(registerLayout(), formLayout, false)

        layout.findViewById<TextView>(R.id.form_submit_button).setOnClickListener(
            SubmitClickListener(this)
        )
        formLayout.addView(layout)
    }

    /**
     * Lowercased with Locale.ROOT, so the output does not change with the device language. If
     * super returns "Email", messages say "email".
     */
    override fun friendlyName(row: FormRow?): String = super.friendlyName(row).lowercase(Locale.ROOT)
    /**
     * then(isAdded) inflates the view only while the fragment is added. Inflating with
     * attachToRoot false leaves adding the view to the caller.
     */
    override fun getCheckBox(): View? = then(isAdded) {
        LayoutInflater.from(formLayout.context)
            .inflate(R.layout.partial_form_checkbox, formLayout, false)
    }

    /**
     * Inflated the same way as getCheckBox, and only while the fragment is added.
     */
    override fun getSectionHeader(): View? = then(isAdded) {
        LayoutInflater.from(formLayout.context)
            .inflate(R.layout.partial_form_section_header, formLayout, false)
    }

    // Returns null when there is no error
    open fun getError(row: FormRow, content: String): String? {
        // The braces are stripped to build settings keys. For example, "{email}" becomes "email",
        // which gives keys such as "emailRequiredErrorMessage" and "emailMinChars". The checks
        // then run in a fixed order, and the first one that fails supplies the only message
        // returned.
        val preNNSettingsConstant = row.formField.replace("{", "").replace("}", "")
        // Check EditText
        // Rule 1 - Required and its empty
        val required = row.isRequired
        // The setting gives a format string with one %s, filled with the friendly name. If no
        // setting exists, the fallback is "%s is empty".
        if (required && content.isEmpty()) {
            // Rule 1 Triggered
            return NNSettingsString(
                "${preNNSettingsConstant}RequiredErrorMessage",
                SettingsAccessor.string("FormEmptyFieldStringFormat", "%s is empty")
            ).format(friendlyName(row))
        }

        // Rule for email
        if ("EMAIL" == row.type && content.isNotEmpty()) {
            // Empty, non-required email fields skip this check, since the pattern doesn't match
            // an empty string.
            if (!Patterns.EMAIL_ADDRESS.matcher(content).matches()) {
                return NNSettingsString("EmailInvalidErrorMessage")
            }
        }

        // Without a validation object, every later check is skipped, including the regex and
        // comparison checks that come from settings.
        val validation = row.validation ?: return null

        // Each character lands in at most one count. Whitespace counts as a symbol because it is
        // neither a letter nor a digit. A letter with no case is neither a symbol nor part of the
        // letter total. For example, "Ab1! " counts 1 upper, 1 lower, 1 digit and 2 symbols.
        var upperCaseTotal = 0
        var lowerCaseTotal = 0
        var numberTotal = 0
        var specialCharacterTotal = 0
        val friendlyName = friendlyName(row)
        for (character in content.toCharArray()) {
            when {
                character.isUpperCase() -> {
                    upperCaseTotal++
                }
                character.isLowerCase() -> {
                    lowerCaseTotal++
                }
                character.isDigit() -> {
                    numberTotal++
                }
                !character.isLetterOrDigit() -> {
                    specialCharacterTotal++
                }
            }
        }
        // The row-specific setting comes first. If it is missing, the generic
        // DefaultFormErrorMessage is filled with the friendly name. This value is used whenever a
        // specific rule has no message text.
        val defaultRowErrorMessage: String = NNSettingsString(
            "${preNNSettingsConstant}DefaultErrorMessage",
            constructValidationMessage(
                NNSettingsString("DefaultFormErrorMessage"),
                friendlyName,
                ""
            )
        )
        // Validation minimum character check
        val minimumCharacters = validation.minimumCharacters
        // Declared once without a value. Kotlin accepts each later assignment because every branch
        // that assigns it returns right away.
        val errorMessage: String
        // A limit of 0 turns the check off. With minimumCharacters 8, "abc" (length 3) fails here,
        // and the message is built with "8" as its value.
        if (minimumCharacters != 0 && content.length < minimumCharacters) {
            errorMessage = NNSettingsString(
                "${preNNSettingsConstant}MinChars",
                NNSettingsString("FormDefaultMinCharsError")
            )
            // Used when neither the row setting nor the generic setting has text. Otherwise the
            // limit is passed to constructValidationMessage as the third argument.
            return if (TextUtils.isEmpty(errorMessage)) {
                defaultRowErrorMessage
            } else {
                constructValidationMessage(
                    errorMessage,
                    friendlyName,
                    validation.minimumCharacters.toString()
                )
            }
        }

        // Validation maximum character check
        val maximumCharacters = validation.maximumCharacters
        // A limit of 0 turns this check off as well. With maximumCharacters 10, an 11-character
        // value fails.
        if (maximumCharacters != 0 && content.length > maximumCharacters) {
            errorMessage = NNSettingsString(
                "${preNNSettingsConstant}MaxChars",
                NNSettingsString("FormDefaultMaxCharsError")
            )
            return if (TextUtils.isEmpty(errorMessage)) {
                defaultRowErrorMessage
            } else {
                constructValidationMessage(
                    errorMessage,
                    friendlyName,
                    validation.maximumCharacters.toString()
                )
            }
        }

        // Validation minimum lower-case check
        var tempMinCount = validation.minLowerCase
        // The min and max values are nullable strings turned into ints by ViewUtils. A null value
        // skips that side of the check. Both are read here, before either check, and the same two
        // variables are reused for each later character class.
        var tempMaxCount = validation.maxLowerCase
        // With minLowerCase "2", the value "aB" has one lower-case letter, so it fails and the
        // message gets "2".
        if (tempMinCount != null && lowerCaseTotal < ViewUtils.getIntegerValueOfString(tempMinCount)) {
            errorMessage = NNSettingsString(
                "${preNNSettingsConstant}MinLowerCase",
                NNSettingsString("FormDefaultMinLowerCaseError")
            )
            return if (TextUtils.isEmpty(errorMessage)) {
                defaultRowErrorMessage
            } else {
                constructValidationMessage(
                    errorMessage,
                    friendlyName,
                    validation.minLowerCase.toString()
                )
            }
        }

        // Validation maximum lower-case check
        if (tempMaxCount != null && lowerCaseTotal > ViewUtils.getIntegerValueOfString(tempMaxCount)) {
            errorMessage = NNSettingsString(
                "${preNNSettingsConstant}MaxLowerCase",
                NNSettingsString("FormDefaultMaxLowerCaseError")
            )
            return if (TextUtils.isEmpty(errorMessage)) {
                defaultRowErrorMessage
            } else {
                constructValidationMessage(
                    errorMessage,
                    friendlyName,
                    validation.maxLowerCase.toString()
                )
            }
        }

        // Validation minimum upper-case check
        tempMinCount = validation.minUpperCase
        tempMaxCount = validation.maxUpperCase
        // Same pattern as the lower-case checks, now for the upper-case count.
        if (tempMinCount != null && upperCaseTotal < ViewUtils.getIntegerValueOfString(tempMinCount)) {
            errorMessage = NNSettingsString(
                "${preNNSettingsConstant}MinUpperCase",
                NNSettingsString("FormDefaultMinUpperCaseError")
            )
            return if (TextUtils.isEmpty(errorMessage)) {
                defaultRowErrorMessage
            } else {
                constructValidationMessage(
                    errorMessage,
                    friendlyName,
                    validation.minUpperCase.toString()
                )
            }
        }

        // Validation maximum upper-case check
        if (tempMaxCount != null && upperCaseTotal > ViewUtils.getIntegerValueOfString(tempMaxCount)) {
            errorMessage = NNSettingsString(
                "${preNNSettingsConstant}MaxUpperCase",
                NNSettingsString("FormDefaultMaxUpperCaseError")
            )
            return if (TextUtils.isEmpty(errorMessage)) {
                defaultRowErrorMessage
            } else {
                constructValidationMessage(
                    errorMessage,
                    friendlyName,
                    validation.maxUpperCase.toString()
                )
            }
        }

        // Validation minimum letters check
        tempMinCount = validation.minLetters
        tempMaxCount = validation.maxLetters
        // Letters means upper plus lower counts together, so "aB" counts as 2 letters.
        if (tempMinCount != null && upperCaseTotal + lowerCaseTotal < ViewUtils.getIntegerValueOfString(
                tempMinCount
            )
        ) {
            errorMessage = NNSettingsString(
                "${preNNSettingsConstant}MinLetters",
                NNSettingsString("FormDefaultMinLettersError")
            )
            return if (TextUtils.isEmpty(errorMessage)) {
                defaultRowErrorMessage
            } else {
                constructValidationMessage(
                    errorMessage, friendlyName, validation.minLetters.toString()
                )
            }
        }

        // Validation maximum letters check
        if (tempMaxCount != null && upperCaseTotal + lowerCaseTotal > ViewUtils.getIntegerValueOfString(
                tempMaxCount
            )
        ) {
            errorMessage = NNSettingsString(
                "${preNNSettingsConstant}MaxLetters",
                NNSettingsString("FormDefaultMaxLettersError")
            )
            return if (TextUtils.isEmpty(errorMessage)) {
                defaultRowErrorMessage
            } else {
                constructValidationMessage(
                    errorMessage, friendlyName, validation.maxLetters.toString()
                )
            }
        }

        // Validation minimum numeric check
        tempMinCount = validation.minNumeric
        tempMaxCount = validation.maxNumeric
        // The count comes from isDigit, which accepts any Unicode decimal digit, not only 0-9.
        if (tempMinCount != null && numberTotal < ViewUtils.getIntegerValueOfString(tempMinCount)) {
            errorMessage = NNSettingsString(
                "${preNNSettingsConstant}MinDigits",
                NNSettingsString("FormDefaultMinDigitsError")
            )
            return if (TextUtils.isEmpty(errorMessage)) {
                defaultRowErrorMessage
            } else {
                constructValidationMessage(
                    errorMessage, friendlyName, validation.minNumeric.toString()
                )
            }
        }

        // Validation maximum numeric check
        if (tempMaxCount != null && numberTotal > ViewUtils.getIntegerValueOfString(tempMaxCount)) {
            errorMessage = NNSettingsString(
                "${preNNSettingsConstant}MaxDigits",
                NNSettingsString("FormDefaultMaxDigitsError")
            )
            return if (TextUtils.isEmpty(errorMessage)) {
                defaultRowErrorMessage
            } else {
                constructValidationMessage(
                    errorMessage, friendlyName, validation.maxNumeric.toString()
                )
            }
        }

        // Validation min. special character check
        tempMinCount = validation.minSymbol
        tempMaxCount = validation.maxSymbol
        // Symbols include spaces and punctuation. With minSymbol "1", "abc" fails and "a c"
        // passes.
        if (tempMinCount != null && specialCharacterTotal < ViewUtils.getIntegerValueOfString(
                tempMinCount
            )
        ) {
            errorMessage = NNSettingsString(
                "${preNNSettingsConstant}MinSymbols",
                NNSettingsString("FormDefaultMinSymbolsError")
            )
            return if (TextUtils.isEmpty(errorMessage)) {
                defaultRowErrorMessage
            } else {
                constructValidationMessage(
                    errorMessage, friendlyName, validation.minSymbol.toString()
                )
            }
        }

        // Validation max. special character check
        if (tempMaxCount != null && specialCharacterTotal > ViewUtils.getIntegerValueOfString(
                tempMaxCount
            )
        ) {
            errorMessage = NNSettingsString(
                "${preNNSettingsConstant}MaxSymbols",
                NNSettingsString("FormDefaultMaxSymbolsError")
            )
            return if (TextUtils.isEmpty(errorMessage)) {
                defaultRowErrorMessage
            } else {
                constructValidationMessage(
                    errorMessage, friendlyName, validation.maxSymbol.toString()
                )
            }
        }

        // Validation regex check
        val constraint: String =
            row.formField.replace("{", "").replace("}", "") + "Regex"
        // The regex comes from the setting "<field>Regex". Pattern.matches needs the whole value
        // to match, so "\\d+" rejects "12a". An empty setting turns the check off.
        if (!TextUtils.isEmpty(NNSettingsString(constraint))) {
            if (!Pattern.matches(NNSettingsString(constraint), content)) {
                val regexError: String = row.formField.replace("{", "").replace(
                    "}", ""
                ) + "RegexError"
                // The message comes from the setting "<field>RegexError", with no limit value.
                return constructValidationMessage(NNSettingsString(regexError), friendlyName, "")
            }
        }
        // Comparison against another field's value
        if (!TextUtils.isEmpty(validation.compare) && formData.optString(validation.compare) != content) {
            // Fails when this value differs from the value stored in formData under
            // validation.compare. optString gives "" for a missing key, so an empty value matches
            // a field that was never filled. In the message, {FORM_FIELD} becomes the stripped
            // field name and {FORM_FIELD2} becomes the other field's friendly name.
            var friendlyNameForComparisonField: String = preNNSettingsConstant + "ComparisonError"
            friendlyNameForComparisonField = NNSettingsString(
                friendlyNameForComparisonField,
                NNSettingsString("FormDefaultComparisonError")
            )
            // If neither the row setting nor FormDefaultComparisonError has text, the row's
            // default message is returned instead.
            if (!TextUtils.isEmpty(friendlyNameForComparisonField)) {
                friendlyNameForComparisonField = friendlyNameForComparisonField.replace(
                    "{FORM_FIELD}",
                    preNNSettingsConstant
                )
                friendlyNameForComparisonField = friendlyNameForComparisonField.replace(
                    "{FORM_FIELD2}",
                    getFriendlyNameForField(validation.compare)
                )
                return friendlyNameForComparisonField
            } else {
                return defaultRowErrorMessage
            }
        }
        // Reaching this point means every configured rule passed.
        return null
    }

    /**
     * Returns null when no FormsItemView carries this tag.
     */
    fun getRowEditText(field: String): EditText? {
        return (formLayout.findViewWithTag<FormsItemView>(field))
            ?.findViewById<TextInputEditText>(ViewIds.form_item_edit)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host context does not implement MainScreenView.
        activityView = context as MainScreenView
    }

    override fun onDetach() {
        super.onDetach()
        activityView = null
    }

    /**
     * Subclasses can override this to supply a different row view. Only the first child of
     * formLayout gets a top padding of 0.
     */
    open fun setRowType(): FormsItemView = FormsItemView(lifecycleActivity, formLayout.childCount == 0)

    override fun setUpEditText(
        row: FormRow,
        isLast: Boolean
    ) {
        // Rows are not built once the fragment is detached.
        if (!this.isAdded) {
            return
        }
        // Password rows use their own layout and so skip the setRowType hook.
        val formsItemView: FormsItemView = if (row.type == "PASSWORD") {
            FormsItemView(lifecycleActivity, formLayout.childCount == 0, R.layout.item_form_password_view)
        } else {
            setRowType()
        }
        // This tag links the view to formData and to every findViewWithTag lookup in this class.
        formsItemView.tag = row.formField
        val formItemEditText: TextInputEditText = formsItemView.findViewById(ViewIds.form_item_edit)
        // Update keyboard type
        setEditTextType(row, formItemEditText)
        // Fill out the hint
        val formItemTextInputLayout: TextInputLayout = formsItemView.findViewById(ViewIds.form_item_edit_layout)
        formItemTextInputLayout.hint = row.placeHolder

        // Apply the form font
        formItemEditText.typeface = ResourcesCompat.getFont(formsItemView.context, R.font.union_regular)
        // The last field shows Done on the keyboard and every other field shows Next.
        when {
            isLast -> {
                formItemEditText?.imeOptions = EditorInfo.IME_ACTION_DONE
            }
            else -> {
                formItemEditText?.imeOptions = EditorInfo.IME_ACTION_NEXT
            }
        }
        formsItemView.findViewById<TextInputEditText>(ViewIds.form_item_edit)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    try {
                        // Stores the trimmed text under the tag on every change, so formData is
                        // current without waiting for submit. A JSONException is printed and the
                        // edit carries on.
                        formData.put(formsItemView.tag.toString(), charSequence.toString().trim())
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

                override fun afterTextChanged(editable: Editable) {
                    // Revalidates while typing only when the field has failed before or currently
                    // shows an error, so a first entry is not flagged on each keystroke. orFalse
                    // treats a missing map entry as false.
                    if (orFalse(seenError[row.formField]) || !formsItemView.findViewById<TextInputLayout>(
                            ViewIds.form_item_edit_layout
                        ).error.isNullOrEmpty()
                    ) {
                        validateField(formsItemView, row)
                    }
                }
            })

        // The focus listener is given this fragment, the view and the row.
        formsItemView.findViewById<TextInputEditText>(ViewIds.form_item_edit)
            .setOnFocusChangeListener(FormItemFocusListener(this, formsItemView, row))
        this.formLayout.addView(formsItemView)
    }

    /**
     * Option rows are read-only text fields: clearing keyListener stops typing but keeps the field
     * focusable. There is no text watcher, so formData changes only through selectedOption. Unlike
     * setUpEditText, this method has no isAdded guard.
     */
    override fun setUpOptions(formRow: FormRow) {
        val formsItemView: FormsItemView = setRowType()
        formsItemView.tag = formRow.formField

        val formItemTextInputLayout: TextInputLayout =
            formsItemView.findViewById(ViewIds.form_item_edit_layout)
        formItemTextInputLayout.hint = formRow.placeHolder

        val editText: TextInputEditText = formsItemView.findViewById(ViewIds.form_item_edit)
        editText.imeOptions = EditorInfo.IME_ACTION_NEXT
        // With keyListener set to null the keyboard cannot change the text, so the visible value
        // only comes from setText.
        editText.keyListener = null

        // The arrow image is made visible for this option row.
        formsItemView.findViewById<ImageView>(ViewIds.form_arrow_image).visibility = View.VISIBLE
        formsItemView.findViewById<TextInputEditText>(ViewIds.form_item_edit)
            .setOnFocusChangeListener(FormFieldFocusListener(this, formRow))

        this.formLayout.addView(formsItemView)
    }

    /**
     * The loader is shown before the request is sent. onResponse and onErrorResponse hide it.
     */
    open fun startForm(formLayout: LinearLayout, formURL: String) {
        activityView?.showLoader()
        // An existing formData is kept, so values stored before the load survive it.
        if (formData == null) {
            formData = JSONObject()
        }

        this.formLayout = formLayout

        val uRequest: ApiRequest<FullForm> = ApiRequest.FACTORY.init(
            FullForm::class.java
        ).url(formURL)
        with(
            uRequest
                .listener(this)
                .errorListener(this)
        ) {
            // managed is applied only when localLocation has been set.
            if (this@RIFormsFragment.localLocation.isNotEmpty()) {
                this.managed(this@RIFormsFragment.localLocation, this@RIFormsFragment.lastUpdated)
            }
            this.go()
        }
    }

    /**
     * super handles the error first, then the loader is hidden.
     */
    override fun onErrorResponse(volleyError: Throwable?) {
        super.onErrorResponse(volleyError)
        activityView?.hideLoader()
    }

    override fun onResponse(fullForm: FullForm) {
        super.onResponse(fullForm)
        activityView?.hideLoader()
    }

    override fun getIcon(): Int = 0
    open fun registerLayout(): Int = R.layout.partial_form_submit

    /**
     * Checks every FormsItemView in currentSection, not in every section. It does not stop at the
     * first failure, so all errors appear at once. Returns false when form is null.
     */
    open fun preSubmitChecksSuccess(): Boolean {
        var firstErrorView: View? = null
        var submitForm = true
        form?.let {
            for (s in currentSection) {
                for (r in s.rows) {
                    (formLayout.findViewWithTag<View>(r.formField) as? FormsItemView)?.let {
                        if (validateField(it, r)) {
                            submitForm = false
                            if (firstErrorView == null) {
                                firstErrorView = it
                            }
                        }
                    }
                }
            }
            // Posted after 200ms on the current thread's Looper. It is posted even when nothing
            // failed, and then firstErrorView is null.
            Handler().postDelayed(ErrorFocusRunnable(firstErrorView), 200)
        } ?: return false
        return submitForm
    }

    /**
     * Stores the label, not the value, in formData. findValueForLabel maps it back to the value.
     * The row's shown error is cleared, and a JSONException is printed and ignored.
     */
    override fun selectedOption(
        rowName: String?,
        optionLabel: String?,
        optionValue: String?
    ) {
        try {
            with(formLayout.findViewWithTag<FormsItemView>(rowName)) {
                formData.put(rowName, optionLabel)
                findViewById<TextInputEditText>(ViewIds.form_item_edit).setText(optionLabel)
                findViewById<TextInputLayout>(ViewIds.form_item_edit_layout)
                    .error = null
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * A vertical LinearLayout that inflates layoutRes into itself. The first child gets a top
     * padding of 0, and any other view keeps the padding set by its layout.
     */
    class FormsItemView(
        context: Context?,
        firstChild: Boolean = false,
        layoutRes: Int = R.layout.item_form_view
    ) : LinearLayout(context) {
        init {
            orientation = VERTICAL
            val inflater = LayoutInflater.from(context)
            inflater.inflate(layoutRes, this, true)
            // then(firstChild) yields 0 only for the first child. Otherwise it yields null and the
            // existing paddingTop is kept.
            updatePadding(
                top = then(firstChild) { 0 }
                    ?: paddingTop
            )
        }
    }
}
