/*
 * Lists the callbacks a page view makes into its presenter, added to the attach and detach calls
 * of ViewContract. BasePagePresenter supplies the field and rule methods, and PagePresenter
 * supplies the layout, button and screenshot handlers.
 */
package e.o.a.a.m0.pagetype.view

import app.feedback.ui.core.sdk.ViewContract
import com.usabilla.sdk.ubform.sdk.UbScreenshot
import com.usabilla.sdk.ubform.sdk.rule.RuleFieldModel

/**
 * Interface between [PagePresenter] and [PageView].
 */
internal interface PageViewContract : ViewContract<FormPageView> {

    /**
     * @return the layout resource to inflate
     */
    fun getLayoutResource(): Int

    fun getFieldValues(): Map<String, List<String>>

    fun getFieldRules(): Map<String, RuleFieldModel>

    fun buttonProceedClicked()

    fun buttonCancelClicked()

    fun footerLogoClicked()

    /**
     * In BasePagePresenter, an empty list removes the field's stored value, and other fields'
     * rules are then rechecked.
     */
    fun fieldChanged(fieldId: String, fieldValues: List<String>)

    fun startScreenshotActivity(screenshot: UbScreenshot?)
}
