/*
 * Holds one form page's model and field presenters, and applies rules as field values change. Each
 * edit produces a new model through copy, then other fields' rules are rechecked and dependent
 * fields are cleared and hidden. A view must be attached before createFields or addHeaderText do
 * anything, since every view call is null-safe. detachView empties the presenter list, so the next
 * createFields builds the fields again instead of reusing them.
 */
package e.o.a.a.m0.pagetype.presenter

import android.util.Log
import app.feedback.ui.core.sdk.field.presenter.common.FieldPresenter
import form.feedback.view.FormPresenter
import e.o.a.a.m0.pagetype.PageType
import e.o.a.a.m0.pagetype.view.FormPageView
import e.o.a.a.m0.pagetype.view.PageViewContract
import app.feedback.ui.core.util.view.ViewUtils
import com.usabilla.sdk.ubform.sdk.field.model.common.FieldModel
import com.usabilla.sdk.ubform.sdk.field.view.common.FieldView
import com.usabilla.sdk.ubform.sdk.form.model.UbInternalTheme
import com.usabilla.sdk.ubform.sdk.page.model.PageModel
import com.usabilla.sdk.ubform.sdk.rule.RuleFieldModel
import com.usabilla.sdk.ubform.sdk.rule.RulePageModel
import org.json.JSONException

/**
 * Base class for page presenters.
 */
internal abstract class BasePagePresenter internal constructor(pageModel: PageModel, val themeConfig: UbInternalTheme) : PageViewContract {

    /**
     * Set by subclasses; createFields uses it to cancel the form when the fields cannot be built.
     */
    var formPresenter: FormPresenter? = null

    var pageView: FormPageView? = null
        private set
    val fieldPresenters = mutableListOf<FieldPresenter<*, *>>()

    /**
     * Replaced, never mutated, so a map returned earlier by getFieldValues keeps its old contents.
     */
    var pageModel = pageModel
        private set

    /**
     * The first page rule matched by the current field values, if any.
     */
    val triggeredPageRule: RulePageModel?
        get() {
            // Rules are scanned in list order and the first match wins, so rule order sets
            // priority when several match.
            for (rule in pageModel.rules) {
                for (entry in pageModel.fieldsValues.entries) {
                    val fieldId = entry.key
                    val values = entry.value

                    if (rule.fieldIdDependingOn == fieldId) {
                        var contains = false
                        // Both branches test whether the field's values and the rule's values
                        // share an element. For example, rule values ["yes"] and field values
                        // ["no", "yes"] match; rule values ["a", "b"] and field values ["c"] do
                        // not.
                        if (values.size > 1) {
                            contains = values.any { fieldValue -> rule.value.contains(fieldValue) }
                        } else {
                            contains = rule.value.any { value -> values.contains(value) }
                        }
                        if (contains) {
                            return rule
                        }
                    }
                }
            }
            return null
        }

    override fun attachView(view: FormPageView) {
        pageView = view
    }

    override fun detachView() {
        pageView = null
        fieldPresenters.clear()
    }

    override fun getFieldValues(): Map<String, List<String>> {
        return pageModel.fieldsValues
    }

    override fun getFieldRules(): Map<String, RuleFieldModel> {
        return pageModel.fieldRules
    }

    override fun fieldChanged(fieldId: String, fieldValues: List<String>) {
        // An emptied field is removed from the map, so it can no longer trigger a page rule.
        if (fieldValues.isEmpty()) {
            val fieldValueMap = pageModel.fieldsValues.filter { it.key != fieldId }
            pageModel = pageModel.copy(fieldsValues = fieldValueMap)
        } else {
            val mutableMap = pageModel.fieldsValues.toMutableMap()
            mutableMap.put(fieldId, fieldValues)
            pageModel = pageModel.copy(fieldsValues = mutableMap.toMap())
        }
        // Runs after the model is replaced so the rule checks see the new values.
        resetDependentFields(fieldId)
    }

    /**
     * Hides and clears the fields whose rules no longer match after a field other than [editedFieldId] changed.
     */
    private fun resetDependentFields(editedFieldId: String) {
        val rulesToBeReset = mutableListOf<RuleFieldModel>()

        for (fieldPresenter in fieldPresenters) {
            val fieldId = fieldPresenter.fieldModel.id
            // The edited field is skipped with a case-insensitive id match; presenters with a null
            // id are always checked.
            if (fieldId != null && fieldId.equals(editedFieldId, ignoreCase = true)) {
                continue
            }
            val removeRules = fieldPresenter.checkForRuleChange(getFieldValues(), pageModel.fieldRules)
            rulesToBeReset.addAll(removeRules)
        }

        for (ruleFieldModel in rulesToBeReset) {
            // Every presenter whose own rule depends on the same field as a reported rule is
            // reset, not only the presenter that reported it.
            val dependent = fieldPresenters.filter { it ->
                val rule = it.fieldModel.rule;
                rule != null && rule.fieldIdDependingOn == ruleFieldModel.fieldIdDependingOn
            };

            for (p in dependent) {
                // Presenters without a view are skipped, so their stored values are left as they
                // are.
                val f: FieldView<*> = p.fieldView ?: continue
                p.fieldModel.resetFieldValue()
                f.refreshView()
                ViewUtils.setVisible(f, false)
            }
        }
    }

    open fun addFieldPresenter(fieldPresenter: FieldPresenter<*, *>) {
        fieldPresenters.add(fieldPresenter)
    }

    fun createFields() {
        // An empty list means the fields have not been built for this attachment yet; otherwise
        // only the existing field views are released from their old parent.
        if (fieldPresenters.isEmpty()) {
            try {
                // The banner flag is true only when the page type equals the BANNER string.
                pageView?.addFields(pageModel.fields, pageModel.type == PageType.BANNER.type)
                // Checks the initial values against the field rules before the user edits
                // anything.
                resetDependentFields("")
            } catch (exception: JSONException) {
                Log.w("Screenshot component", Log.getStackTraceString(exception))
                // A page whose fields cannot be parsed cancels the whole form.
                formPresenter?.buttonCancelClicked()
            }
        } else {
            pageView?.removeReferenceToParentForFieldViews(fieldPresenters)
        }
    }

    fun addHeaderText(headline: List<FieldModel<*>?>?) {
        // Entry 0 is used as the title and entry 1 as the paragraph; null entries or values are
        // skipped and any later entries are ignored.
        if (headline != null && !headline.isEmpty()) {
            val titleModel = headline[0]
            if (titleModel != null) {
                val title = titleModel.fieldValue
                if (title != null) {
                    pageView?.addThankYouTitle(title.toString(), themeConfig)
                }
            }

            if (headline.size > 1) {
                val descriptionModel = headline[1]
                if (descriptionModel != null) {
                    val description = descriptionModel.fieldValue
                    if (description != null) {
                        pageView?.addThankYouParagraph(description.toString(), themeConfig)
                    }
                }
            }
        }
    }
}
